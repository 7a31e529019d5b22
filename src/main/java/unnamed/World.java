package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Spawns the producer buildings, updates them together with the material
 * drops, and draws both.
 */
public final class World {

	/*
	 * Last created instance
	 */
	static World instance;

	private boolean ready;

	/** Produced materials images */
	public Image materialImages[];

	/** Frame counter used to alternate the animation frames */
	private int frame;

	/** Production spawning helper device */
	public Spawner spawns[];

	/** List of material drop */
	public Vector sprites;

	/** Pernicious drop that was caught, drawn by drawHeldDrop */
	public Drop heldDrop;

	/** Production spawners images */
	public Image producerImages[];
	public World() {
		instance = this;
		spawns = new Spawner[4];
		sprites = new Vector();
		loadImages();
		ready = false;
	}

	/**
	 * Loads the producer and material images
	 */
	private void loadImages() {
		try {
			/* Load producing buildings */
			producerImages = new Image[4];
			for (int i = 0; i < producerImages.length; i++) {
				producerImages[i] = Image.createImage("/MainGame/Producer" + i
						+ ".png");
			}
			/* Load materials */
			materialImages = new Image[7];
			for (int i = 0; i < materialImages.length; i++) {
				materialImages[i] = Image.createImage("/MainGame/Material" + i
						+ ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the game by running spawners and sprite engines
	 */
	public final void update() {
		if (Randomizer.nextInt(30) % 23 == 0) {
			int i, num, lvl = GameScreen.instance.level;
			num = Randomizer.nextInt(LevelData.producerOdds[3][lvl]);
			if (num < LevelData.producerOdds[0][lvl])
				i = 0;
			else if (num < LevelData.producerOdds[1][lvl])
				i = 1;
			else if (num < LevelData.producerOdds[2][lvl])
				i = 2;
			else if (num < LevelData.producerOdds[3][lvl])
				i = 3;
			else
				i = num;

			if (spawns[i] == null) {
				int side = Randomizer.nextInt(10);
				int startX = 240;
				int width = producerImages[i].getWidth(); 
				int height = producerImages[i].getHeight();
				int startY = 60 - height;
				if (i > 1) {
					width /= 2;
				}
				/* Even numbers start left of the screen */
				if (side % 2 == 0)
					startX = -width;
				spawns[i] = new Spawner(i, new Rect(startX, startY, width, height));
			}
		}

		/*
		 * Now update all the production spawners
		 */
		for (int i = 0; i < spawns.length; i++) {
			if (spawns[i] != null) {
				spawns[i].update();
			}
		}

		/*
		 * Now let's run all the sprites
		 */
		for (int j = 0; j < sprites.size(); j++) {
			((Drop) sprites.elementAt(j)).update();
		}
	}

	/**
	 * Paints all the little helpers like spawned producers and materials
	 */
	public final void paint(
			final Graphics graphics) {
		if (GameScreen.instance.state == 0) {
			frame++;
		}

		/*
		 * Draw the spawned production buildings
		 */
		for (int i = 0; i < spawns.length; i++) {
			if (spawns[i] != null) {
				Rect r = spawns[i].box;
				if (i < 2) {
					graphics.drawImage(producerImages[i], r.left, r.top,
							Graphics.LEFT | Graphics.TOP);
				} else {
					int offset = frame % 2 == 0 ? 0 : r.width;
					int x = r.left - offset;
					Spawner s = spawns[i];
					if (s.direction > 0) {
						Draw.drawRegion(graphics, producerImages[i], offset, 0,
								r.width, r.height, Sprite.TRANS_MIRROR,
								r.left, r.top, Graphics.LEFT | Graphics.TOP);
					} else {
						graphics.setClip(r.left, r.top, r.width, r.height);
						graphics.drawImage(producerImages[i], x, r.top,
								Graphics.LEFT | Graphics.TOP);
						Draw.resetClip(graphics);
					}
				}
			}
		}
		/*
		 * Draw the sprites
		 */
		for (int j = 0, max = sprites.size(); j < max; j++) {
			Drop s = (Drop) sprites.elementAt(j);
			graphics.drawImage(materialImages[s.getCode()], s.box.left,
					s.box.top, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Draws the held drop, if there is one
	 */
	public final void drawHeldDrop(
			final Graphics graphics) {
		if (heldDrop != null) {
			graphics.drawImage(materialImages[heldDrop.getCode()], heldDrop.box.left,
					heldDrop.box.top, Graphics.LEFT | Graphics.TOP);
		}
	}

	public final void removeSprite(Drop drop) {
		sprites.removeElement(drop);
	}
}
