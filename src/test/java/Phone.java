import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts GameMIDlet in MicroEmulator, headless and in-process, and presses keys
 * through the host, which hands them to the screen's keyPressed between frames.
 */
class Phone {
	static GameMIDlet midlet;
	static GameScreen screen;

	static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "GameMIDlet"});
		for (int i = 0; i < 500 && screen == null; i++) {
			Thread.sleep(10);
			midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
			if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameScreen)
				screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
		}
	}

	/** Presses a key code and waits for two frames of the loop. */
	static void press(int keyCode) throws InterruptedException {
		key(keyCode);
		frames(2);
	}

	static void key(int keyCode) {
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
	}

	/** With the loop stopped, runs frames one by one as the loop does. */
	static void step(int count) {
		for (int i = 0; i < count; i++) {
			screen.repaint();
			screen.serviceRepaints();
		}
	}

	/** Presses the key of a Canvas game action, such as Canvas.FIRE. */
	static void action(int gameAction) throws InterruptedException {
		press(screen.getKeyCode(gameAction));
	}

	static void frames(int count) throws InterruptedException {
		int end = Util.frameCount + count;
		while (Util.frameCount < end)
			Thread.sleep(5);
	}

	/** Waits up to maxFrames frames for the state; returns the state then. */
	static int waitForState(int state, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames && screen.getState() != state; i++)
			frames(1);
		return screen.getState();
	}
}
