package com.nokia.mid.ui;

/**
 * Stand-in for the phone's vibration motor: it prints one line naming the request.
 */
public class DeviceControl {

	public static void startVibra(int frequency, long duration) {
		System.out.println("vibra " + frequency + " for " + duration + " ms");
	}
}
