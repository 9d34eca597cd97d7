/*
 * Checks both answers of the main menu's exit prompt: 否 brings back the main menu, and 是 ends both
 * the frame loop and the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** In a JVM of its own, since 是 ends the MIDlet. */
public class ExitPromptTest {
	@Test
	public void exitPromptNoReturnsYesEndsTheMIDlet() throws Exception {
		MenuTest.startPhone();
		int fire = Phone.screen.getKeyCode(Canvas.FIRE);
		assertEquals(7, MenuTest.choose(5, fire));
		Phone.press(fire);
		assertEquals(3, Phone.screen.getState());
		assertEquals(7, MenuTest.choose(5, fire));
		Phone.action(Canvas.LEFT);
		// This uses key rather than press, because press waits for frames that never come once the
		// loop has ended.
		Phone.key(fire);
		Thread.sleep(500);
		int frame = Util.frameCount;
		Thread.sleep(500);
		assertEquals("the frame loop has ended", frame, Util.frameCount);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
