/*
 * Runs one level of a catching game on a 240x320 area. load builds images and geometry; until it
 * clears initPending, onKey, update and paint return at once. Keys move the trolley, and drops
 * read its position through the static instance. Caught drops call addWeight, which grows the
 * plant, sets state to -1 on failure or 1 on success, and saves the next level. While menuOpen is
 * set, a pause menu takes all key input and is painted over any state.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends BaseScreen {

	/**
	 * Set by the constructor; Drop reaches the trolley, pot and bounds through it, so only the
	 * latest GameScreen is seen.
	 */
	public static GameScreen instance;

	private boolean menuOpen;

	private int digitWidth;
	private int digitHeight;
	/**
	 * Pixel limits for the trolley's edges; Drop narrows one side when a type-3 drop lands beside
	 * the trolley, and updateBounds restores both.
	 */
	public int leftBound;
	public int rightBound;
	public static int groundY;
	private int trolleyWidth;
	private int flowerpotY;
	public int potWidth;
	public int potY;
	/**
	 * Height at which Drop starts testing for a catch: the pot top, raised by addWeight to the top
	 * of the current plant image.
	 */
	public int landY;
	public int trolleyX;
	private int buttonSpacing;
	private int materialStartX;
	private int materialY;

	public int level;
	private int nextLevel;
	public int state;
	private int lastKey;
	private int repeatCount;
	private int repeatSpeed;
	public int vegetationIndex;
	private int menuStep;
	private int textScroll;

	private Image background;
	private Image goButton;
	private Image backButton;
	private Image resetButton;
	private Image menuButton;
	private Image arrow;
	private Image numbers;
	private Image trolley;
	private Image flowerpot;
	private Image successImage;
	private Image failImage;
	private int[] materialCounts;
	/**
	 * [0] is the row in the main list and [1] the yes/no row of the exit dialog; paint picks one
	 * by menuStep.
	 */
	private int[] menuCursor;
	private int[] menuItems;
	private String[] menuLabels;
	private Image[] vegetationImages;
	private Image[] materialImages;
	public Rect potBox;
	public Rect trolleyBox;
	private World world;

	public GameScreen(int level) {
		instance = this;
		this.level = level;
		initPending = true;
	}

	protected final void load() {
		try {
			// Four levels share one background and flowerpot, because (level - level % 4) >> 2
			// equals level / 4; e.g. level 6 gives (6 - 2) >> 2 = 1.
			int levelGroup = level - level % 4 >> 2;
			background = Image.createImage("/MainGame/Level" + levelGroup + ".png");
			goButton = Image.createImage("/Public/ButtonGo.png");
			backButton = Image.createImage("/Public/ButtonBack.png");
			resetButton = Image.createImage("/Public/ButtonReset.png");
			menuButton = Image.createImage("/Public/ButtonMenu.png");
			arrow = Image.createImage("/MainGame/Arrow.png");
			numbers = Image.createImage("/MainGame/Number.png");
			trolley = Image.createImage("/MainGame/Trolley.png");
			flowerpot = Image.createImage("/MainGame/Flowerpot" + levelGroup + ".png");
			successImage = Image.createImage("/MainGame/Success.png");
			failImage = Image.createImage("/MainGame/Fail.png");
			vegetationImages = new Image[3];
			materialImages = new Image[3];
			for (int i = 0; i < vegetationImages.length; i++) {
				vegetationImages[i] = Image.createImage("/MainGame/Vegetation" + level + i + ".png");
				materialImages[i] = Image.createImage("/MainGame/Material" + (i << 1) + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		groundY = 290;
		// The width left beside the go and menu buttons is split in quarters, and the three
		// material counters start 1.5 spacings left of centre.
		buttonSpacing = (240 - goButton.getWidth() - menuButton.getWidth()) / 4;
		materialStartX = 120 - (buttonSpacing * 3 >> 1);
		materialY = 315;
		digitWidth = numbers.getWidth() / 11;
		digitHeight = numbers.getHeight();
		trolleyWidth = trolley.getWidth();
		// The pot sits on the trolley and the plant on the pot, stacked up from groundY.
		flowerpotY = groundY - trolley.getHeight();
		potWidth = flowerpot.getWidth();
		potY = flowerpotY - flowerpot.getHeight();
		landY = potY;
		trolleyX = 120;
		vegetationIndex = 0;
		materialCounts = new int[]{0, 0, 0};
		menuCursor = new int[]{0, 0};
		// potBox starts with zero height and only gets a size from addWeight once a plant shows;
		// trolleyBox is centred on trolleyX.
		potBox = new Rect(0, 0, potWidth, 0);
		trolleyBox = new Rect(trolleyX - (trolleyWidth >> 1), flowerpotY, trolleyWidth, trolley.getHeight());
		world = new World();
		updateBounds();
		// Cleared last, so input, update and paint wait until every field above is set.
		initPending = false;
	}

	protected final void unload() {
		background = null;
		goButton = null;
		backButton = null;
		resetButton = null;
		menuButton = null;
		arrow = null;
		numbers = null;
		trolley = null;
		flowerpot = null;
		successImage = null;
		failImage = null;
		vegetationImages = null;
		materialImages = null;
		materialCounts = null;
		menuCursor = null;
		menuItems = null;
		menuLabels = null;
		potBox = null;
		trolleyBox = null;
		// The world's arrays are cleared along with the reference, so the sprites and images they
		// hold can be collected.
		world.heldDrop = null;
		world.spawns = null;
		world.materialImages = null;
		world.producerImages = null;
		world.sprites = null;
		world = null;
	}

	protected final void onKey(int key) {
		if (initPending) {
			return;
		}
		// While the menu is open, keys never reach the game: menuStep 0 is the list, and step 1 is
		// the help page or the exit dialog, chosen by the selected item.
		if (menuOpen) {
			// MenuOpen state
			switch (menuStep) {
			case 0:
				switch (key) {
				case -1:
					menuCursor[0] = menuCursor[0] > 0 ? menuCursor[0] - 1 : 0;
					break;
				case -2:
					menuCursor[0] = menuCursor[0] < menuItems.length - 1 ? menuCursor[0] + 1 : menuItems.length - 1;
					break;
				case -5:
					switch (menuItems[menuCursor[0]]) {
					case 0: // Resume game
						menuOpen = false;
						return;
					case 1: // Toggle sound
						// The assignment flips the flag before the test, so the label and the
						// music follow the new setting.
						if (MusicPlayer.musicEnabled = !MusicPlayer.musicEnabled) {
							menuLabels[1] = "Звук есть";
							MusicPlayer.play("/music.mid", -1);
						} else {
							menuLabels[1] = "Звук нет";
							MusicPlayer.stop();
						}
						return;
					case 2: // Help
						// Starting scroll value for the help text; paint passes it to
						// PanelDraw.drawTextBox and keeps what that returns.
						textScroll = Metrics.lineHeight << 1;
						menuStep++;
						return;
					case 3: // Exit
						menuStep++;
						return;
					}
					return;
				default:
					return;
				}
				return;
			case 1:
				// The selected item's id picks what step 1 shows: 2 the help page, 3 the exit
				// dialog.
				switch (menuItems[menuCursor[0]]) {
				case 2: // Help screen
					switch (key) {
					case -7: // Back
						menuStep--;
						return;
					}
					return;
				case 3: // Exit dialog
					switch (key) {
					case -1: // Cursor up
						menuCursor[1] = 0;
						return;
					case -2: // Cursor down
						menuCursor[1] = 1;
						return;
					case -5: // Select
						if (menuCursor[1] == 0) {
							// Yes: return to main menu
							exitRequested = true;
							GameCanvas.setScreen(new MainMenuScreen());
						} else {
							// No
							menuStep--;
							return;
						}
						return;
					}
					return;
				default:
					return;
				}
			default:
				return;
			}
		}
		// state
		switch (state) {
		case -1: // Fail
			switch (key) {
			case -6: // OK
				exitRequested = true;
				GameCanvas.setScreen(new LevelScreen(level));
				return;
			case -7: // Menu
				showMenu();
				return;
			}
			return;
		case 0: // Running
			// A new key restarts the acceleration
			if (lastKey != key) {
				repeatSpeed = 7;
				repeatCount = 0;
				lastKey = key;
			}
			switch (key) {
			case -3:
			case Canvas.KEY_NUM4: // Move left
				if (lastKey == key) {
					if (repeatCount > 1) {
						repeatSpeed++;
					}
					repeatCount++;
				}
				// Left raises the speed before counting, so repeated presses move 7, 7, 8, 9
				// pixels.
				moveTrolley(-repeatSpeed);
				return;
			case -4:
			// Trace: the first press resets speed to 7 and count to 0, then the count becomes 1
			// and the move is 7; the second press moves 8, the third 9.
			case Canvas.KEY_NUM6: // Move right
				if (lastKey == key) {
					repeatCount++;
					if (repeatCount > 1) {
						repeatSpeed++;
					}
				}
				moveTrolley(repeatSpeed);
				return;
			case -7: // Menu
				showMenu();
				return;
			}
			return;
		case 1: // Success
			switch (key) {
			case -6: // Next level/end
				// nextLevel is 12 only after the last of the 12 levels, and that ends the game.
				if (nextLevel < 12) {
					exitRequested = true;
					GameCanvas.setScreen(new LevelScreen(nextLevel));
					return;
				}
				exitRequested = true;
				GameCanvas.setScreen(new GameOverScreen());
				return;
			case -7: // Menu
				showMenu();
				return;
			}
			return;
		default:
			return;
		}
	}

	protected final void update() {
		if (initPending) {
			return;
		}
		switch (state) {
		case 0: // Running
			// The world only advances while running with the menu closed; fail and success freeze
			// it.
			if (menuOpen) {
				return;
			}
			// World logic
			world.update();
			return;
		case -1: // Fail
		case 1: // Success
			return;
		default:
			return;
		}
	}

	protected final void paint(Graphics graphics) {
		if (initPending) {
			return;
		}
		// Draw order sets layering, and the held drop comes after the plant, so a caught drop
		// shows on top of it.
		graphics.drawImage(background, 120, 320, Graphics.BOTTOM | Graphics.HCENTER);
		world.paint(graphics);
		graphics.drawImage(trolley, trolleyX, groundY, Graphics.BOTTOM | Graphics.HCENTER);
		graphics.drawImage(flowerpot, trolleyX, flowerpotY, Graphics.BOTTOM | Graphics.HCENTER);
		if (vegetationIndex > 0) {
			graphics.drawImage(vegetationImages[vegetationIndex - 1], trolleyX, potY, Graphics.BOTTOM | Graphics.HCENTER);
		}
		world.drawHeldDrop(graphics);
		for (int i = 0; i < materialCounts.length; i++) {
			int buttonX = materialStartX + i * buttonSpacing;
			int textRight = buttonX + materialImages[i].getWidth();
			graphics.drawImage(materialImages[i], buttonX, materialY, Graphics.BOTTOM | Graphics.LEFT);
			String digits = String.valueOf(materialCounts[i]);
			int digitTop = materialY - digitHeight;
			for (int j = 0; j < digits.length(); j++) {
				int digitX = textRight + digitWidth * j;
				// The eleventh cell of the strip is the minus sign
				int offset = digitWidth * 10;
				String digit = digits.substring(j, j + 1);
				if (!digit.equals("-")) {
					offset = digitWidth * Integer.parseInt(digit);
				}
				// Clipping to one cell and shifting the strip left by offset shows only that
				// character; with 8-pixel cells, digit 3 draws the strip 24 pixels left of digitX.
				graphics.setClip(digitX, digitTop, digitWidth, digitHeight);
				graphics.drawImage(numbers, digitX - offset, materialY, Graphics.BOTTOM | Graphics.LEFT);
			}
			Draw.resetClip(graphics);
		}
		switch (state) {
		case -1: // Fail
			graphics.drawImage(failImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
			graphics.drawImage(resetButton, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
			break;
		case 1: // Success
			graphics.drawImage(successImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
			graphics.drawImage(goButton, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
			break;
		}
		// Menu
		if (menuOpen) {
			// Pause menu
			String[] labels = menuLabels;
			if (menuStep == 1) {
				labels = new String[]{"Да", "Нет"};
			}
			// Two extra lines pad the panel, and (320 - itemLines) >> 1 centres it; with 20-pixel
			// lines and four labels, itemLines is 120 and panelTop 100.
			int itemLines = Metrics.lineHeight * (labels.length + 2);
			int panelTop = 320 - itemLines >> 1;
			int panelWidth = 180;
			int panelHeight = itemLines;
			int itemX = 40 + arrow.getWidth();
			int startY = panelTop + Metrics.lineHeight;
			PanelDraw.drawFrame(graphics, 30, panelTop, panelWidth, panelHeight);
			graphics.setColor(0xFFFFFF);
			for (int i = 0; i < labels.length; i++) {
				int y = startY + Metrics.lineHeight * i;
				int textY = y + (Metrics.lineHeight >> 1);
				// menuStep picks the cursor, so one loop serves both the list and the yes/no
				// dialog.
				if (i == menuCursor[menuStep]) {
					graphics.drawImage(arrow, itemX, textY, Graphics.VCENTER | Graphics.RIGHT);
				}
				graphics.drawString(labels[i], itemX, y, Graphics.TOP | Graphics.LEFT);
			}
			if (menuStep == 1 && menuItems[menuCursor[0]] == 2) {
				// Help page
				Draw.fillTiled(graphics, 0, 0, 240, 320);
				String helpText = "перевёл игру SampleUser.\nЗаходите на форум\nforum.example\nтам всегда новые игры.\nОписание:\nВаша задача вырастить\n12 растений, управляя\nтележкой с горшком и ловя\nнеобходимые ингредиенты.\nИзбегайте ненужного мусора\nчтобы цветок не погиб.\nКонтроль:\n4 - двигать влево;\n6 - двигать вправо;\nПравый софт - пауза;";
				textScroll = PanelDraw.drawTextBox(graphics, helpText, 0xFFFFFF, 10, 10, 220, 320 - backButton.getHeight() - 10, textScroll, -1);
				graphics.drawImage(backButton, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
			} else {
				graphics.drawImage(menuButton, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else {
			// Not pause menu
			graphics.drawImage(menuButton, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * Each opening returns to the list, rebuilds labels from the current music flag and maps the
	 * rows to the action ids that onKey switches on.
	 */
	private void showMenu() {
		menuOpen = true;
		menuStep = 0;
		menuItems = new int[]{0, 1, 2, 3};
		String soundLabel = MusicPlayer.musicEnabled
				? "Звук есть"
				: "Звук нет";
		menuLabels = new String[]{"Продолжить", soundLabel, "Помощь", "Выйти в меню"};
	}

	/**
	 * Clamps the centre so the trolley's edges stay between leftBound and rightBound; with bounds
	 * -10 and 250 and a 60-pixel trolley, the centre stays within 20 to 220. Both boxes then
	 * follow trolleyX for the drop tests.
	 */
	private void moveTrolley(int direction) {
		trolleyX += direction;
		int halfWidth = trolleyBox.width >> 1;
		int leftLimit = leftBound + halfWidth;
		int rightLimit = rightBound - halfWidth;

		if (trolleyX < leftLimit) {
			trolleyX = leftLimit;
		}
		if (trolleyX > rightLimit) {
			trolleyX = rightLimit;
		}
		potBox.left = trolleyX - (potBox.width >> 1);
		trolleyBox.left = trolleyX - halfWidth;
	}

	/**
	 * Drop passes its type and direction; type 3 fails at once, and any other type adds value to
	 * that material's count.
	 */
	public void addWeight(int materialType, int value) {
		if (materialType == 3) {
			state = -1;
			return;
		}
		materialCounts[materialType] += value;
		if (materialCounts[0] < 0 && materialCounts[1] < 0 && materialCounts[2] < 0) {
			// All materials below zero: the plant dies
			state = -1;
			return;
		}
		// Update vegetation index based on progress
		int minProgress = Integer.MAX_VALUE;
		for (int i = 0; i < 3; i++) {
			int progress = (materialCounts[i] << 2) / LevelData.thresholds[i][level];
			if (progress < minProgress) {
				minProgress = progress;
			}
		}
		if (minProgress > 3) {
			// Win level
			state = 1;
			nextLevel = level < 12 ? level + 1 : 12;
			// The unlocked level goes to record 1 of LY_SR, or is appended to a freshly recreated
			// store when none exists.
			if (Storage.storeExists("LY_SR")) {
				Storage.writeInt("LY_SR", 1, nextLevel);
			} else {
				Storage.recreateStore("LY_SR");
				Storage.appendInt("LY_SR", nextLevel);
			}
		} else {
			// Zero or negative progress shows no plant, since paint and the block below need an
			// index above 0.
			vegetationIndex = minProgress;
		}
		// The catch area grows to the plant image and landY rises to its top, so Drop tests
		// catches against the plant.
		if (vegetationIndex > 0) {
			Image currentVegetation = vegetationImages[vegetationIndex - 1];
			int width = currentVegetation.getWidth();
			int height = currentVegetation.getHeight();
			landY = potY - height;
			potBox.left = trolleyX - (width >> 1);
			potBox.top = potY - height;
			potBox.width = width;
			potBox.height = height;
		}
	}

	public final void updateBounds() {
		// The limits let the pot, not the wider trolley, reach each screen edge: a 60-pixel
		// trolley and a 40-pixel pot give an overhang of 10 and bounds of -10 and 250.
		int overhang = trolleyWidth - potWidth >> 1;
		leftBound = -overhang;
		rightBound = 240 + overhang;
	}

}
