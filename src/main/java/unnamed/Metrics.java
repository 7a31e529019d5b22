/*
 * Holds the small plain system font and its line height, fixed once at class load for all text
 * layout.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Metrics helper
 */
public final class Metrics {
	public static final Font font;
	public static final int lineHeight;

	static {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = font.getHeight();
	}
}
