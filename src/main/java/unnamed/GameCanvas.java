package unnamed;

import com.galdanex.ygyl.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main canvas class, controls which screen gets loaded, if any, and focus on
 * controls. Render timer, including paint, is also controlled from here.
 */
public final class GameCanvas extends Canvas implements Runnable {

	/** For static access */
	private static GameCanvas instance;

	/**
	 * Current screen; the loop idles while it is null.
	 */
	private static BaseScreen screen = null;
	private static BaseScreen previousScreen = null;
	private static int frameCount = 0;
	private static String exitUrl = null;
	private static boolean exiting;

	/** true while the canvas is hidden */
	private static boolean hidden = false;

	/** the loop idles while this is set */
	private static boolean transitioning = false;

	/** Repaint after each update when true */
	private static boolean repaintEnabled = true;

	private static int keyCode = -999;

	/*
	 * Set by keyRepeated so the loop keeps delivering the key code until the
	 * key is released.
	 */
	private static boolean keyRepeating = false;

	/** Pointer control states */
	private static boolean dragging = false;

	/**
	 * Constructs the canvas and shows the given screen.
	 * 
	 * @param screen first screen to show
	 */
	public GameCanvas(
			final BaseScreen screen) {
		setFullScreenMode(true);
		instance = this;
		GameCanvas.screen = screen;
		setScreen(screen);
	}

	/**
	 * Starts the loop thread control
	 */
	public final void start() {
		new Thread(this).start();
	}

	/**
	 * Handles the loop point: keys, update and repaint, roughly every 100 ms.
	 */
	public final void run() {
		while (!exiting) {
			if (hidden || transitioning || screen == null) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			long start = System.currentTimeMillis();
			/* Key listener */
			int code;
			synchronized (this) {
				code = keyCode;
				if (!keyRepeating) {
					keyCode = -999;
				}
			}
			if (code != -999) {
				screen.onKey(code);
			}
			/*
			 * Run game logic
			 */
			screen.update();
			/*
			 * Repaint and wait for the paint to finish
			 */
			if (repaintEnabled) {
				instance.repaint();
				instance.serviceRepaints();
			}
			frameCount++;
			/* Sleep */
			long timeInside = System.currentTimeMillis() - start;
			long estimated = timeInside < 100L ? 100L - timeInside : 1L;
			try {
				Thread.sleep(estimated);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		/* Notify the MIDlet and let it do the rest */
		MainMidlet.openUrl(exitUrl);
	}

	/**
	 * Paints the screens
	 */
	protected final void paint(
			Graphics graphics) {
		graphics.setFont(Metrics.font);
		Draw.clearScreen(graphics, 0);
		screen.paint(graphics);
	}

	/**
	 * Relays the key press along with its key event index to the internal
	 * controller, if that one is active.
	 * 
	 * @param code associates a run-time unique key index code for a device key
	 */
	protected final synchronized void keyPressed(
			int code) {
		keyCode = code;
	}

	/**
	 * Key is being held down
	 * 
	 * @param code
	 */
	protected final synchronized void keyRepeated(
			int code) {
		keyRepeating = true;
		keyCode = code;
	}

	/**
	 * It is ended.
	 * 
	 * @param code
	 */
	protected final synchronized void keyReleased(
			int code) {
		if (keyRepeating) {
			keyRepeating = false;
			keyCode = -999;
		}
	}

	/**
	 * Ignored.
	 * 
	 * @param x position
	 * @param y position
	 */
	protected final void pointerPressed(
			int x,
			int y) {
	}

	/**
	 * Stylus being moved.
	 * 
	 * @param x position
	 * @param y position
	 */
	protected final void pointerDragged(
			int x,
			int y) {
		dragging = true;
	}

	/**
	 * Stylus released.
	 * 
	 * @param x position
	 * @param y position
	 */
	protected final void pointerReleased(
			int x,
			int y) {
		if (dragging) {
			dragging = false;
		}
	}

	/**
	 * Pauses the music and, unless transitioning, stops the loop and switches
	 * to the about screen.
	 */
	public final void hideNotify() {
		if (MusicPlayer.musicEnabled) {
			MusicPlayer.stop();
		}
		if (transitioning) {
			return;
		}
		hidden = true;
		setScreen(new AboutScreen());
	}

	/**
	 * The screen reclaims me.
	 */
	public final void showNotify() {
		transitioning = false;
		hidden = false;
	}

	/**
	 * Sets up the current screen, unloading the old one if it asked to exit
	 * and loading the new one if necessary.
	 * 
	 */
	public static void setScreen(
			final BaseScreen next) {
		if (screen != null && screen.exitRequested) {
			screen.unload();
			screen = null;
			System.gc();
		}
		/* Remember the last screen that is not the about screen */
		if (!(next instanceof AboutScreen)) {
			previousScreen = next;
		}
		/* Exchange this screen with the new one */
		screen = next;
		if (next.initPending) {
			next.load();
		}
	}

	/**
	 * Stops the loop; the given string is passed to MainMidlet.openUrl
	 * afterwards.
	 * 
	 * @param url
	 */
	public static void requestExit(
			String url) {
		exiting = true;
		exitUrl = url;
	}

	public static BaseScreen getPreviousScreen() {
		return previousScreen;
	}

	public static boolean isHidden() {
		return hidden;
	}

	public static boolean isTransitioning() {
		return transitioning;
	}

	public static void setTransitioning(
			boolean transitioning) {
		GameCanvas.transitioning = transitioning;
	}
}
