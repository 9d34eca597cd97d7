/*
 * Checks the main menu, the settings page and the help and about pages by pressing keys between
 * frames. startPhone is shared with other test classes and leaves the intro with a key. choose
 * sets the menu state and index directly before it presses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	static GameScreen s;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		s = Phone.screen;
		Phone.press(Canvas.KEY_NUM5);
		assertEquals("a key leaves the intro", 3, s.getState());
	}

	/** Chooses the main menu item with the given key and returns the state it leads to. */
	static int choose(int item, int keyCode) throws InterruptedException {
		s.setState((byte) 3);
		s.menuIndex = (byte) item;
		Phone.press(keyCode);
		return s.getState();
	}

	@Test
	public void mainMenuWrapsAndOpensEachItem() throws Exception {
		s.setState((byte) 3);
		s.menuIndex = 0;
		// UP from item 0 wraps to 5, because the menu adds the length minus one before the modulo:
		// (0 + 6 - 1) % 6 = 5.
		Phone.action(Canvas.UP);
		assertEquals(5, s.menuIndex);
		Phone.action(Canvas.DOWN);
		assertEquals(0, s.menuIndex);
		int fire = s.getKeyCode(Canvas.FIRE);
		assertEquals(10, choose(2, fire));
		// The left soft key (-6) chooses an item just as FIRE does.
		assertEquals(6, choose(3, -6));
		assertEquals(11, choose(4, fire));
		assertEquals(7, choose(5, fire));
		assertEquals(3, s.returnState);
		assertEquals(1, s.confirmIndex);
	}

	@Test
	public void settingsChangeTheSceneAndPlayersForTheNextGame() throws Exception {
		assertEquals(10, choose(2, s.getKeyCode(Canvas.FIRE)));
		// LEFT on the scene row turns 0 into 2 by (0 + 2) % 3; RIGHT then raises each player id by
		// one.
		Phone.action(Canvas.LEFT);
		assertEquals(2, Util.sceneIndex);
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.RIGHT);
		assertEquals(1, Util.playerIds[0]);
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.RIGHT);
		assertEquals(2, Util.playerIds[1]);
		Phone.press(-7);
		assertEquals(3, s.getState());
		assertEquals(1, choose(1, s.getKeyCode(Canvas.FIRE)));
		assertFalse(Util.singlePlayer);
		// 14 frames let the new game load the target for scene 2.
		Phone.frames(14);
		assertEquals("scene 2's target is 29 high", 29, s.targetSprite.frameHeight);
	}

	@Test
	public void helpAndAboutReturnOnAnyKey() throws Exception {
		assertEquals(6, choose(3, s.getKeyCode(Canvas.FIRE)));
		Phone.press(Canvas.KEY_NUM5);
		assertEquals(3, s.getState());
		assertEquals(11, choose(4, s.getKeyCode(Canvas.FIRE)));
		Phone.action(Canvas.LEFT);
		assertEquals(3, s.getState());
	}
}
