package unnamed;

public final class Drop extends Actor {

	private int type;
	private int direction;
	private int speed;
	private int landTick;
	private boolean falling;

	public Drop(int type, int direction, int speed, Rect box) {
		this.type = type;
		this.direction = direction;
		this.speed = speed;
		this.box = box;
		falling = true;
	}

	protected final void update() {
		ticks++;
		if (landTick > 0) {
			if (ticks - landTick > 50) {
				// Grounded drop is removed after a while and frees the trolley
				GameScreen.instance.updateBounds();
				World.instance.removeSprite(this);
			}
			return;
		}
		if (!falling) {
			// Drop was caught
			return;
		}
		box.top += speed;
		if (box.top + box.height > GameScreen.groundY) {
			// Drop hit ground
			if (type != 3) {
				// Other drops vanish
				World.instance.removeSprite(this);
				return;
			}
			// Type 3 stays on the ground and blocks the trolley
			box.top = GameScreen.groundY - box.height;
			landTick = ticks;
			GameScreen gameInstance = GameScreen.instance;
			int halfDropWidth = box.width >> 1;
			int dropCenter = box.left + halfDropWidth;
			if (dropCenter <= gameInstance.trolleyX) {
				// Block on left side
				gameInstance.leftBound = dropCenter + halfDropWidth;
			} else {
				// Block on right side
				gameInstance.rightBound = dropCenter - halfDropWidth;
			}
			return;
		}
		GameScreen gameInstance = GameScreen.instance;
		boolean handled = false;
		int dropCenter;
		if (box.top + box.height >= gameInstance.landY) {
			// Drop reached the top of the plant
			int halfPotWidth = gameInstance.potWidth >> 1;
			dropCenter = box.left + (box.width >> 1);
			if (dropCenter > gameInstance.trolleyX - halfPotWidth && dropCenter < gameInstance.trolleyX + halfPotWidth) {
				// Drop on pot
				int halfDropSpeedPlusOne = (speed >> 1) + 1;
				if (box.top < gameInstance.potY + halfDropSpeedPlusOne && box.top > gameInstance.potY - halfDropSpeedPlusOne) {
					// Add to vegetation pot
					gameInstance.addWeight(type, direction);
					handled = true;
				}
			}
			if (!handled) {
				if (gameInstance.vegetationIndex != 0 && Collision.intersects(gameInstance.potBox, box)) {
					// Add to vegetation pot
					gameInstance.addWeight(type, direction);
					handled = true;
				} else if (type == 3 && Collision.intersects(gameInstance.trolleyBox, box)) {
					// Type 3 hitting the trolley fails the level
					gameInstance.state = -1;
					handled = true;
				}
			}
		}
		if (!handled) {
			// Drop hit nothing
			return;
		}
		if (type == 3) {
			// Type 3 stays held by the world
			falling = false;
			World.instance.heldDrop = this;
			return;
		}
		World.instance.removeSprite(this);
	}

	public final int getCode() {
		return (type << 1) + (direction == 1 ? 0 : 1);
	}

}
