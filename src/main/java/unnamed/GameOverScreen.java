/*
 * Static game-over screen showing a background centred on the 240x320 screen and a back button
 * anchored at the bottom-right corner. Key -7 returns to the main menu.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameOverScreen extends BaseScreen {
	private Image background;
	private Image buttonBack;

	protected final void load() {
		try {
			background = Image.createImage("/GameOver.png");
			buttonBack = Image.createImage("/Public/ButtonBack.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is cleared even if an image failed to load, so setScreen will not call load again.
		initPending = false;
	}

	protected final void unload() {
		background = null;
		buttonBack = null;
	}

	protected final void onKey(
			int code) {
		switch (code) {
			case -7:
				// The flag is set before setScreen, which unloads the current screen only when it
				// is true.
				exitRequested = true;
				GameCanvas.setScreen(new MainMenuScreen());
				break;
		}
	}

	protected final void update() {

	}

	protected final void paint(
			final Graphics graphics) {
		graphics.drawImage(background, 120,
				160,
				Graphics.VCENTER | Graphics.HCENTER);
		graphics.drawImage(buttonBack, 240,
				320, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
