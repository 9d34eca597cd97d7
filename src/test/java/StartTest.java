/*
 * Starts the emulator and checks that the intro shows first and gives way to the main menu within
 * 40 frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheIntroThenTheMainMenu() throws Exception {
		Phone.start();
		assertNotNull("GameScreen is current", Phone.screen);
		assertEquals(2, Phone.screen.getState());
		assertEquals(3, Phone.waitForState(3, 40));
	}
}
