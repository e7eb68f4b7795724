/*
 * Checks the main menu's pages through keys and taps: item selection with wrap-around, the options
 * toggles, help scrolling and the about page, each started from the main menu by launchToMenu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends GameDriver {

	@Before
	public void mainMenu() throws Exception {
		launchToMenu();
	}

	@Test
	public void mainMenuSelectionWrapsAndOpensItems() throws Exception {
		assertFalse(menu.continueEnabled);
		// Key 8 steps down to item 1. Key 2 from 1 wraps to 5, and 8 from 5 wraps to 1, so item 0
		// is skipped while Continue is disabled.
		while (menu.selectedItem != 1) {
			press(56);
		}
		press(50);
		assertEquals(5, menu.selectedItem);
		press(56);
		assertEquals(1, menu.selectedItem);
		// Item 2 opens menu state 3, the same options page that optionButton opens.
		press(56);
		press(53);
		assertEquals(3, menu.state);
		press(35);
		// Key # has already returned to the main menu, and a tap at (5, 120) there hits no button,
		// so the state stays 1.
		tap(5, 120);
		assertEquals(1, menu.state);
		tap(menu.helpButton);
		assertEquals(4, menu.state);
	}

	@Test
	public void optionsToggleSoundAndVibration() throws Exception {
		// optionIndex 0 is sound and 1 is vibration. Key 5 toggles the selected one, and 8 and 2
		// move between them.
		tap(menu.optionButton);
		assertEquals(3, menu.state);
		assertEquals(0, menu.optionIndex);
		press(53);
		assertFalse(menu.soundOn);
		press(56);
		press(53);
		assertFalse(menu.vibrateOn);
		press(50);
		assertEquals(0, menu.optionIndex);
		// Tapping soundOffButton and vibrationOffButton while each setting is off turns it back
		// on. A tap exactly on vibrationOnButton's left edge leaves vibration on.
		tap(menu.soundOffButton);
		assertTrue(menu.soundOn);
		tap(menu.vibrationOffButton);
		assertTrue(menu.vibrateOn);
		tap(menu.vibrationOnButton.x, menu.vibrationOnButton.y);
		assertTrue(menu.vibrateOn);
		press(35);
		assertEquals(1, menu.state);
		tap(menu.optionButton);
		tap(menu.backButton);
		assertEquals(1, menu.state);
	}

	@Test
	public void helpScrollsByKeyAndDragBetweenTopAndEnd() throws Exception {
		tap(menu.helpButton);
		assertEquals(4, menu.state);
		ImageButton panel = menu.helpPanel;
		int top = panel.y;
		// Help scrolls by moving labelY from top down to end, which is top minus the overflow of
		// the text beyond the panel. For example, 20 lines of 15 pixels in a 200-high panel at y
		// 50 give end 50 - 100 = -50.
		int end = top - (menu.helpLineCount * TextUtil.lineHeight - panel.height);
		assertTrue(end < top);
		assertEquals(top, panel.labelY);
		// Key 2 at the top and 8 at the end leave labelY clamped; every other press moves it one
		// lineHeight.
		press(50);
		assertEquals(top, panel.labelY);
		press(56);
		assertEquals(top - TextUtil.lineHeight, panel.labelY);
		for (int i = 0; i < menu.helpLineCount; i++) {
			press(56);
		}
		assertEquals(end, panel.labelY);
		press(50);
		assertEquals(end + TextUtil.lineHeight, panel.labelY);
		// Drags far past either end clamp labelY the same way, and reopening help starts again at
		// the top.
		canvas.pointerPressed(120, 150);
		canvas.pointerDragged(120, 1000);
		assertEquals(top, panel.labelY);
		canvas.pointerDragged(120, -1000);
		assertEquals(end, panel.labelY);
		canvas.pointerReleased(120, -1000);
		press(35);
		assertEquals(1, menu.state);
		tap(menu.helpButton);
		assertEquals(top, panel.labelY);
	}

	@Test
	public void aboutOpensAndReturns() throws Exception {
		tap(menu.aboutButton);
		assertEquals(5, menu.state);
		// A tap 5 pixels left of the back button's corner misses it.
		tap(menu.backButton.x - 5, menu.backButton.y + 5);
		assertEquals(5, menu.state);
		tap(menu.backButton);
		assertEquals(1, menu.state);
		while (menu.selectedItem != 4) {
			press(56);
		}
		press(53);
		assertEquals(5, menu.state);
		press(35);
		assertEquals(1, menu.state);
	}
}
