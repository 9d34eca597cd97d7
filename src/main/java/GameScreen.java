/*
 * A two-player dart game screen for a 128x128 MIDP canvas, where paint picks a drawing routine by
 * screen state and runs one frame of it. State 1 loads resources over several frames, then
 * resetState paints the targets into two offscreen buffers and switches to state 4. In state 4,
 * each frame first updates and then redraws the game. Each player swings an aiming bar, presses
 * once to lock the throw speed and again to release a dart that drifts with the wind, and hits are
 * stamped permanently into backImage and panelImage. All per-player data lives in parallel
 * two-element arrays indexed 0 and 1, and the round ends when a player reaches 100 points and both
 * players are idle.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends BaseScreen {
	//------------------------------------游戏状态----------------------------------------
	/**
	 * 0-游戏正常进行
	 * 1-本局游戏结束
	 */
	byte phase;
	//------------------------------------胜利情况----------------------------------------
	/**
	 * 0-玩家0获胜 
	 * 1-玩家1获胜 
	 * 2-平手
	 */
	byte winner;
	//------------------------------------结束计时----------------------------------------
	/**
	 * 游戏结束之后，当达到计时中止的时候，按任意键返回菜单
	 */
	byte endTimer;
	//----------------------------------------------------------------------------
	//------------------------------------资源-----------------------------------
	//----------------------------------------------------------------------------
	
	//------------------------------------场景背景图-----------------------------------------
	Image sceneImage;
	//------------------------------------数字图-----------------------------------------
	Image numberImage;
	//------------------------------------冒泡图-----------------------------------------
	Image bubbleImage;
	//----------------------------------------------------------------------------
	//------------------------------------背景条-----------------------------------
	//----------------------------------------------------------------------------
	
	//------------------------------------背景条偏移-------------------------------------
	/**
	 * 负数代表下移;正数代表上移。
	 */
	int[] barOffset = new int[2];
	//------------------------------------背景条运动方向------------------------------------------
	/**
	 * true-向上移动；false-向下移动
	 */
	boolean[] barDirection = new boolean[2];
	//------------------------------------背景条x坐标----------------------------------------
	final int[] barX = new int[]{2,121};
	//------------------------------------飞镖图-----------------------------------------
	Image dartImage;
	//------------------------------------飞镖X----------------------------------------
	int[] spriteX = new int[2];
	//------------------------------------飞镖Y----------------------------------------
	int[] spriteY = new int[2];
	//----------------------------------------------------------------------------
	//------------------------------------飞镖运动---------------------------------
	//----------------------------------------------------------------------------
	
	//------------------------------------飞镖X固定----------------------------------------
	int[] fixedX = new int[2];
	//------------------------------------飞镖Y固定----------------------------------------
	int[] fixedY = new int[2];
	int[] restY = new int[2];
	//------------------------------------射击速度----------------------------------------
	int[] throwSpeed = new int[2];
	//------------------------------------飞行计时----------------------------------------
	byte[] shotTimer = new byte[2];
	//------------------------------------漂移情况----------------------------------------
	int[] driftAccumulator = new int[2];
	//------------------------------------精灵----------------------------------------
	Sprite targetSprite;
	Sprite targetShadowSprite;
	//----------------------------------------------------------------------------
	//------------------------------------玩家-----------------------------------
	//----------------------------------------------------------------------------
	
	//------------------------------------人物位置----------------------------------------
	final int[] targetX = new int[]{29,99};
	//------------------------------------人物图------------------------------------------
	Image[] playerImages = new Image[2];
	//------------------------------------人物状态----------------------------------------
	/**
	 * 0-初始(左右移动状态)
	 * 1-蓄力中
	 * 2-蓄力完毕(飞镖飞行状态)
	 */
	byte[] playerStates = new byte[2];
	//------------------------------------人物运动 ----------------------------------------
	/**
	 * true-向右移动；false-向左移动。
	 */
	boolean[] moveRight = new boolean[2];
	/**-左右移动时的状态-*/
	int[] playerPosX = new int[2];
	/**
	 * Set to 128 by resetState and drawn with anchor 33 (HCENTER|BOTTOM), so each player's image
	 * stands on the bottom edge of the screen, centred on playerPosX.
	 */
	int[] playerPosY = new int[2];
	//------------------------------------射击按键----------------------------------------
	final byte[] actionKeys = new byte[]{1, 3};
	//------------------------------------分数-----------------------------------------
	int[] scores = new int[2];
	//----------------------------------------------------------------------------
	//------------------------------------风速及命中--------------------------------
	//----------------------------------------------------------------------------
	
	//------------------------------------风速风向--------------------------------------
	Image windLeftImage;
	Image windRightImage;
	Image windPanelImage;
	/**
	 * 负数代表向左吹;正数代表向右吹;0代表无风静止:
	 */
	int wind;
	/**风向变化计时*/
	int windTimer;
	//------------------------------------后台graphics----------------------------------------
	public Graphics backGraphics;
	/**背景图*/
	public Image backImage;
	//------------------------------------前台graphics----------------------------------------
	public Graphics panelGraphics;
	/**顶层图*/
	public Image panelImage;
	//------------------------------------精灵----------------------------------------
	Sprite winSprite;
	Sprite loseSprite;
	Sprite tieSprite;
	Sprite hitMarkSprite;
	//------------------------------------命中显示---------------------------------------
	boolean[] hitShown = new boolean[2];
	/**
	 * 命中状态显示的计时器
	 */
	byte[] hitTimer = new byte[2];
	/**命中位置*/
	int[] hitX = new int[2];
	/**
	 * In panelImage coordinates, which sit 50 pixels above screen coordinates; drawHits decrements
	 * it each frame so the score bubble rises.
	 */
	int[] hitY = new int[2];
	/**
	 * 命中的得分
	 */
	byte[] hitScore = new byte[2];
	
	//------------------------------------------------------------------------------------------
	//---------------------------------------游戏方法部分---------------------------------------
	//------------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------
	//-----------------------------------------构造方法------------------------------------
	//--------------------------------------------------------------------------------------
	
	public GameScreen(GameMIDlet midlet) {
		super(midlet);
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------绘图方法------------------------------------
	//--------------------------------------------------------------------------------------
	
	/*
	 * 游戏动画方法
	 */
	public final void paint(Graphics g) {
		// Any exception is swallowed so one bad frame does not stop painting; the finally block
		// clears pressedKey, so a key press is seen by one painted frame only.
		try {
		g.setFont(font);
		// The clip is reset to the full screen each frame because drawWind narrows it.
		g.setClip(0, 0, 128, 128);
		switch (getState()) {
		//-----------------数据加载过场----------------------------------
		case 1:
			drawLoading(g);
			break;
		case 2:
			drawIntro(g);
			break;
		//-----------------初始菜单----------------------------------
		case 3:
			drawMainMenu(g);
			break;
		//-----------------开始游戏----------------------------------------
		case 4:
			drawGame(g);
			break;
		case 6:
			drawHelp(g);
			break;
		//确认退出菜单------------------------------------------------------
		case 13:
			drawEndDialog(g, returnState);
				break;
		case 7:
			drawPrompt(g, returnState);
			break;
		case 10:
			drawSettings(g);
			break;
		case 11:
			drawAbout(g);
			break;
		case 12://暂停菜单
			drawMenu(g);
			break;
		}
		} catch (Exception e) {
		} finally {
			// Clearing the key here keeps a single press from triggering an action on several
			// frames in a row.
			pressedKey = 0;
		}
	}
	
	//--------------------------------------------------------------------------------------
	//---------------------------------------首次加载部分---------------------------------------
	//--------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------
	//-------------------------------------清除图像方法----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void clearImages()
	{
		playerImages[0]=null;
		playerImages[1]=null;
		dartImage=null;
		hitMarkSprite=null;
		sceneImage=null;
		numberImage=null;
		bubbleImage=null;
		targetSprite=null;
		targetShadowSprite=null;
		backImage=null;
		panelImage=null;
		windLeftImage=null;
		windRightImage=null;
		windPanelImage=null;
		winSprite=null;
		loseSprite=null;
		tieSprite=null;
	}
	//--------------------------------------------------------------------------------------
	//---------------------------------------状态复位方法---------------------------------
	//--------------------------------------------------------------------------------------
	
	private void resetState() {
		//------------------------------------游戏设置----------------------------------------
		phase = 0;
		//-----------------结束计时----------------------------------------
		endTimer = 40;
		// Order matters here: playerPosX and the dart positions below copy these target x values,
		// and the offscreen drawing uses them as well.
		targetX[0]=29;
		targetX[1]=99;
		//======================人物状态初始化==========================================
		//======================================================================
		//-----------------人物状态-----------------------------------
		playerStates[0]=playerStates[1] = 0;
		//-----------------人物移动-----------------------------------
		barDirection[0]=barDirection[1] = true;
		playerPosX[0]=targetX[0];
		playerPosX[1]=targetX[1];
		playerPosY[0]=playerPosY[1] = 128;
		//-----------------玩家分数-----------------------------------
		scores[0]=scores[1] = 0;
		//-----------------飞镖运动-----------------------------------
		spriteX[0]=playerPosX[0];
		spriteX[1]=playerPosX[1];
		spriteY[0]=spriteY[1] = 88;
		// fixedY is in tenths of a pixel, so a dart resting at y 88 starts at 880.
		fixedY[0]=fixedY[1] = spriteY[0] * 10;
		restY[0]=78;
		restY[1]=64;
		shotTimer[0]=shotTimer[1] = 20;
		//-----------------背景复位-----------------------------------
		backGraphics.drawImage(sceneImage, 0, 0, 20);
		targetSprite.draw(backGraphics,targetX[0],30);
		targetSprite.draw(backGraphics,targetX[1],30);
		//-----------------前景复位-----------------------------------
		panelGraphics.setColor(0x000000);
		// Copies backImage 50 pixels higher into the 40-row panel, so panel rows 0-39 match screen
		// rows 50-89; the shadows at panel y 20 therefore land at screen y 70.
		panelGraphics.drawImage(backImage, 0, -50, 20);
		targetShadowSprite.draw(panelGraphics,targetX[0],20);
		targetShadowSprite.draw(panelGraphics,targetX[1],20);
		//-----------------命中复位-----------------------------------
		hitShown[0]=hitShown[1] = false;
		// Seeds the countdown that drawHits runs down; showHit sets it to 10 again on each hit.
		hitTimer[0]=hitTimer[1] = 10;
	}

	private void loadStep() {
		// drawLoading increments loadCounter after each call, so counter 0 does nothing, 1-7 each
		// load one group of resources, 8-11 fall to default as idle frames, and 12 marks loading
		// done, which takes 13 frames in all.
		switch (loadCounter) {
		case 0:
			return;
		case 1:
			playerImages[0] = Util.loadImage("/p" + Util.playerIds[0] + ".png");
			playerImages[1] = Util.loadImage("/p" + Util.playerIds[1] + ".png");
			dartImage=Util.loadImage("/toxo.png");
			hitMarkSprite=new Sprite("/tp.png", 2, 2);
			break;
		case 2:
			sceneImage = Util.loadImage("/c" + Util.sceneIndex + ".png");
			numberImage = Util.loadImage("/num.png");
			bubbleImage=Util.loadImage("/huan.png");
			break;
		case 3:
			// Scene 2 uses a taller target frame of 29 pixels, while the other scenes use 16.
			targetSprite=new Sprite("/j" + Util.sceneIndex + ".png", 16, Util.sceneIndex==2?29:16);
			targetShadowSprite=new Sprite("/jb" + Util.sceneIndex + ".png", 16, 16);
			break;
		case 4:
			// Offscreen buffer the size of the screen; resetState and updatePlayer draw into it
			// through backGraphics, so it must exist before either runs.
			backImage = Image.createImage(128, 128);
			backGraphics = backImage.getGraphics();
			break;
		case 5:
			// A 40-row strip shown at screen y 50, holding target shadows and hit marks in front
			// of the darts.
			panelImage = Image.createImage(128, 40);
			panelGraphics = panelImage.getGraphics();
			break;
		
		
		//风
		case 6:
			windLeftImage=Util.loadImage("/f1.png");
			windRightImage=Util.loadImage("/f2.png");
			windPanelImage=Util.loadImage("/windpanel.png");
			break;
			
		case 7:
			winSprite=new Sprite("/win.png", 2, 27,47);
			loseSprite=new Sprite("/lose.png", 2, 16,50);
			tieSprite=new Sprite("/pro.png", 23,44);
			break;
		
		case 12:
			loadFinished = true;
			break;
		default:
			return;
		}
	}

	private void drawLoading(Graphics g) {
		if (loadFinished) {
			if (pressedKey != 0) {
				// Resetting the counter and the flag makes the next visit to this screen load again
				// from the start. resetState must come after loading because it draws with the
				// loaded images.
				loadCounter = 0;
				loadFinished = false;
				resetState();
				setState((byte) 4);
				return;
			}
		} else {
			loadStep();
			loadCounter++;
		}
		// The screen is cleared to white on every loading frame before the bar or the prompt is
		// drawn.
		g.setColor(0xffffff);
		g.fillRect(0, 0, 128, 128);
		if (loadFinished) {
			Util.drawText(g, "按任意键开始", 64, 110, 17, 0xffffff, 0x13b6df);
		} else {
			g.setColor(0x13b6df);
			// The progress bar width is min(loadCounter, 10) * 10 + 28, so counter 5 gives 78
			// pixels and counters of 10 or more fill the full 128.
			g.fillRect(0, 124, (loadCounter > 10 ? 10 : loadCounter) * 10 + 2 * 14, 4);
			Util.drawText(g, "读取中", 22, 110, 20, 0xffffff, 0x13b6df);
		}
	}
	
	//--------------------------------------------------------------------------------------
	//--------------------------------------结束界面---------------------------------------
	//--------------------------------------------------------------------------------------
	
	private void drawEndDialog(Graphics g, byte p) {
		// The branch runs only once drawDialog returns true: choice 0 frees the game images and
		// goes to state 3, and any other choice returns to state p.
		if (drawDialog(g, "结束游戏？")) {
			if (confirmIndex == 0) {
				clearImages();
				setState((byte) 3);
			} else
				setState(p);
		}
	}

	//暂停菜单
	private void drawMenu(Graphics g) {
		// Key 14 or 17 confirms the highlighted item, while keys 11 and 13 move the highlight up
		// or down, wrapping between the two entries 0 and 1.
		if (isPressed((byte) 14) || isPressed((byte) 17))
			menuAction();
		else if (isPressed((byte) 11)) {
			menuIndex--;
			if (menuIndex < 0)
				menuIndex = 1;
		} else if (isPressed((byte) 13)) {
			menuIndex++;
			if (menuIndex == 2)
				menuIndex = 0;
		}
		// Draws a white page with dark bands at the top and bottom; the selected entry is shown in
		// white on the band colour, and the other entry in black on white.
		g.setColor(0xffffff);
		g.fillRect(0, 0, 128, 128);
		g.setColor(0x6666);
		g.fillRect(0, 0, 128, 30);
		g.fillRect(0, 98, 128, 30);
		Util.drawText(g, "继续游戏", 64, 50, 17,
				menuIndex == 0 ? 0xffffff : 0x000000, menuIndex == 0 ? 0x6666
						: 0xffffff);
		Util.drawText(g, "返回到主菜单", 64, 64, 17,
				menuIndex == 1 ? 0xffffff : 0x000000, menuIndex == 1 ? 0x6666
						: 0xffffff);
	}

	private void menuAction() {
		switch (menuIndex) {//继续游戏
		case 0:
			setState(resumeState);
			break;
		case 1:
			// The exit dialog is opened with option 1 preselected and returnState 12, so
			// cancelling it comes back to this pause menu.
			setState((byte) 13);
			confirmIndex=1;
			returnState = 12;
			break;
		}
	}

	/**
	 * Returns true when key 17 opened the exit dialog or key 18 opened the pause menu, and in
	 * either case remembers the current state so the game can resume; updateGame then skips the
	 * rest of that frame.
	 */
	private boolean checkInput() {
		if (pressedKey == 0)
			return false;
		boolean exitRequested = false;
		if (isPressed((byte) 17)) {
			returnState = getState();
			confirmIndex = 1;
			setState((byte) 13);
			exitRequested = true;
		}
		else if (isPressed((byte) 18)) {
			menuIndex = 0;
			resumeState = getState();
			setState((byte) 12);
			exitRequested = true;
		}
		return exitRequested;
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------游戏方法部分--------------------------------
	//--------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------
	//----------------------------------------主游戏绘制方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void drawGame(Graphics g) {
		updateGame();
		// The countdown's key clears the images and leaves for the menu, so that frame draws no game.
		if (getState() != 3)
			renderGame(g);
	}

	/**
	 * The update order each frame is: leave if a menu was opened, run only the end countdown once
	 * phase is 1, otherwise move both players, handle throw keys, and test for the round end.
	 */
	private void updateGame() {
		if (checkInput())
			return;
		switch (phase) {
		case 1:// 结束状态
			updateCountdown();
			return;
		default:
			for (byte index = 0; index < 2; index++) {
				updatePlayer(index);
			}
			// In single-player mode, updateAi handles both players' throw input; in two-player
			// mode, each player has a separate key.
			if (Util.singlePlayer)
				updateAi();
			else
				for (byte index = 0; index < 2; index++) {
					updateShot(index);
				}
			checkRoundEnd();
			return;
		}
	}

	/**
	 * Later draws cover earlier ones: background, hit panel, darts, players, aiming bars, wind
	 * gauge, scores, then the result overlay when the round is over.
	 */
	private void renderGame(Graphics g) {
		drawBackground(g);
		drawHits(g);
		drawDarts(g);
		drawPlayers(g);
		drawBars(g);
		drawWind(g);
		drawScores(g);
		switch (phase) {
		case 1:
			drawResultOverlay(g);
			break;
		}
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------玩家动作方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void updateShot(byte playerIndex) {
		// First press: computeThrow fixes the speed from the bar's current offset, and state 1
		// stops swingBar so the bar holds still. Second press: state 2 releases the dart. Presses
		// in state 2 are ignored.
		if (isPressed(actionKeys[playerIndex]))
			switch (playerStates[playerIndex]) {
			case 0:
				throwSpeed[playerIndex] = computeThrow(playerIndex);
				playerStates[playerIndex] = 1;
				return;
			case 1:
				playerStates[playerIndex] = 2;
				return;
			}
	}

	private void updateAi() {
		if (isPressed((byte) 14))
			switch (playerStates[0]) {
			case 0:
				throwSpeed[0] = computeThrow((byte) 0);
				playerStates[0] = 1;
				break;
			case 1:
				playerStates[0] = 2;
				break;
			}
		switch (playerStates[1]) {
		case 0:
			// The computer player locks its bar only when a random value from -10 to 10 equals
			// -barOffset[1], so it can lock only while the offset is within that range. In state
			// 1, it releases when the random value is exactly 0.
			if (Util.random(-10, 10) + barOffset[1] == 0) {
				throwSpeed[1] = computeThrow((byte) 1);
				playerStates[1] = 1;
			}
			return;
		case 1:
			if (Util.random(-10, 10) == 0)
				playerStates[1] = 2;
			return;
		}
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------玩家更新方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void updatePlayer(byte playerIndex) {
		// tickWind is called for each player, so windTimer advances twice per game frame.
		tickWind();
		switch (playerStates[playerIndex]) {//初始状态
		case 0:
			swingBar(playerIndex);
			movePlayerX(playerIndex);
			return;
		case 1:
			movePlayerX(playerIndex);
			return;
		case 2:
			// shotTimer starts at 20, so the dart moves on the 20 frames where the decremented
			// value is 19 down to 0, and the hit test runs when it reaches -1. On a miss the state
			// stays 2, later values go below -1 into the default branch, and the dart keeps flying
			// until isOutOfBounds resets it.
			switch (--shotTimer[playerIndex]) {
			case -1:
				if (checkHit(playerIndex)) {
					// Stamping the dart into backImage and the hit mark into panelImage makes
					// them permanent. The panel is drawn at screen y 50, so panel y 20-offset
					// lands at screen y 70-offset.
					backGraphics.drawImage(dartImage, spriteX[playerIndex], spriteY[playerIndex], 20);
					hitMarkSprite.draw(panelGraphics,spriteX[playerIndex],20-barOffset[playerIndex]);
					showHit(playerIndex, spriteX[playerIndex], 20-barOffset[playerIndex]);
					resetPlayer(playerIndex);
					shotTimer[playerIndex] = 20;
					playerStates[playerIndex] = 0;
				}
				break;
			default:
				// Example: with throwSpeed 34, fixedY falls 34 tenths per frame, from 880 to 200
				// after 20 frames, which leaves spriteY at 20.
				fixedX[playerIndex]+=applyWind(playerIndex);
				spriteX[playerIndex]=fixedX[playerIndex]/ 10;
				fixedY[playerIndex] -= throwSpeed[playerIndex];
				spriteY[playerIndex] = fixedY[playerIndex] / 10;
				break;
			}
			// Checked after both branches. After a hit, resetPlayer has already put the dart back
			// at y 88, so this test does not fire again.
			if (isOutOfBounds(playerIndex)) {
				resetPlayer(playerIndex);
				shotTimer[playerIndex] = 20;
				playerStates[playerIndex] = 0;
			}
		}
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------空气动力方法--------------------------------
	//--------------------------------------------------------------------------------------
	
	//依次等于100的时候改变风况
	private void tickWind() {
		// With two calls per frame, windTimer reaches 100 every 50 frames; wind is then drawn
		// again from Util.random(-7, 7) and the count restarts.
		windTimer++;
		if (windTimer == 100) {
			windTimer = 0;
			wind = Util.random(-7,7);
		}
	}

	//风向影响
	private int applyWind(byte playerIndex) {
		// The drift grows each frame, so the returned sideways step grows too. With wind 7 the
		// accumulator reads 21, 42, 63 and the step in tenths is 2, 4, 6, which bends the flight
		// path more and more.
		driftAccumulator[playerIndex] += wind * 3;
		return driftAccumulator[playerIndex]/10;
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------飞镖命中方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private int computeThrow(byte playerIndex) {
		// A bar above the centre (positive offset) counts in full, while one below counts at half,
		// with Java's truncating division. Offsets 10, -10, 25 and -25 give effective values 20,
		// 35, 5 and 42, and speeds 34, 26, 41 and 23, in tenths of a pixel per frame.
		int effectiveOffset = barOffset[playerIndex] >= 0 ? 30 - barOffset[playerIndex] : 30 - barOffset[playerIndex] / 2;
		return (88 - effectiveOffset) / 2;
	}

	/**
	 * The landing spot is taken as the dart's x and the bar offset as the vertical miss; the
	 * flight's y is not used. A hit lies within radius 15 (15 squared is 225) of a target's x.
	 */
	private boolean checkHit(byte playerIndex) {
		boolean hit = false;
		//中1区
		int distanceA = Math.abs(spriteX[playerIndex] - targetX[0]);
		//中2区
		int distanceB = Math.abs(spriteX[playerIndex] - targetX[1]);
		int verticalDistance = Math.abs(barOffset[playerIndex]);
		// Points for target 0 go to player 0 and points for target 1 to player 1, whichever player
		// threw. The targets sit 70 pixels apart, so at most one of these tests can pass.
		if (distanceA*distanceA+verticalDistance*verticalDistance <= 225) {
			addScore((byte) 0, distanceA, verticalDistance);
			hit = true;
		}
		if (distanceB*distanceB+verticalDistance*verticalDistance <= 225) {
			addScore((byte) 1, distanceB, verticalDistance);
			hit = true;
		}
		return hit;
	}

	//越界判定
	private boolean isOutOfBounds(byte playerIndex) {
		// The dart counts as gone once its top edge is more than 30 pixels above the screen, that
		// is, spriteY below -30.
		return spriteY[playerIndex] + 30 < 0;
	}

	/**
	 * Puts the dart back on the player's current x at rest height 88 and sets both fixed-point
	 * copies to match. The drift is cleared so the next flight starts with no sideways speed.
	 */
	private void resetPlayer(byte playerIndex) {
		spriteX[playerIndex]=playerPosX[playerIndex];
		spriteY[playerIndex]=88;
		fixedY[playerIndex]=spriteY[playerIndex]*10;
		fixedX[playerIndex]=spriteX[playerIndex]*10;
		driftAccumulator[playerIndex]=0;
	}
	//--------------------------------------------------------------------------------------
	//----------------------------------------左右移动方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void movePlayerX(byte playerIndex) {
		// The player walks one pixel per frame between its own target x minus 30 and plus 30;
		// player 0 ranges from -1 to 59. The equality tests depend on that one-pixel step.
		if (moveRight[playerIndex])
			playerPosX[playerIndex]++;
		else
			playerPosX[playerIndex]--;
		if (playerPosX[playerIndex] == targetX[playerIndex] + 30) {
			moveRight[playerIndex] = false;
		} else if (playerPosX[playerIndex] == targetX[playerIndex] - 30) {
			moveRight[playerIndex] = true;
		}
		// The resting dart is moved along with the player. It stays put only while it flies in
		// state 2, where this method is not called.
		fixedX[playerIndex]=playerPosX[playerIndex] * 10;
		spriteX[playerIndex]=fixedX[playerIndex] / 10;
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------上下移动方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void swingBar(byte playerIndex) {
		// The offset swings one step per frame between -25 and 25. drawBars draws it at y 75 -
		// offset, so 25 is the top of the grey bar (y 50) and -25 is its bottom (y 100).
		if (barDirection[playerIndex])
			barOffset[playerIndex]++;
		else
			barOffset[playerIndex]--;
		if (barOffset[playerIndex] == 25) {
			barDirection[playerIndex] = false;
		} else if (barOffset[playerIndex] == -25) {
			barDirection[playerIndex] = true;
		}
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------显示命中方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void showHit(byte playerIndex, int x, int y) {
		hitX[playerIndex] = x;
		hitY[playerIndex] = y;
		hitShown[playerIndex] = true;
		hitTimer[playerIndex] = 10;
	}

	/**
	 * x and y are the miss distances. A dead-centre hit scores 10; otherwise the score is 9 minus
	 * squared distance / 36. For example, x 6 and y 0 give 36 and 8 points, and the widest
	 * accepted miss, 225, gives 9 - 6 = 3.
	 */
	private void addScore(byte playerIndex, int x, int y) {
		int distanceSquared = x * x + y * y;
		if (distanceSquared == 0) {
			scores[playerIndex] += 10;
			hitScore[playerIndex] = 10;
		} else {
			scores[playerIndex] += 9 - distanceSquared/36;
			hitScore[playerIndex] = (byte) (9 - distanceSquared/36);
		}
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------结束界面方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	//胜负判定
	private void checkRoundEnd() {
		// Both players must be in state 0, so a dart still in flight lands before the winner is
		// decided, even after one score passes 100.
		if (playerStates[0] == 0 && playerStates[1] == 0
				&& (scores[0] >= 100 || scores[1] >= 100)) {
			decideWinner();
			phase = 1;
		}
	}

	private void decideWinner() {
		// Strict comparisons decide the result: winner 0 or 1 for a higher score, and 2 for equal
		// scores.
		if (scores[0] > scores[1]) {
			winner = 0;
		} else if (scores[0] < scores[1]) {
			winner = 1;
			if (Util.singlePlayer)
				return;
		} else if (scores[0] == scores[1])
			winner = 2;
	}

	//--------------------------------------------------------------------------------------
	//----------------------------------------结束計時方法-----------------------------------
	//--------------------------------------------------------------------------------------
	
	private void updateCountdown() {
		// After the round ends, 40 frames must pass before a key is accepted. The key then frees
		// the images and goes to state 3, and endTimer is set back to 40 for the next round.
		if (endTimer == 0) {
			if (pressedKey != 0) {
				endTimer = 40;
				clearImages();
				setState((byte) 3);
			}
		} else
			endTimer--;
	}

//--------------------------------------------------------------------------------------
//----------------------------------------绘画方法-----------------------------------
//--------------------------------------------------------------------------------------

	private void drawBackground(Graphics g) {
		g.drawImage(backImage, 0, 0, 20);
	}

	private void drawPlayers(Graphics g) {
		// Anchor 33 is HCENTER|BOTTOM, so playerPosX is the centre of the figure; the dart uses
		// the same x with TOP|LEFT.
		g.drawImage(playerImages[0], playerPosX[0], playerPosY[0], 33);
		g.drawImage(playerImages[1], playerPosX[1], playerPosY[1], 33);
	}

	private void drawDarts(Graphics g) {
		g.drawImage(dartImage, spriteX[0], spriteY[0], 20);
		g.drawImage(dartImage, spriteX[1], spriteY[1], 20);
	}

	private void drawHits(Graphics g) {
		// Stuck darts live in backImage, so this panel drawn at y 50 covers their lower parts with
		// the target shadows and hit marks.
		g.drawImage(panelImage, 0, 50, 20);
		for (byte i = 0; i < 2; i++) {
			if (hitShown[i]) {
				// The bubble and score sit 12 pixels above the hit point, converted from panel to
				// screen by adding 50. They rise one pixel per frame and disappear after hitTimer
				// counts down from 10.
				g.drawImage(bubbleImage, hitX[i], hitY[i] + 50 -12, 20);
				Util.drawNumber(g, numberImage, hitX[i], hitY[i] + 50 -12, 7, 10, hitScore[i],
						0);
				hitY[i]--;
				hitTimer[i]--;
				if (hitTimer[i] == 0)
					hitShown[i] = false;
			}
		}
		// Util.drawNumber may change the clip, so it is set back to the full screen for the
		// drawing that follows.
		g.setClip(0, 0, 128, 128);
	}

	private void drawBars(Graphics g) {
		g.setColor(0x999999);
		// Grey bar from y 50 to 100, green zone from 60 to 90, and a red centre line at 74-76. The
		// yellow marker at 75 - barOffset shows where the swing currently sits.
		g.fillRect(barX[0], 50, 6, 50);
		g.fillRect(barX[1], 50, 6, 50);
		g.setColor(0x009900);
		g.fillRect(barX[0], 60, 6, 30);
		g.fillRect(barX[1], 60, 6, 30);
		g.setColor(0x990000);
		g.fillRect(barX[0], 74, 6, 3);
		g.fillRect(barX[1], 74, 6, 3);
		g.setColor(0x000000);
		g.drawRect(barX[0], 50, 5, 49);
		g.drawRect(barX[1], 50, 5, 49);
		g.setColor(0xFFCC00);
		g.drawLine(barX[0], 75 - barOffset[0], barX[0] + 5, 75 - barOffset[0]);
		g.drawLine(barX[1], 75 - barOffset[1], barX[1] + 5, 75 - barOffset[1]);
	}

	private void drawWind(Graphics g) {
		// strength is the wind's size from 0 to 7, and its sign picks whether arrows are drawn
		// left or right of the centre at x 64.
		byte strength = (byte) Math.abs(wind);
		g.setColor(0x000000);
		g.fillRect(19, 1, 90, 10);
		int shift=Util.frameCount%6;
		g.drawImage(windPanelImage, 64, 0, 17);
	  // Draws strength+1 arrow images 6 pixels apart, shifted by frameCount%6 so they appear to
	  // scroll. The clip limits them to strength*6 pixels beside the centre: with wind -3 the clip
	  // covers x 44..61.
	  for (byte i = 0; i < strength+1; i++) {
		if (wind < 0) {
			g.setClip(62-strength*6, 2, strength*6, 8);
			g.drawImage(windLeftImage, 62-(i-1)*6-shift , 2, 24);

			// The black colour set earlier draws one pixel at the top and bottom of the clip's
			// outer column, marking the end of the strength range.
			g.fillRect(62-strength*6, 2, 1, 1);
			g.fillRect(62-strength*6, 9, 1, 1);
		}
		if (wind > 0) {
			g.setClip(66, 2, strength*6, 8);
			g.drawImage(windRightImage, 66+(i-1)*6+shift, 2, 20);

			// 65 + strength * 6 is the last column inside the right-hand clip, which starts at 66
			// and is strength * 6 wide.
			g.fillRect(65+strength*6, 2, 1, 1);
			g.fillRect(65+strength*6, 9, 1, 1);
		}
		}
	}

	private void drawScores(Graphics g) {
		// Player 0's score is drawn at the left edge and player 1's at the right, matching the
		// sides of their targets.
		Util.drawNumber(g, numberImage, 23, 42, 7, 10, scores[0], 3);
		Util.drawNumber(g, numberImage, 126, 42, 7, 10, scores[1], 3);
	}

	private void drawResultOverlay(Graphics g) {
		g.setClip(0, 0, 128, 128);
		if (endTimer == 0) {
			Util.drawText(g, "按任意键结束", 64, 110, 17, 0xffffff, 0x0);
		}
		switch(winner)
		{
		case 0:
			// Player 0 plays on the left, so when player 0 wins the win animation goes at x 32 and
			// the loss animation at x 96; the positions swap when player 1 wins.
			winSprite.animate(g,  32,  64,  4);
			loseSprite.animate(g,  96,  100,  4);
			break;
		case 1:
			winSprite.animate(g,  96,  64,  4);
			loseSprite.animate(g,  32,  100,  4);
			break;
		case 2:
			tieSprite.draw(g,64,80);
			break;
		}
	}
}
