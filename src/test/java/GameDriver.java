import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real ChefMidlet once per test JVM in the in-process emulator and drives its canvas
 * the way the phone does: keys, touches, and the game's own thread at 20 ticks a second.
 */
class GameDriver {
	static ChefMidlet midlet;
	static ChefCanvas canvas;
	static MenuScreen menu;

	interface Check {
		boolean holds() throws Exception;
	}

	static void launch(int width) throws Exception {
		if (canvas != null) {
			return;
		}
		Headless.main(new String[] {"--resizableDevice", "" + width, "320", "--appclassloader", "system", "ChefMidlet"});
		midlet = (ChefMidlet) MIDletBridge.getCurrentMIDlet();
		await("the canvas is shown", () -> Display.getDisplay(midlet).getCurrent() instanceof ChefCanvas);
		canvas = (ChefCanvas) Display.getDisplay(midlet).getCurrent();
		menu = canvas.menuScreen;
	}

	/** Launches on the 240-wide screen, or leaves a level or a menu page, for the main menu. */
	static void launchToMenu() throws Exception {
		launch(240);
		if (canvas.screenState == 5) {
			playIntro();
		}
		if (canvas.screenState == 1) {
			press(35);
		}
		await("the menu", () -> canvas.screenState == 0 && menu.state > 0);
		if (menu.state != 1) {
			press(35);
		}
		await("the main menu", () -> menu.state == 1);
	}

	static void await(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!check.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	/** Waits for the given number of game ticks, counted by the canvas's own tick counter. */
	static void ticks(int n) throws Exception {
		int start = canvas.stateTicks;
		await(n + " ticks", () -> canvas.stateTicks >= start + n || canvas.stateTicks < start);
	}

	/** The intro and the result screens ignore keys for their first 15 ticks. */
	static void awaitKeys() throws Exception {
		await("the screen takes keys", () -> canvas.stateTicks > 15);
	}

	/** Presses a key, holds it until the game has taken it, then releases it. */
	static void press(int key) throws Exception {
		canvas.keyPressed(key);
		await("key " + key + " taken", () -> canvas.pendingKey == 0);
		canvas.keyReleased(key);
	}

	/** Holds a key until the check holds, then releases it. */
	static void hold(int key, Check until) throws Exception {
		canvas.keyPressed(key);
		await("key " + key + " held", until);
		canvas.keyReleased(key);
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	static void tap(ImageButton button) {
		tap(button.x + button.width / 2, button.y + button.height / 2);
	}

	static void swipe(int x1, int y1, int x2, int y2) {
		canvas.pointerPressed(x1, y1);
		canvas.pointerDragged(x2, y2);
		canvas.pointerReleased(x2, y2);
	}

	/** Reads a private number of the canvas. */
	static int get(String name) throws Exception {
		return ((Number) field(name).get(canvas)).intValue();
	}

	static Object object(String name) throws Exception {
		return field(name).get(canvas);
	}

	static void set(String name, int value) throws Exception {
		Field f = field(name);
		if (f.getType() == byte.class) {
			f.setByte(canvas, (byte) value);
		} else {
			f.setInt(canvas, value);
		}
	}

	static void call(String name) throws Exception {
		Method m = ChefCanvas.class.getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(canvas);
	}

	private static Field field(String name) throws Exception {
		Field f = ChefCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Paints the canvas into an image and returns its colours, a row after another. */
	static int[] screen() {
		int width = canvas.getWidth();
		Image image = Image.createImage(width, canvas.getHeight());
		canvas.paint(image.getGraphics());
		int[] rgb = new int[width * canvas.getHeight()];
		image.getRGB(rgb, 0, width, 0, 0, width, canvas.getHeight());
		return rgb;
	}

	static int pixel(int x, int y) {
		return screen()[y * canvas.getWidth() + x] & 0xFFFFFF;
	}

	/** From the main menu: Play, then 5 once the intro takes keys. */
	static void startLevel() throws Exception {
		tap(menu.playButton);
		await("the intro", () -> canvas.screenState == 5);
		playIntro();
	}

	static void playIntro() throws Exception {
		awaitKeys();
		press(53);
		await("play", () -> canvas.screenState == 1);
	}

	/** Jumps onto the cage and bites its last health away. */
	static void breakCage() throws Exception {
		jumpOntoCage();
		set("cageHealth", 1);
		press(53);
		await("the level complete", () -> canvas.screenState == 3);
	}

	/** Runs to the cage and jumps onto it. */
	static void jumpOntoCage() throws Exception {
		ImageButton cage = (ImageButton) object("cage");
		hold(54, () -> get("henX") >= cage.x - 30);
		press(50);
		await("the hen on the cage", () -> get("henAction") == 7);
	}
}
