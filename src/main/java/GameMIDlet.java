import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. It creates the game screen once, shows it and runs its frame
 * loop while the MIDlet is active.
 */
public class GameMIDlet extends MIDlet {
	//------------------------------------游戏画面----------------------------------------
	GameScreen screen;

	//--------------------------------------------------------------------------------------
	//-----------------------------------------生命周期------------------------------------
	//--------------------------------------------------------------------------------------
	
	protected void startApp() {
		// startApp runs again after each pause: the screen is made only the first time, the
		// frame loop starts every time.
		if (screen == null) {
			screen = new GameScreen(this);
			Display.getDisplay(this).setCurrent(screen);
		}
		screen.start();
	}

	protected void pauseApp() {
		screen.stop();
	}

	protected void destroyApp(boolean unconditional) {
		screen.stop();
	}

	//------------------------------------退出游戏----------------------------------------
	void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
