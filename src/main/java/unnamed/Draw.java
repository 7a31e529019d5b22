package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Graphics helper
 */
public final class Draw {

    private static Image blankTile =  null;
    
    private static int scrollStep = 2;
	/**
	 * Amount of in-between space reserved for the top hover
	 */
	private static final int padding = Metrics.lineHeight * 5;

	/**
	 * Resets the whole clip to its original size; full screen.
	 * 
	 * @param graphics - Where to render to
	 */
	public static void resetClip(
			final Graphics graphics) {
		graphics.setClip(0, 0, 240, 320);
	}

	/**
	 * Resets the clip and fills the whole screen with black.
	 * 
	 * @param graphics
	 * @param background not used
	 */
	public static void clearScreen(
			final Graphics graphics,
			final int background) {
		resetClip(graphics);
		graphics.setColor(0);
		graphics.fillRect(0, 0, 240, 320);
	}

	/**
	 * Fills an area with translucent black tiles.
	 * @param graphics
	 * @param clipX
	 * @param clipY
	 * @param clipW
	 * @param clipH
	 */
	public static void fillTiled(
			final Graphics graphics,
			int clipX,
			int clipY,
			int clipW,
			int clipH){
         int alpha = 153;
         int red = 0;
         int green = 0;
         int blue = 0;
         int width = 60;
         int height = 80;
     	 if (alpha != 0 || red != 0 || green != 0 || blue != 0 || blankTile == null) {
             int[] imageData = new int[width * height];
             if (alpha > 255)
                 alpha = 255;
             else if (alpha < 0)
                 alpha = 0;

             int drawColor = blue & 0xff |  (green & 0xff) << 8
                     |(red & 0xff)<<16|(alpha & 0xff) << 24;
             
             for (int i = 0; i < imageData.length; i++)
                 imageData[i] = drawColor;
             blankTile = Image.createRGBImage(imageData, width, height, true);
         }
         Image image = blankTile;

         int imageW = image.getWidth();
         int imageH = image.getHeight();
		 /*
		  * Pre-calculate the last possible coordinate for the fill area.
		  */
		 int right = clipX + clipW;
		 int bottom = clipY + clipH;
		 /*
		  * Draw image for image
		  */
		 graphics.setClip(clipX, clipY, clipW, clipH);
		 for (int x = clipX; x < right; x += imageW) {
			 for (int y = clipY; y < bottom; y += imageH) {
				 graphics.drawImage(image, x, y,
						 Graphics.LEFT | Graphics.TOP);
			 }
		 }
		 resetClip(graphics);
	}
	/**
	 * Draws a horizontally mirrored region of an image. The region always
	 * starts at source row 0; top, transform and align are not used.
	 * 
	 * @param graphics
	 * @param image
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 * @param transform
	 * @param screenLeft
	 * @param screenTop
	 * @param align
	 */
	public static void drawRegion(
			final Graphics graphics,
			final Image image,
			final int left,
			final int top,
			final int width,
			final int height,
			final int transform,
			final int screenLeft,
			final int screenTop,
			final int align) {
		graphics.drawRegion(image, left, 0, width, height, Sprite.TRANS_MIRROR, screenLeft,
				screenTop, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Wraps a long label into multiple lines, to be drawn in order.
	 * 
	 * Supports new lines by using \n. Does not break words at the moment.
	 * 
	 * @param label
	 * @param width
	 * @return the wrapped lines
	 */
	public static String[] wrapText(String label, int width) {
		Vector vector = new Vector();
		String substr;
		int start = 0;
		/* Mini algorithm */
		for (int i = 0, end, length = label.length(); i < length; i++) {
			end = i + 1;
			substr = label.substring(i, end);

			if (substr.equals("\n")) {
				vector.addElement(label.substring(start, i));
				start = end;
			}
			substr = label.substring(start, end);
			/* If it's larger... */
			if (Metrics.font.stringWidth(substr) > width) {
				substr = label.substring(start, i);
				vector.addElement(substr);
				start = i;
			}
		}
		/*
		 * If the last string didn't quite go over the width, we can still
		 * behold it as a fellow string.
		 */
		if (start < label.length()) {
			vector.addElement(label.substring(start, label.length()));
		}
		/*
		 * Extract content from vector and send it home to an array
		 */
		String[] result = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}

	/**
	 * Draws lines vertically, centred if they fit in the height, otherwise
	 * at the scrolled position.
	 * 
	 * @param graphics holding all the graphical data
	 * @param container string lines to draw on screen
	 * @param left coordinate
	 * @param top coordinate
	 * @param width
	 * @param height
	 * @param scroll base position used when the lines do not fit
	 * @param scrollSpeed steps added to the scroll position
	 * @return top of the first line
	 */
	public static int drawLines(
			final Graphics graphics,
			final String[] container,
			final int left,
			final int top,
			final int width,
			final int height,
			int scroll,
			final int scrollSpeed) {
		/* The amount of lines */
		int max = container.length;
		/* The amount of space for them */
		int contained = max * Metrics.lineHeight;
		/* Scoot! */
		int scooted = top;
		/* No scooting required */
		if (contained < height + 1) {
			scooted += (height - contained) >> 1;
		} else {
			scooted = scroll + scrollSpeed * scrollStep;
			/* Scoot */
			if (scooted + contained + padding < top) {
				scooted = top;
			}
		}
		/* Set the boundries */
		graphics.setClip(left, top, width, height);
		/* Loop the array and draw the strings on line */
		for (int i = 0, lineTop; i < max; i++) {
			lineTop = scooted + i * Metrics.lineHeight;
			if (lineTop + Metrics.lineHeight > top) {
				graphics.drawString(container[i], left, lineTop,
						Graphics.LEFT | Graphics.TOP);

			} else {
				graphics.drawString(container[i], left, lineTop + contained
						+ padding, Graphics.LEFT | Graphics.TOP);
			}
		}
		/* Re-set the boundries */
		resetClip(graphics);
		/* We need control of the scroll UI, so bring home the top position */
		return scooted;
	}
}
