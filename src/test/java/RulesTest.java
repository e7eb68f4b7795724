/*
 * Tests single rules away from normal play: wrapped text against its counted lines, the bitmap
 * digit font, button hit areas, and the private steps updateCamera and updateJump, called directly
 * on a paused level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class RulesTest extends GameDriver {

	@Before
	public void mainMenu() throws Exception {
		launchToMenu();
	}

	@Test(timeout = 30000)
	public void wrappedTextTakesTheLinesThatAreCounted() throws Exception {
		tap(menu.helpButton);
		press(35);
		String[] texts = {menu.helpPanel.label, "one line", "first\n\nthird", "a Supercalifragilisticexpialidocious word",
				"a\nSupercalifragilisticexpialidocious\nword"};
		Font font = TextUtil.mediumFont;
		for (String text : texts) {
			Image image = Image.createImage(100, 1000);
			Graphics g = image.getGraphics();
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, 100, 1000);
			g.setColor(0);
			g.setFont(font);
			TextUtil.drawWrappedText(text, g, 0, 0, 100, 0);
			int[] rgb = new int[100 * 1000];
			image.getRGB(rgb, 0, 100, 0, 0, 100, 1000);
			// lastInk ends as the row of the lowest black pixel. Dividing it by the font height
			// gives the last line drawn, so a 16-pixel font with ink down to row 40 counts 40 / 16
			// + 1 = 3 lines.
			int lastInk = 0;
			for (int i = 0; i < rgb.length; i++) {
				if ((rgb[i] & 0xFFFFFF) == 0) {
					lastInk = i / 100;
				}
			}
			assertEquals(text, TextUtil.countLines(text, font, 100), lastInk / font.getHeight() + 1);
		}
	}

	@Test
	public void bitmapFontDrawsATwelvePixelCellPerDigitAndSkipsOthers() {
		Image image = Image.createImage(60, 40);
		Graphics g = image.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 60, 40);
		// Each digit takes a 12-pixel cell from x 10, and '-' takes none, so "1-2" inks x 10 to 33
		// on row 30 and leaves the clip at the full 60.
		new BitmapFont().drawNumber("1-2", g, 10, 15, 0);
		assertEquals(60, g.getClipWidth());
		int[] row = new int[60];
		image.getRGB(row, 0, 60, 0, 30, 60, 1);
		for (int x = 0; x < 60; x++) {
			assertEquals("x " + x, x >= 10 && x < 34, (row[x] & 0xFFFFFF) == 0);
		}
	}

	@Test
	public void buttonPressIsStrictAndReleaseMustStayInside() {
		ImageButton button = new ImageButton(10, 10, "/res/menu/play0.png", null);
		// Press needs x past the left edge (10 fails, 11 passes), and 120 is outside. A release
		// away from the button clears pressState and returns false, as does a release with no
		// press. A release at (119, 39) after a press counts.
		assertFalse(button.press(10, 20));
		assertFalse(button.press(120, 20));
		assertTrue(button.press(11, 20));
		assertFalse(button.release(200, 20));
		assertEquals(0, button.pressState);
		assertFalse(button.release(11, 20));
		button.press(11, 20);
		assertTrue(button.release(119, 39));
		assertEquals(0, button.pressState);
		// A button built from the same image also takes x 115.
		assertTrue(new ImageButton(10, 10, button.images[0], null).press(115, 20));
	}

	@Test
	public void cameraStopsAtBothEndsOfTheWorld() throws Exception {
		pausedLevel();
		int end = get("worldWidth") - 240;
		// Each pair is the hen and target x and the camX that updateCamera gives: 10 clamps to 0,
		// 600 gives 480 (120 to its left), and 5000 stops at worldWidth - 240.
		int[][] targetAndCamera = {{10, 0}, {600, 480}, {5000, end}};
		for (int[] pair : targetAndCamera) {
			set("henX", pair[0]);
			set("camTargetX", pair[0]);
			call("updateCamera");
			assertEquals(pair[1], get("camX"));
		}
	}

	@Test
	public void jumpArcLandsBackOnTheGround() throws Exception {
		pausedLevel();
		int ground = get("groundY");
		set("henX", 300);
		set("henY", ground);
		set("jumpTicks", 0);
		set("jumpSpeed", 18);
		set("jumpAngle", 300);
		// updateJump is stepped by hand until henY falls below groundY. With speed 18 and angle
		// 300, that takes 16 steps, moves the hen 288 to the right (18 a step), and peaks more
		// than 100 pixels up.
		int frames = 0;
		int top = ground;
		while (get("henY") <= ground) {
			call("updateJump");
			top = Math.min(top, get("henY"));
			frames++;
		}
		assertEquals(16, frames);
		assertEquals(300 + 288, get("henX"));
		assertTrue(top < ground - 100);
	}

	/** A level that was started and paused, so the game's thread leaves it alone. */
	private static void pausedLevel() throws Exception {
		// An enabled Continue means an earlier test in this JVM left a paused level, so that level
		// is reused.
		if (!menu.continueEnabled) {
			startLevel();
			press(35);
		}
	}
}
