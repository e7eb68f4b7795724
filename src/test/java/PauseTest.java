/*
 * Checks pausing: # sends play to the menu with Continue enabled, and Continue returns to the same
 * level's intro with the hen where it stood. The home button and hideNotify also leave play for
 * the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PauseTest extends GameDriver {

	@Test
	public void pauseReturnsToMenuWhereContinueResumesTheLevel() throws Exception {
		launchToMenu();
		startLevel();
		// Holding 6 until the run starts and waiting for the stand leaves henX still, so it can be
		// compared after resuming.
		hold(54, () -> get("henAction") == 2);
		await("the hen stands", () -> get("henAction") == 0);
		int x = get("henX");
		press(35);
		await("the menu", () -> canvas.screenState == 0);
		assertTrue(menu.continueEnabled);
		assertEquals(1, menu.selectedItem);
		// With Continue enabled, 2 from item 1 selects 0 and then wraps to 5, and 8 wraps back to
		// 0.
		press(50);
		assertEquals(0, menu.selectedItem);
		press(50);
		assertEquals(5, menu.selectedItem);
		press(56);
		assertEquals(0, menu.selectedItem);
		press(53);
		await("the intro", () -> canvas.screenState == 5);
		assertEquals(200, ((Image) object("touchPrompt")).getWidth());
		press(35);
		assertEquals(5, canvas.screenState);
		playIntro();
		assertEquals(x, get("henX"));
		assertEquals(0, get("level"));

		tap((ImageButton) object("homeButton"));
		await("the menu", () -> canvas.screenState == 0);
		tap(menu.continueButton);
		playIntro();
		canvas.hideNotify();
		await("the menu", () -> canvas.screenState == 0);
		assertEquals(1, menu.state);
	}
}
