import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The screen under the game: the frame loop, the keys, the states and the menu screens. A
 * subclass's paint draws one frame for the current state.
 */
public abstract class BaseScreen extends Canvas implements Runnable {
	//------------------------------------游戏名称----------------------------------------
	static final String TITLE = "双人飞镖";
	//------------------------------------主菜单----------------------------------------
	static final String[] MENU_ITEMS = {"单人游戏", "双人游戏", "游戏设置", "游戏帮助", "关于", "退出"};
	//------------------------------------设置项----------------------------------------
	static final String[] SETTING_ITEMS = {"场景", "玩家一", "玩家二"};
	//------------------------------------帮助----------------------------------------
	static final String[] HELP_LINES = {"单人用FIRE键", "双人用1键和3键", "第一次按键蓄力",
			"第二次按键投掷", "风会吹偏飞镖", "先到100分获胜", "左软键结束游戏", "右软键暂停"};
	//------------------------------------关于----------------------------------------
	static final String[] ABOUT_LINES = {TITLE, "版本 1.0"};
	//------------------------------------帧间隔----------------------------------------
	/**
	 * 每帧100毫秒，每秒10帧
	 */
	static final int FRAME_MILLIS = 100;

	GameMIDlet midlet;
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	//------------------------------------画面状态----------------------------------------
	/**
	 * 1-读取 2-片头 3-主菜单 4-游戏 6-帮助 7-退出提示 10-设置 11-关于 12-暂停菜单 13-结束对话框
	 */
	private byte state = 2;
	/**对话框选否时返回的状态*/
	byte returnState;
	/**暂停菜单继续游戏时返回的状态*/
	byte resumeState;
	/**
	 * 0-是 1-否
	 */
	byte confirmIndex;
	byte menuIndex;
	//------------------------------------按键----------------------------------------
	/**
	 * 1..9-数字键 10-左 11-上 12-右 13-下 14-确定 17-左软键 18-右软键 0-无按键
	 */
	byte pressedKey;
	//------------------------------------读取----------------------------------------
	int loadCounter;
	boolean loadFinished;
	//------------------------------------帧线程----------------------------------------
	private Thread loop;

