/*
 * Leaves the game from the main menu. The confirmation is first refused, which returns menuState
 * to 0, then accepted. The next left soft key must make the game request a URL and then ask to be
 * destroyed, and Phone records both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Leaving the game ends the loop; it runs in a JVM of its own */
public class ExitTest {

	@Test
	public void exitAsksThenOpensTheTranslatorsPageAndQuits() throws Exception {
		Phone.start();
		MainMenuScreen menu = (MainMenuScreen) Phone.show(new MainMenuScreen());
		Phone.press(JobsTest.LEFT);
		Phone.press(JobsTest.FIRE);
		assertEquals(Integer.valueOf(1), Phone.get(menu, "menuState"));
		Phone.press(JobsTest.RIGHT_SOFT);
		assertEquals("no goes back", Integer.valueOf(0), Phone.get(menu, "menuState"));
		Phone.press(JobsTest.FIRE);
		Phone.press(JobsTest.LEFT_SOFT);
		assertEquals(Integer.valueOf(2), Phone.get(menu, "menuState"));
		Phone.press(JobsTest.LEFT_SOFT);
		// The requests come from the loop thread, so this polls for up to two seconds.
		for (int i = 0; i < 100 && Phone.requests.size() < 2; i++) {
			Thread.sleep(20);
		}
		assertEquals(Arrays.asList(new Object[] {"http://games.example/dn.php?d=4&t=1&q=7&r=3&x=1", "destroyed"}),
				Phone.requests);
	}
}
