/*
 * Checks the game rules by calling screen, drop, storage and music methods directly on the test
 * thread, while Phone's game loop stays on the logo. Each test gets a freshly loaded level-0
 * GameScreen. Drops are added to World.instance.sprites and moved by calling their own update.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on. The game's own loop stays on the logo here;
 * these tests call the screens directly.
 */
public class RulesTest {

	private GameScreen game;

	@Before
	public void start() throws Exception {
		Phone.start();
		game = new GameScreen(0);
		game.load();
	}

	private static void deleteProgress() {
		try {
			RecordStore.deleteRecordStore("LY_SR");
		} catch (Exception e) {
			// nothing saved yet
		}
	}

	private Drop drop(int type, int direction, int left, int top) {
		// The drops are 16 by 16 with a third argument of 8, so one placed 32 above the pot
		// reaches it in four updates.
		Drop drop = new Drop(type, direction, 8, new Rect(left, top, 16, 16));
		World.instance.sprites.addElement(drop);
		return drop;
	}

	private static void update(Drop drop, int times) {
		for (int i = 0; i < times; i++) {
			drop.update();
		}
	}

	@Test
	public void collisionCountsOverlapAndTouchingButNotApart() {
		Rect a = new Rect(0, 0, 10, 10);
		assertTrue(Collision.intersects(a, new Rect(5, 5, 10, 10)));
		// Touching edges count: a box at x 10 meets one that spans 0 to 10, but a gap of 2 pixels
		// does not.
		assertTrue(Collision.intersects(a, new Rect(10, 0, 10, 10)));
		assertFalse(Collision.intersects(a, new Rect(12, 0, 10, 10)));
		assertFalse(Collision.intersects(a, new Rect(0, 12, 10, 10)));
	}

	@Test
	public void weightsGrowThePlantWinOrKillIt() throws Exception {
		game.addWeight(0, 4);
		game.addWeight(1, 3);
		// vegetationIndex stays 0 until all three materials have weight.
		assertEquals("one need below a quarter", 0, game.vegetationIndex);
		game.addWeight(2, 2);
		assertEquals(1, game.vegetationIndex);
		assertTrue("the plant raises where drops land", game.landY < game.potY);

		// The counts become -1, -1 and -1; state turns -1 only when the last of them goes
		// negative.
		game.addWeight(0, -5);
		game.addWeight(1, -4);
		assertEquals("one count is still zero or more", 0, game.state);
		game.addWeight(2, -3);
		assertEquals(-1, game.state);

		deleteProgress();
		game = new GameScreen(3);
		game.load();
		for (int i = 0; i < 3; i++) {
			// One below each threshold keeps state 0; one more of each wins, and winning level 3
			// stores 4.
			game.addWeight(i, LevelData.thresholds[i][3] - 1);
		}
		assertEquals(0, game.state);
		game.addWeight(0, 1);
		game.addWeight(1, 1);
		game.addWeight(2, 1);
		assertEquals(1, game.state);
		assertEquals(4, Storage.readInt("LY_SR", 1));
	}

	@Test
	public void dropsAreCaughtOnThePotOrVanishOnTheGround() throws Exception {
		int[] counts = (int[]) Phone.get(game, "materialCounts");
		Drop caught = drop(0, 1, game.trolleyX - 8, game.potY - 32);
		update(caught, 4);
		assertEquals(1, counts[0]);
		assertFalse(World.instance.sprites.contains(caught));

		Drop missed = drop(1, -1, 0, game.potY - 32);
		// At x 0 the drop misses the trolley and is removed at the ground without changing any
		// count.
		update(missed, 10);
		assertEquals(0, counts[1]);
		assertFalse(World.instance.sprites.contains(missed));
	}

	@Test
	public void perniciousDropFailsOnThePotOrTrolleyAndBlocksWhereItLands() throws Exception {
		// A type 3 drop on the pot fails the level and becomes heldDrop.
		Drop onPot = drop(3, 1, game.trolleyX - 8, game.potY - 32);
		update(onPot, 4);
		assertEquals(-1, game.state);
		assertSame(onPot, World.instance.heldDrop);

		game = new GameScreen(0);
		game.load();
		update(drop(3, 1, game.trolleyX + 10, game.potY - 32), 6);
		assertEquals("hits the trolley beside the pot", -1, game.state);

		game = new GameScreen(0);
		game.load();
		// A type 3 drop landed at x 40 blocks the trolley. Ten LEFT presses stop the trolley's
		// left edge at 56, the drop's right edge, and trolleyX sits 25 right of that edge.
		Drop left = drop(3, 1, 40, GameScreen.groundY - 20);
		update(left, 1);
		for (int i = 0; i < 10; i++) {
			game.onKey(-3);
		}
		assertEquals(56 + 25, game.trolleyX);
		// The drop stays for 50 more updates and is gone on the next one; after that, key 52 moves
		// the trolley past 56.
		update(left, 50);
		assertTrue(World.instance.sprites.contains(left));
		update(left, 1);
		assertFalse(World.instance.sprites.contains(left));
		game.onKey(52);
		assertEquals(56 + 25 - 7, game.trolleyX);

		update(drop(3, 1, 180, GameScreen.groundY - 20), 1);
		// A drop landed at x 180 sets the right bound to its left edge.
		assertEquals(180, game.rightBound);
	}

