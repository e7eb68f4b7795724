/*
 * Connects the game to the MIDlet lifecycle and to the AppHost callbacks. constructorMainApp
 * creates the ChefCanvas and caches the Display, so it must run before startMainApp and vibrate,
 * which read those fields. startApp and exit each build a table of string settings that differ
 * only in showAt, and pass it with this host to a new AdBanner. resumeMainApp shows
 * vservDisplayable, and startMainApp shows the game canvas.
 */
import com.nokia.mid.ui.DeviceControl;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ChefMidlet extends MIDlet implements AppHost {
	private ChefCanvas gameCanvas;
	private Display display;
	public Displayable vservDisplayable;

	public void constructorMainApp() {

		gameCanvas = new ChefCanvas(this);
		display = Display.getDisplay(this);
	}

	public void resumeMainApp() {
		// Looks up the Display here instead of using the field, so this call does not depend on
		// constructorMainApp having run.
		Display display = Display.getDisplay(this);
		display.setCurrent(vservDisplayable);
	}

	public void startMainApp() {
		display.setCurrent(gameCanvas);
	}

	public void startApp() {
		// Ad settings for the start of the application
		Hashtable pairList = new Hashtable();
		pairList.put("adTitle", "");
		pairList.put("appId", "YOUR_APP_ID");
		pairList.put("categoryId", "30");
		pairList.put("viewMandatory", "true");
		pairList.put("showAt", "start");
		new AdBanner(this, pairList);
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {
	}

	public void exit() {
		// Ad settings for the end of the application
		Hashtable pairList = new Hashtable();
		pairList.put("adTitle", "");
		pairList.put("appId", "YOUR_APP_ID");
		pairList.put("categoryId", "30");
		pairList.put("viewMandatory", "true");
		pairList.put("showAt", "end");
		new AdBanner(this, pairList);
	}

	public void vibrate() {

		if (gameCanvas.menuScreen.vibrateOn) {
			try {
				// Probes for the Nokia vibration class first. On a handset without it the lookup
				// throws, and the catch falls back to the standard Display.vibrate for 300 ms.
				// Nothing vibrates while the menu's vibrateOn flag is off.
				Class.forName("com.nokia.mid.ui.DeviceControl");
				DeviceControl.startVibra(100, 1000L);
			} catch (Exception e) {
				display.vibrate(300);
			}
		}
	}
}
