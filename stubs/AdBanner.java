import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service: it shows no ad and at once does the step that follows the ad
 * named by "showAt": "start" builds and shows the game, "mid" resumes it, "end" ends the MIDlet.
 */
public class AdBanner {

	public AdBanner(MIDlet midlet, Hashtable params) {
		String showAt = (String) params.get("showAt");
		if ("start".equals(showAt)) {
			((AppHost) midlet).constructorMainApp();
			((AppHost) midlet).startMainApp();
		} else if ("mid".equals(showAt)) {
			((AppHost) midlet).resumeMainApp();
		} else if ("end".equals(showAt)) {
			midlet.notifyDestroyed();
		}
	}
}