	@Test
	public void trolleySpeedsUpWhileAKeyRepeatsAndStopsAtTheEdges() {
		int x = game.trolleyX;
		game.onKey(-4);
		game.onKey(-4);
		game.onKey(-4);
		// Each repeat of the same key moves one pixel further: 7, 8, then 9.
		assertEquals(x + 7 + 8 + 9, game.trolleyX);
		game.onKey(-3);
		assertEquals("another key starts slow again", x + 7 + 8 + 9 - 7, game.trolleyX);
		for (int i = 0; i < 30; i++) {
			game.onKey(54);
		}
		// Key 54 moves right; trolleyX stops 25 inside the limits, at 225 on the right and at 15
		// on the left.
		assertEquals(250 - 25, game.trolleyX);
		for (int i = 0; i < 30; i++) {
			game.onKey(-3);
		}
		assertEquals(-10 + 25, game.trolleyX);
	}

	@Test
	public void wrapTextBreaksAtNewlinesAndAtTheWidth() {
		assertArrayEquals(new String[] {"ab", "c"}, Draw.wrapText("ab\nc", 200));
		String line = "Ваша задача вырастить 12 растений";
		int width = Metrics.font.stringWidth(line) / 2;
		String[] lines = Draw.wrapText(line, width);
		assertTrue(lines.length > 1);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(Metrics.font.stringWidth(lines[i]) <= width);
			joined.append(lines[i]);
		}
		// Joining the lines gives back the input, so wrapping loses no characters.
		assertEquals(line, joined.toString());

		Graphics g = Image.createImage(240, 320).getGraphics();
		int scroll = PanelDraw.drawTextBox(g, line + "\n1\n2\n3", 0, 0, 0, 0, 40, 0, -1);
		// Given null, drawTextBox reuses the lines it wrapped last time and returns the same
		// value.
		assertEquals("a null text redraws the lines wrapped before", scroll,
				PanelDraw.drawTextBox(g, null, 0, 0, 0, 0, 40, 0, -1));
	}

	@Test
	public void progressIsAbsentUntilAWinThenOneRecordIsOverwritten() throws Exception {
		deleteProgress();
		assertFalse(Storage.storeExists("LY_SR"));
		assertEquals(0, Storage.readInt("LY_SR", 1));
		JobsTest.win(game);
		assertEquals(1, Storage.readInt("LY_SR", 1));
		game = new GameScreen(6);
		game.load();
		JobsTest.win(game);
		// Winning level 6 overwrites record 1 with 7 and adds no second record.
		assertEquals(7, Storage.readInt("LY_SR", 1));
		RecordStore store = RecordStore.openRecordStore("LY_SR", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
	}

	@Test
	public void levelSelectCursorStaysAmongTheOpenLevels() throws Exception {
		Storage.recreateStore("LY_SR");
		Storage.appendInt("LY_SR", 2);
		GameplayScreen select = new GameplayScreen(0);
		select.load();
		// Each pair is a key and the selection expected after it: with 2 stored, the cursor wraps
		// over indexes 0 to 2, and UP and DOWN leave it in place.
		int[][] moves = {{-3, 2}, {-4, 0}, {-2, 0}, {-4, 1}, {-1, 1}, {-4, 2}, {-4, 0}};
		for (int i = 0; i < moves.length; i++) {
			select.onKey(moves[i][0]);
			assertEquals("move " + i, Integer.valueOf(moves[i][1]), Phone.get(select, "selected"));
		}
		Storage.writeInt("LY_SR", 1, 12);
		select = new GameplayScreen(0);
		select.load();
		select.onKey(-3);
		// With 12 stored, LEFT from 0 wraps to 11.
		assertEquals("past the last level", Integer.valueOf(11), Phone.get(select, "selected"));
		select.onKey(-2);
		assertEquals(Integer.valueOf(11), Phone.get(select, "selected"));
	}

	@Test
	public void musicPlaysOnlyWhenOnAndKnowsWav() throws Exception {
		MusicPlayer.release();
		MusicPlayer.musicEnabled = false;
		// With music off, play creates no player and leaves currentFile empty.
		MusicPlayer.play("/music.mid", -1);
		assertNull(Phone.get(MusicPlayer.class, "player"));
		assertEquals("", MusicPlayer.currentFile);
		MusicPlayer.musicEnabled = true;
		MusicPlayer.play("/x.wav", 1);
		assertEquals("audio/x-wav", ((Player) Phone.get(MusicPlayer.class, "player")).getContentType());
		MusicPlayer.release();
	}
}
