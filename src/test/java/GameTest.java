/*
 * Drives whole games through MicroEmulator: startGame goes from the main menu through loading into
 * play, and the tests then check throwing, the end of a round, the pause menu and the end dialog.
 * The rule tests stop the frame loop, set GameScreen fields directly and run single frames with
 * Phone.step, so each expected number comes from one known frame. restartLoop puts the loop back
 * after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
	static GameScreen s;

	@BeforeClass
	public static void startPhone() throws Exception {
		MenuTest.startPhone();
		s = Phone.screen;
	}

	@After
	public void restartLoop() {
		// start replaces the loop thread, so a loop still running from the last test ends instead
		// of running twice.
		s.start();
	}

	/** From the main menu item (0 one player, 1 two players) through loading into the game. */
	static void startGame(int item) throws InterruptedException {
		s.setState((byte) 3);
		s.menuIndex = (byte) item;
		Phone.action(Canvas.FIRE);
		assertEquals(1, s.getState());
		assertEquals(item == 0, Util.singlePlayer);
		for (int i = 0; i < 30 && !s.loadFinished; i++)
			Phone.frames(1);
		assertTrue("loaded", s.loadFinished);
		assertEquals("waits for a key", 1, s.getState());
		Phone.press(Canvas.KEY_NUM5);
		assertEquals(4, s.getState());
	}

	@Test
	public void loadingThenAnyKeyStartsTheGame() throws Exception {
		startGame(0);
		assertNotNull(s.backImage);
		assertEquals(0, s.scores[0]);
	}

	@Test
	public void onePlayerThrowsWithFireAndTheComputerPlays() throws Exception {
		startGame(0);
		Phone.action(Canvas.FIRE);
		assertEquals(1, s.playerStates[0]);
		Phone.action(Canvas.FIRE);
		assertEquals(2, s.playerStates[0]);
		// With the loop stopped, up to 2000 frames are stepped by hand until player 1's state
		// leaves 0.
		s.stop();
		boolean computerThrew = false;
		for (int i = 0; i < 2000 && !computerThrew; i++) {
			Phone.step(1);
			computerThrew = s.playerStates[1] != 0;
		}
		assertTrue(computerThrew);
	}

	@Test
	public void twoPlayersThrowWithKeys1And3() throws Exception {
		startGame(1);
		Phone.press(Canvas.KEY_NUM1);
		assertEquals(1, s.playerStates[0]);
		Phone.press(Canvas.KEY_NUM3);
		assertEquals(1, s.playerStates[1]);
		// A second press of 1 moves player 0 to state 2 while player 1 stays at 1, so each key
		// acts for one player only.
		Phone.press(Canvas.KEY_NUM1);
		assertEquals(2, s.playerStates[0]);
		assertEquals(1, s.playerStates[1]);
	}

	@Test
	public void roundEndsAt100AndAKeyAfter40FramesReturnsToTheMenu() throws Exception {
		startGame(1);
		s.scores[0] = 100;
		// Two frames let the game see the score of 100 and switch to phase 1 with player 0 as the
		// winner.
		Phone.frames(2);
		assertEquals(1, s.phase);
		assertEquals(0, s.winner);
		Phone.press(Canvas.KEY_NUM5);
		assertEquals("keys wait for the countdown", 4, s.getState());
		// After 40 frames of waiting, a key returns to the main menu and backImage is null again.
		Phone.frames(40);
		Phone.press(Canvas.KEY_NUM5);
		assertEquals(3, s.getState());
		assertNull(s.backImage);
	}

	@Test
	public void pauseMenuResumesOrAsksToEnd() throws Exception {
		startGame(1);
		Phone.press(-7);
		assertEquals(12, s.getState());
		Phone.action(Canvas.FIRE);
		assertEquals(4, s.getState());
		Phone.press(-7);
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.FIRE);
		assertEquals(13, s.getState());
		assertEquals(1, s.confirmIndex);
		Phone.action(Canvas.FIRE);
		assertEquals("否 goes back to the pause menu", 12, s.getState());
	}

	@Test
	public void exitDialogThenASecondGameLoadsAgain() throws Exception {
		startGame(1);
		Phone.press(-6);
		assertEquals(13, s.getState());
		Phone.action(Canvas.FIRE);
		assertEquals("否 preselected", 4, s.getState());
		Phone.press(-6);
		Phone.action(Canvas.LEFT);
		Phone.action(Canvas.FIRE);
		assertEquals(3, s.getState());
		startGame(0);
		assertNotNull(s.backImage);
	}

	//------------------------------------规则----------------------------------------
	// The loop is stopped and frames are run one by one.

	@Test
	public void throwSpeedComesFromTheBarOffset() throws Exception {
		startGame(1);
		s.stop();
		// Each pair is a bar offset and the throw speed expected from it; the bar direction is set
		// to match the offset's sign.
		int[][] offsetAndSpeed = {{24, 41}, {-24, 23}};
		for (int i = 0; i < 2; i++) {
			s.playerStates[0] = 0;
			s.barOffset[0] = offsetAndSpeed[i][0];
			s.barDirection[0] = offsetAndSpeed[i][0] > 0;
			Phone.key(Canvas.KEY_NUM1);
			Phone.step(1);
			assertEquals(offsetAndSpeed[i][1], s.throwSpeed[0]);
		}
	}

	@Test
	public void hitsScoreByRingForTheTargetsOwner() throws Exception {
		startGame(1);
		s.stop();
		// land puts the dart in its arrival frame. With target 0's centre at x 29, the test
		// expects 10 points at the centre, 3 at 15 pixels off and none at 16.
		land(0, 29, 0);
		assertEquals("centre", 10, s.scores[0]);
		assertEquals(0, s.playerStates[0]);
		assertTrue(s.hitShown[0]);
		land(0, 29 + 15, 0);
		assertEquals("edge", 13, s.scores[0]);
		land(0, 29 + 16, 0);
		assertEquals("outside", 13, s.scores[0]);
		assertEquals("a miss flies on", 2, s.playerStates[0]);
		// Player 1's dart at target 0's centre with bar offset 9 adds 7 to player 0's score, not
		// to player 1's.
		land(1, 29, 9);
		assertEquals("player 1 hits target 0, 9 pixels off: 7 points", 20, s.scores[0]);
		assertEquals(0, s.scores[1]);
	}

	/** Runs the frame in which the player's dart arrives at x with the given bar offset. */
	static void land(int player, int x, int offset) {
		s.playerStates[player] = 2;
		s.shotTimer[player] = 0;
		s.spriteX[player] = x;
		s.barOffset[player] = offset;
		Phone.step(1);
	}

	@Test
	public void winnerAndDrawOnceNoDartFlies() throws Exception {
		startGame(1);
		s.stop();
		// Each row holds player 0's score, player 1's score and the expected winner, where 2 means
		// a draw.
		int[][] scoresAndWinner = {{100, 50, 0}, {50, 100, 1}, {100, 100, 2}};
		for (int i = 0; i < 3; i++) {
			s.phase = 0;
			s.scores[0] = scoresAndWinner[i][0];
			s.scores[1] = scoresAndWinner[i][1];
			Phone.step(1);
			assertEquals(1, s.phase);
			assertEquals(scoresAndWinner[i][2], s.winner);
		}
		s.phase = 0;
		// Both scores of 100 remain from the last row, so only the dart in flight keeps phase at
		// 0.
		s.playerStates[1] = 2;
		s.shotTimer[1] = 20;
		Phone.step(1);
		assertEquals("a dart in flight delays the end", 0, s.phase);
	}

	@Test
	public void windDriftsTheDart() throws Exception {
		startGame(1);
		s.stop();
		s.wind = 5;
		s.windTimer = 0;
		s.driftAccumulator[0] = 0;
		// Two presses of 1, each followed by a step, start the throw. The next 7 steps add drift
		// in tenths of a pixel, 40 in all, which moves the dart 4 pixels.
		Phone.key(Canvas.KEY_NUM1);
		Phone.step(1);
		Phone.key(Canvas.KEY_NUM1);
		Phone.step(1);
		int x = s.spriteX[0];
		Phone.step(7);
		assertEquals("drift of 1+3+4+6+7+9+10 tenths", x + 4, s.spriteX[0]);
	}
}
