import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class CaughtTest extends GameDriver {

	@Before
	public void mainMenu() throws Exception {
		launchToMenu();
	}

	@Test
	public void caughtHenLosesALifeAndRestartsTheLevel() throws Exception {
		startLevel();
		// No key is pressed after the level starts, so the test only waits until henAction reaches
		// 6, the value it treats as the catch.
		await("the catch", () -> get("henAction") == 6);
		await("the continue prompt", () -> canvas.screenState == 4);
		assertEquals(4, get("lives"));
		assertEquals(200, ((Image) object("touchPrompt")).getWidth());
		// The prompt ignores keys for its first 15 ticks, so this 5 is dropped and screenState
		// stays 4; awaitKeys waits past that before the second 5.
		press(53);
		assertEquals(4, canvas.screenState);
		awaitKeys();
		press(53);
		await("the intro", () -> canvas.screenState == 5);
		assertEquals(0, get("level"));
		assertEquals(-1, get("panDirection"));
		assertEquals(0, get("camX"));
	}

	@Test
	public void lastLifeLostShowsGameOverThenPlayAgainOrMenu() throws Exception {
		startLevel();
		set("lives", 1);
		// With lives set to 1, the next catch ends the game and lives reads 0 on screen 4.
		await("game over", () -> canvas.screenState == 4);
		assertEquals(0, get("lives"));
		assertNotNull(object("gameOverImage"));
		// This 8 comes before the screen takes keys, so menuSelection stays 0; the 8 after the tap
		// sets it to 1.
		press(56);
		assertEquals(0, get("menuSelection"));
		await("the buttons", () -> canvas.stateTicks > 25);
		// A tap at (5, 5) once stateTicks pass 25 leaves screenState at 4, so it hits no result
		// button.
		tap(5, 5);
		assertEquals(4, canvas.screenState);
		press(56);
		assertEquals(1, get("menuSelection"));
		// Key 2 moves back to selection 0, and 5 there starts the intro again with lives reset to
		// 5; the later 8 then 5 choose selection 1, the menu.
		press(50);
		press(53);
		await("the intro", () -> canvas.screenState == 5);
		assertEquals(5, get("lives"));

		playIntro();
		set("lives", 1);
		await("game over", () -> canvas.screenState == 4);
		awaitKeys();
		press(56);
		press(53);
		await("the menu", () -> canvas.screenState == 0);
		// After a game over the menu keeps Continue disabled, unlike a pause.
		assertFalse(menu.continueEnabled);
	}

	@Test
	public void catchVibratesOnlyWhileVibrationIsOn() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			startLevel();
			await("the continue prompt", () -> canvas.screenState == 4);
			assertTrue(printed.toString().contains("vibra 100 for 1000 ms"));
			awaitKeys();
			press(53);
			playIntro();
			// Key # leaves play for the menu, then Options, 8 and 5 switch vibration off, and #
			// returns to the main menu.
			press(35);
			tap(menu.optionButton);
			press(56);
			press(53);
			press(35);
			// The buffer is cleared just before Continue, so only output from the second catch is
			// checked.
			printed.reset();
			tap(menu.continueButton);
			playIntro();
			await("the continue prompt", () -> canvas.screenState == 4);
			assertFalse(printed.toString().contains("vibra"));
		} finally {
			System.setOut(out);
			menu.vibrateOn = true;
		}
	}
}
