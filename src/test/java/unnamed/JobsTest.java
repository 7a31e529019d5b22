/*
 * Plays each part of the game inside the emulator that Phone starts, using only key codes and
 * reading private fields by reflection. Phone.show gives a screen to the running loop and waits
 * for it to load, so each test can begin at any screen. Phone.press waits until the loop has
 * handled the key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import com.galdanex.ygyl.midlet.SplashScreen;

/** One test a job of the game, played through the phone's keys */
public class JobsTest {

	/**
	 * The codes the game reads as soft and arrow keys; the tests also press 52 and 54, the digit
	 * keys 4 and 6.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	@Before
	public void start() throws Exception {
		// Phone starts the emulator once per JVM, so all tests share one running game; music
		// starts off so that the toggles begin from off.
		Phone.start();
		MusicPlayer.musicEnabled = false;
	}

	static int[] counts(GameScreen game) throws Exception {
		// Returns the screen's own array, so later reads see the changes the loop makes.
		return (int[]) Phone.get(game, "materialCounts");
	}

	static void awaitCount(GameScreen game, int material, int value) throws Exception {
		// Drops fall in the loop thread, so this polls for up to four seconds (200 times 20 ms)
		// before it asserts.
		for (int i = 0; i < 200 && counts(game)[material] != value; i++) {
			Thread.sleep(20);
		}
		assertEquals(value, counts(game)[material]);
	}

	static void win(GameScreen game) {
		// Adds each material's threshold for the level; RulesTest shows that reaching all three
		// thresholds wins the level and saves progress.
		for (int i = 0; i < 3; i++) {
			game.addWeight(i, LevelData.thresholds[i][game.level]);
		}
	}

	@Test
	public void startShowsTheSplashThenRunsTheLogoInTheGameCanvas() throws Exception {
		assertTrue(Phone.firstShown instanceof SplashScreen);
		assertNotNull("the splash decodes", Phone.get(Phone.firstShown, "splash"));
		assertTrue(Phone.current() instanceof GameCanvas);
		assertTrue(Phone.firstScreen instanceof LogoScreen);
		// Comparing the frame count before and after a pause proves that the loop thread keeps
		// running.
		int frames = Phone.frames();
		Thread.sleep(300);
		assertTrue("the loop runs", Phone.frames() > frames);
	}

	@Test
	public void soundPromptSetsTheSoundAndLeadsToTheMenu() throws Exception {
		LogoScreen logo = (LogoScreen) Phone.show(new LogoScreen());
		Phone.await(logo, "status", Integer.valueOf(1));
		Phone.press(LEFT_SOFT);
		assertTrue(MusicPlayer.musicEnabled);
		assertEquals("/logo/sound.mp3", MusicPlayer.currentFile);
		Phone.awaitScreen(MainMenuScreen.class);

		logo = (LogoScreen) Phone.show(new LogoScreen());
		Phone.await(logo, "status", Integer.valueOf(1));
		// No leaves music off and sets status 2; both answers end at the main menu.
		Phone.press(RIGHT_SOFT);
		assertFalse(MusicPlayer.musicEnabled);
		assertEquals(2, logo.status);
		Phone.awaitScreen(MainMenuScreen.class);
	}

	@Test
	public void mainMenuTogglesSoundOpensTextsAndStarts() throws Exception {
		MainMenuScreen menu = (MainMenuScreen) Phone.show(new MainMenuScreen());
		// One step right reaches the sound toggle, which FIRE turns on and then off.
		Phone.press(RIGHT);
		Phone.press(FIRE);
		assertTrue(MusicPlayer.musicEnabled);
		assertEquals("/music.mid", MusicPlayer.currentFile);
		Phone.press(FIRE);
		assertFalse(MusicPlayer.musicEnabled);

		// The next two items each open a text in menuState 1, which the right soft key closes.
		Phone.press(RIGHT);
		Phone.press(FIRE);
		assertEquals(Integer.valueOf(1), Phone.get(menu, "menuState"));
		assertTrue(((String) Phone.get(menu, "about")).indexOf("Контроль") > 0);
		Phone.press(RIGHT_SOFT);
		assertEquals(Integer.valueOf(0), Phone.get(menu, "menuState"));
		Phone.press(RIGHT);
		Phone.press(FIRE);
		assertTrue(((String) Phone.get(menu, "about")).indexOf("другие новые игры") > 0);
		Phone.press(RIGHT_SOFT);

		// Three steps left go back from the fourth item to the first, which opens the level
		// select.
		Phone.press(LEFT);
		Phone.press(LEFT);
		Phone.press(LEFT);
		Phone.press(FIRE);
		Phone.awaitScreen(GameplayScreen.class);
	}

	@Test
	public void levelSelectReadsTheProgressAndOpensADescription() throws Exception {
		try {
			RecordStore.deleteRecordStore("LY_SR");
		} catch (Exception e) {
			// first run already
		}
		GameplayScreen select = (GameplayScreen) Phone.show(new GameplayScreen(0));
		// Record 1 holds the stored count.
		assertEquals("first run saves level 1 open", 0, Storage.readInt("LY_SR", 1));

		// With 2 stored, the select reports two open levels, and the item at index 1 opens its
		// description.
		Storage.writeInt("LY_SR", 1, 2);
		select = (GameplayScreen) Phone.show(new GameplayScreen(0));
		assertEquals(Integer.valueOf(2), Phone.get(select, "unlockedCount"));
		Phone.press(RIGHT);
		Phone.press(FIRE);
		LevelScreen description = (LevelScreen) Phone.awaitScreen(LevelScreen.class);
		assertEquals(Integer.valueOf(1), Phone.get(description, "level"));

		Phone.show(new GameplayScreen(0));
		Phone.press(RIGHT_SOFT);
		Phone.awaitScreen(MainMenuScreen.class);
	}

	@Test
	public void levelDescriptionStartsTheLevelOrGoesBack() throws Exception {
		LevelScreen description = (LevelScreen) Phone.show(new LevelScreen(2));
		assertEquals(1, ((String[]) Phone.get(description, "textLines")).length);
		// Back returns to the select with the described level still selected; the left soft key
		// starts that level instead.
		Phone.press(RIGHT_SOFT);
		GameplayScreen select = (GameplayScreen) Phone.awaitScreen(GameplayScreen.class);
		assertEquals(Integer.valueOf(2), Phone.get(select, "selected"));

		Phone.show(new LevelScreen(2));
		Phone.press(LEFT_SOFT);
		assertEquals(2, ((GameScreen) Phone.awaitScreen(GameScreen.class)).level);
	}

	@Test
	public void playingMovesTheTrolleyAndCountsCaughtMaterials() throws Exception {
		Phone.show(new LevelScreen(0));
		Phone.press(LEFT_SOFT);
		GameScreen game = (GameScreen) Phone.awaitScreen(GameScreen.class);
		// Waits for the load, so that trolleyX holds its starting value.
		Phone.await(game, "initPending", Boolean.FALSE);
		int x = game.trolleyX;
		Phone.press(RIGHT);
		assertEquals(x + 7, game.trolleyX);
		// Key 52 is a different key from RIGHT, so it starts again at speed 7 and undoes the step
		// exactly.
		Phone.press(52);
		assertEquals(x, game.trolleyX);

		// A 16-wide drop, 8 left of trolleyX and 32 above the pot, lands on the pot; direction 1
		// adds one to material 1.
		World.instance.sprites.addElement(new Drop(1, 1, 8, new Rect(game.trolleyX - 8, game.potY - 32, 16, 16)));
		awaitCount(game, 1, 1);
		// Direction -1 subtracts, so material 2 goes to -1; state stays 0 because the other counts
		// are not negative.
		World.instance.sprites.addElement(new Drop(2, -1, 8, new Rect(game.trolleyX - 8, game.potY - 32, 16, 16)));
		awaitCount(game, 2, -1);
		assertEquals(0, game.state);
	}

	@Test
	public void afterALevelTheNextOneTheEndOrARetry() throws Exception {
		GameScreen game = (GameScreen) Phone.show(new GameScreen(0));
		win(game);
		Phone.press(LEFT_SOFT);
		assertEquals(Integer.valueOf(1), Phone.get(Phone.awaitScreen(LevelScreen.class), "level"));

		// Level 11 is the last level; after it is won, the keys that follow lead to GameOverScreen
		// and then to the main menu.
		game = (GameScreen) Phone.show(new GameScreen(11));
		win(game);
		Phone.press(RIGHT_SOFT);
		assertEquals(Boolean.TRUE, Phone.get(game, "menuOpen"));
		Phone.press(FIRE);
		Phone.press(LEFT_SOFT);
		Phone.awaitScreen(GameOverScreen.class);
		Phone.press(RIGHT_SOFT);
		Phone.awaitScreen(MainMenuScreen.class);

		game = (GameScreen) Phone.show(new GameScreen(5));
		// Weight of material 3 sets state -1, and the left soft key retries the same level.
		game.addWeight(3, 1);
		assertEquals(-1, game.state);
		Phone.press(LEFT_SOFT);
		assertEquals(Integer.valueOf(5), Phone.get(Phone.awaitScreen(LevelScreen.class), "level"));
	}

	@Test
	public void pauseMenuResumesTogglesSoundHelpsAndExits() throws Exception {
		GameScreen game = (GameScreen) Phone.show(new GameScreen(0));
		// Pause items, from the top: resume, the sound toggle, one that opens menuStep 1, and
		// exit.
		Phone.press(RIGHT_SOFT);
		assertEquals(Boolean.TRUE, Phone.get(game, "menuOpen"));
		Phone.press(DOWN);
		Phone.press(FIRE);
		assertTrue(MusicPlayer.musicEnabled);
		assertEquals("Звук есть", ((String[]) Phone.get(game, "menuLabels"))[1]);
		Phone.press(FIRE);
		assertEquals("Звук нет", ((String[]) Phone.get(game, "menuLabels"))[1]);

		Phone.press(DOWN);
		Phone.press(FIRE);
		assertEquals(Integer.valueOf(1), Phone.get(game, "menuStep"));
		Phone.press(RIGHT_SOFT);
		assertEquals(Integer.valueOf(0), Phone.get(game, "menuStep"));

		Phone.press(UP);
		Phone.press(UP);
		Phone.press(FIRE);
		assertEquals(Boolean.FALSE, Phone.get(game, "menuOpen"));

		// In the exit confirmation, DOWN picks no, which keeps the level, and UP picks yes, which
		// goes to the main menu.
		Phone.press(RIGHT_SOFT);
		Phone.press(DOWN);
		Phone.press(DOWN);
		Phone.press(DOWN);
		Phone.press(FIRE);
		Phone.press(DOWN);
		Phone.press(FIRE);
		assertEquals("no keeps the level", Integer.valueOf(0), Phone.get(game, "menuStep"));
		Phone.press(FIRE);
		Phone.press(UP);
		Phone.press(FIRE);
		Phone.awaitScreen(MainMenuScreen.class);
	}

	@Test
	public void hiddenCanvasStopsTheMusicAndOkResumes() throws Exception {
		MusicPlayer.musicEnabled = true;
		BaseScreen menu = Phone.show(new MainMenuScreen());
		Player music = (Player) Phone.get(MusicPlayer.class, "player");
		Displayable canvas = Phone.current();
		// Showing a Form hides the canvas; the game switches to AboutScreen and stops the player.
		Display.getDisplay(Phone.midlet).setCurrent(new Form("call"));
		Phone.awaitScreen(AboutScreen.class);
		assertFalse(music.getState() == Player.STARTED);

		// With the canvas back, the left soft key returns to the same menu and restarts the same
		// player.
		Display.getDisplay(Phone.midlet).setCurrent(canvas);
		Phone.await(GameCanvas.class, "hidden", Boolean.FALSE);
		Phone.press(LEFT_SOFT);
		assertSame(menu, Phone.screen());
		assertSame(music, Phone.get(MusicPlayer.class, "player"));
		assertEquals(Player.STARTED, music.getState());
	}

	@Test
	public void wonLevelStaysOpenForTheNextStart() throws Exception {
		win((GameScreen) Phone.show(new GameScreen(4)));
		GameplayScreen select = (GameplayScreen) Phone.show(new GameplayScreen(0));
		assertEquals(Integer.valueOf(5), Phone.get(select, "unlockedCount"));
	}

	@Test
	public void musicPlaysByTypeRestartsStopsAndReleases() throws Exception {
		MusicPlayer.musicEnabled = true;
		// Playing the file that is already loaded keeps the same Player; the content type follows
		// the file extension.
		MusicPlayer.play("/music.mid", -1);
		Player midi = (Player) Phone.get(MusicPlayer.class, "player");
		assertEquals("audio/midi", midi.getContentType());
		MusicPlayer.play("/music.mid", -1);
		assertSame(midi, Phone.get(MusicPlayer.class, "player"));

		MusicPlayer.play("/logo/sound.mp3", 1);
		Player mp3 = (Player) Phone.get(MusicPlayer.class, "player");
		assertEquals("audio/mpeg", mp3.getContentType());
		// stop only halts the player; release drops it and clears currentFile.
		MusicPlayer.stop();
		assertFalse(mp3.getState() == Player.STARTED);
		MusicPlayer.release();
		assertNull(Phone.get(MusicPlayer.class, "player"));
		assertEquals("", MusicPlayer.currentFile);
	}
}
