/**
 * Stand-in for the ad service's callback interface: the steps the ad service calls on the
 * MIDlet once an ad has been handled.
 */
public interface AppHost {

	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
