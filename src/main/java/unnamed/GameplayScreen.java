/*
 * Level-select screen showing a 3-column grid of 12 cells, each drawn with one of four icon images
 * and its 1-based number. Progress, the count of unlocked levels, is read from record store LY_SR,
 * or the store is created holding 0. Keys move the selection within indices 0 to the last unlocked
 * level (at most 11). Key -5 or -6 opens a LevelScreen for the selected index, and -7 returns to
 * the main menu.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameplayScreen extends BaseScreen {
	/** Assets */
	private Image background;
	private Image buttonGo;
	private Image buttonBack;
	private Image[] levelIcons;

	/** Dimensions */
	private int originX;
	private int originY;
	private int cellSize;
	private int unlockedCount;
	private int selected;

	public GameplayScreen(
			final int level) {
		selected = level;
	}

	protected final void load() {
		try {
			background = Image.createImage("/SelectLevel/BG.png");
			buttonGo = Image.createImage("/Public/ButtonGo.png");
			buttonBack = Image.createImage("/Public/ButtonBack.png");
			levelIcons = new Image[4];
			for (int i = 0; i < levelIcons.length; i++) {
				levelIcons[i] = Image.createImage("/SelectLevel/LevelIcon"
						+ i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		/* Read the progress */
		if (Storage.storeExists("LY_SR")) {
			// readInt ignores the index argument and reads record 1, returning 0 on any error.
			unlockedCount = Storage.readInt("LY_SR", 1);
		} else {
			/* New game */
			Storage.recreateStore("LY_SR");
			unlockedCount = 0;
			// Appending to the freshly emptied store makes this value record 1, the record that
			// readInt reads.
			Storage.appendInt("LY_SR", unlockedCount);
		}
		/* Size */
		cellSize = 50;
		/* Margin */
		int xNudge = cellSize >> 1;
		/* Use center-ish point as allocation reference */
		originX = (240 - cellSize * 3 >> 1) + xNudge;
		// Shift binds looser than subtraction. With cellSize 50, originX is ((240-150)>>1)+25 = 70
		// and originY is ((320-200)>>1)+25 = 85, so cell centres run 70..170 across and 85..235
		// down.
		originY = (320 - (cellSize << 2) >> 1) + xNudge;
		initPending = false;
	}

	protected final void unload() {
		background = null;
		buttonGo = null;
		buttonBack = null;
		levelIcons = null;
	}

	protected final void onKey(
			int code) {
		/* Highest selectable level index */
		int lastSelectable = unlockedCount < 11 ? unlockedCount : 11;
		// lastSelectable caps movement at the last unlocked index and at 11, the last grid cell.
		// Keys -3 and -4 step by one and wrap around the ends. Keys -2 and -1 move a whole row of
		// three, but the selection stays put if the move would leave 0..lastSelectable.
		switch (code) {
			case -3:
				selected = selected > 0 ? selected - 1 : lastSelectable;
				break;
			case -4:
				selected = selected < lastSelectable ? selected + 1 : 0;
				break;
			case -2:
				int below = selected + 3;
				selected = below <= lastSelectable ? below : selected;
				break;
			case -1:
				int above = selected - 3;
				selected = above >= 0 ? above : selected;
				break;
			case -7:
				exitRequested = true;
				GameCanvas.setScreen(new MainMenuScreen());
				break;
			case -6:
			case -5:
				exitRequested = true;
				GameCanvas.setScreen(new LevelScreen(selected));
				break;
		}
	}

	protected final void update() {

	}

	protected final void paint(
			final Graphics graphics) {
		graphics.drawImage(background, 120, 0, Graphics.TOP | Graphics.HCENTER);
		/* Grid of 12 levels, 3 per row */
		for (int i = 0; i < 12; i++) {
			int x = originX + (i % 3) * cellSize;
			int y = originY + (i / 3) * cellSize;
			int state = 1;
			// The order of checks matters: locked cells get icon 0 first, then the selection gets
			// 2, then the newest unlocked cell gets 3, and all others get 1. Example with
			// unlockedCount 2 and selected 1: cells 0..2 get 1, 2 and 3, and cells 3..11 get 0.
			if (i > unlockedCount) {
				state = 0;
			} else if (i == selected) {
				state = 2;
			} else if (i == unlockedCount) {
				state = 3;
			}
			graphics.drawImage(levelIcons[state], x, y, Graphics.HCENTER
					| Graphics.VCENTER);
			// Starting the text half a line above the cell centre with a TOP anchor centres the
			// number vertically on the icon.
			graphics.drawString("" + (i + 1), x, y - (Metrics.lineHeight >> 1),
					Graphics.TOP | Graphics.HCENTER);
		}
		/* Buttons */
		graphics.drawImage(buttonGo, 0, 320,
				Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(buttonBack, 240,
				320, Graphics.BOTTOM | Graphics.RIGHT);
	}

}