	public BaseScreen(GameMIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------状态方法------------------------------------
	//--------------------------------------------------------------------------------------
	
	byte getState() {
		return state;
	}

	void setState(byte state) {
		this.state = state;
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------帧循环------------------------------------
	//--------------------------------------------------------------------------------------
	
	void start() {
		loop = new Thread(this);
		loop.start();
	}

	void stop() {
		loop = null;
	}

	public void run() {
		// Each frame repaints and waits for the paint, then sleeps out the rest of its 100 ms. The
		// loop ends once stop or a later start has replaced it.
		while (loop == Thread.currentThread()) {
			long frameStart = System.currentTimeMillis();
			repaint();
			serviceRepaints();
			Util.frameCount++;
			long rest = FRAME_MILLIS - (System.currentTimeMillis() - frameStart);
			try {
				Thread.sleep(rest > 0 ? rest : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------按键方法------------------------------------
	//--------------------------------------------------------------------------------------
	
	protected void keyPressed(int keyCode) {
		if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9)
			pressedKey = (byte) (keyCode - KEY_NUM0);
		else if (keyCode == -6)
			pressedKey = 17;
		else if (keyCode == -7)
			pressedKey = 18;
		else
			switch (getGameAction(keyCode)) {
			case LEFT:
				pressedKey = 10;
				break;
			case UP:
				pressedKey = 11;
				break;
			case RIGHT:
				pressedKey = 12;
				break;
			case DOWN:
				pressedKey = 13;
				break;
			case FIRE:
				pressedKey = 14;
				break;
			}
	}

	boolean isPressed(byte key) {
		return pressedKey == key;
	}

	//--------------------------------------------------------------------------------------
	//-----------------------------------------菜单画面------------------------------------
	//--------------------------------------------------------------------------------------
	
	void drawIntro(Graphics g) {
		// About two seconds of frames, or any key, lead to the main menu.
		if (pressedKey != 0 || Util.frameCount >= 20)
			setState((byte) 3);
		g.setColor(0x6666);
		g.fillRect(0, 0, 128, 128);
		Util.drawText(g, TITLE, 64, 58, 17, 0xffffff, 0x000000);
	}

	void drawMainMenu(Graphics g) {
		if (isPressed((byte) 14) || isPressed((byte) 17))
			mainMenuAction();
		else if (isPressed((byte) 11))
			menuIndex = (byte) ((menuIndex + MENU_ITEMS.length - 1) % MENU_ITEMS.length);
		else if (isPressed((byte) 13))
			menuIndex = (byte) ((menuIndex + 1) % MENU_ITEMS.length);
		drawPage(g, TITLE, MENU_ITEMS, menuIndex);
	}

	private void mainMenuAction() {
		switch (menuIndex) {
		case 0://单人游戏
		case 1://双人游戏
			Util.singlePlayer = menuIndex == 0;
			setState((byte) 1);
			break;
		case 2:
			menuIndex = 0;
			setState((byte) 10);
			break;
		case 3:
			setState((byte) 6);
			break;
		case 4:
			setState((byte) 11);
			break;
		case 5:
			// confirmIndex 1 preselects no, which returns to this menu.
			returnState = 3;
			confirmIndex = 1;
			setState((byte) 7);
			break;
		}
	}

	void drawSettings(Graphics g) {
		// menuIndex picks the row: 0-场景, 1-玩家一, 2-玩家二. Leaving puts the main menu back on
		// 游戏设置.
		if (isPressed((byte) 14) || isPressed((byte) 18)) {
			menuIndex = 2;
			setState((byte) 3);
		} else if (isPressed((byte) 11))
			menuIndex = (byte) ((menuIndex + 2) % 3);
		else if (isPressed((byte) 13))
			menuIndex = (byte) ((menuIndex + 1) % 3);
		else if (isPressed((byte) 10))
			setSetting(menuIndex, (getSetting(menuIndex) + 2) % 3);
		else if (isPressed((byte) 12))
			setSetting(menuIndex, (getSetting(menuIndex) + 1) % 3);
		String[] rows = new String[3];
		for (byte i = 0; i < 3; i++)
			rows[i] = SETTING_ITEMS[i] + " < " + (getSetting(i) + 1) + " >";
		drawPage(g, MENU_ITEMS[2], rows, menuIndex);
	}

	private int getSetting(byte row) {
		return row == 0 ? Util.sceneIndex : Util.playerIds[row - 1];
	}

	private void setSetting(byte row, int value) {
		if (row == 0)
			Util.sceneIndex = value;
		else
			Util.playerIds[row - 1] = value;
	}

	void drawHelp(Graphics g) {
		if (pressedKey != 0)
			setState((byte) 3);
		drawPage(g, MENU_ITEMS[3], HELP_LINES, -1);
	}

	void drawAbout(Graphics g) {
		if (pressedKey != 0)
			setState((byte) 3);
		drawPage(g, MENU_ITEMS[4], ABOUT_LINES, -1);
	}

	void drawPrompt(Graphics g, byte p) {
		if (drawDialog(g, "退出游戏？")) {
			if (confirmIndex == 0)
				midlet.exit();
			else
				setState(p);
		}
	}

	//------------------------------------页面----------------------------------------
	/**
	 * A title band over lines of text; the line at selected, if any, is highlighted.
	 */
	private void drawPage(Graphics g, String title, String[] lines, int selected) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, 128, 128);
		g.setColor(0x6666);
		g.fillRect(0, 0, 128, 18);
		Util.drawText(g, title, 64, 2, 17, 0xffffff, 0x000000);
		int spacing = 108 / Math.max(lines.length, 6);
		for (int i = 0; i < lines.length; i++)
			Util.drawText(g, lines[i], 64, 21 + i * spacing, 17,
					selected == i ? 0xffffff : 0x000000, selected == i ? 0x6666 : 0xffffff);
	}

	//------------------------------------是否对话框----------------------------------------
	/**
	 * LEFT and RIGHT move confirmIndex between 是 (0) and 否 (1), and the dialog is drawn. Returns
	 * true when FIRE or the left soft key chooses.
	 */
	boolean drawDialog(Graphics g, String title) {
		if (isPressed((byte) 10))
			confirmIndex = 0;
		else if (isPressed((byte) 12))
			confirmIndex = 1;
		g.setColor(0xffffff);
		g.fillRect(24, 57, 80, 60);
		g.setColor(0x6666);
		g.drawRect(24, 57, 80, 60);
		Util.drawText(g, title, 64, 65, 17, 0xffffff, 0x000000);
		Util.drawText(g, "是", 44, 95, 17,
				confirmIndex == 0 ? 0xffffff : 0x000000, confirmIndex == 0 ? 0x6666 : 0xffffff);
		Util.drawText(g, "否", 84, 95, 17,
				confirmIndex == 1 ? 0xffffff : 0x000000, confirmIndex == 1 ? 0x6666 : 0xffffff);
		return isPressed((byte) 14) || isPressed((byte) 17);
	}
}
