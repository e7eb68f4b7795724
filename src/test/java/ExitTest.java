/*
 * Checks that Exit needs a real hit: a tap on its left edge, 5 pixels down, keeps the main menu
 * and the MIDlet context, and a centred tap ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameDriver {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		launchToMenu();
		tap(menu.exitButton.x, menu.exitButton.y + 5);
		assertEquals(1, menu.state);
		assertNotNull(MIDletBridge.getMIDletContext(midlet));
		tap(menu.exitButton);
		await("the MIDlet ends", () -> MIDletBridge.getMIDletContext(midlet) == null);
	}
}
