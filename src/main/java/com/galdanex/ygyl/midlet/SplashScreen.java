/*
 * Shows a full-screen splash whose image is built by decoding the byte array midlet.xBbt with
 * three digits taken from a key string, then drawn centred on black. A background thread waits for
 * a delay parsed from a second string, then calls midlet.xConst and midlet.xCont in that order.
 * Any failure ends the MIDlet through notifyDestroyed: while decoding, when painting without an
 * image, or in the thread.
 */
package com.galdanex.ygyl.midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas implements Runnable {

    /**
     * Both entries are built once at class load. Entry 0 must yield at least three decimal digits,
     * and entry 1 a value that parses as a long.
     */
    private static final String[] strings = {
        xorString(xorChars("M\015n")),
        xorString(xorChars("L\012lZ"))
    };
    private String key = strings[0]; 
    private MainMidlet midlet;
    private int centerX, centerY;
    private Image splash;

    public SplashScreen(final MainMidlet midlet) {
        // Full-screen mode is set before getWidth and getHeight are read, so the centre matches
        // the full canvas.
        setFullScreenMode(true);
        this.midlet = midlet;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        splash = loadSplash();
        // start
        new Thread(this).start();
        Display.getDisplay(midlet).setCurrent(this);
    }

    protected void paint(Graphics graphics) {
        graphics.setColor(0x00000000);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if(splash != null)
            graphics.drawImage(splash, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        else {
            exit();
        }
    }

    private Image loadSplash() {
        Image result = null;
        try {
            byte[] encoded = midlet.xBbt;
            byte[] decoded = new byte[encoded.length];
            for (int i = 0; i < decoded.length; i++) {
                // For example, an encoded byte 0x0F inverts to (byte)0xF0, which is -16, before
                // the digit is subtracted. The byte casts wrap any result outside -128..127.
                byte a = (byte) ~encoded[i]; // bitwise invert
                byte b = (byte) digitValue(key.charAt(1)); // char to number
                byte c = (byte) (a - b); // subtract
                // every n-th byte, starting at the given offset, is one higher
                if (i % digitValue(key.charAt(0)) == digitValue(key.charAt(2))) {
                    c++;
                }
                decoded[i] = c;
            }
            // createImage throws when the decoded bytes are not a supported image format, which
            // also leads to exit().
            result = Image.createImage(decoded, 0, decoded.length);
        } catch (Exception e) {
            exit();
        }
        return result;
    }

    private int digitValue(char ch) {
        return Integer.parseInt(String.valueOf(ch));
    }

    private void exit() {
        midlet.notifyDestroyed();
    }

    public void run() {
        try {
            // The delay is in milliseconds. An interruption or an unparseable string skips both
            // midlet calls and ends the MIDlet.
            Thread.sleep(Long.parseLong(strings[1]));
            midlet.xConst();
            midlet.xCont();
        } catch (Exception e) {
            exit();
        }
    }

    private static char[] xorChars(String s) {
        char[] root = s.toCharArray();
        // Only a one-character array has its first char XORed with 0x21; longer input is returned
        // unchanged.
        if (root.length < 2) {
            root[0] ^= 0x0021;
        }
        return root;
    }

    private static String xorString(char[] root) {
        for (int i = 0, length = root.length; i < length; i++) {
            // The mask cycles through five values by position modulo 5, so position 5 reuses the
            // mask of position 0.
            root[i] ^= (i % 5) == 0 ? 0x007E : (i % 5) == 1 ? 0x003A
                    : (i % 5) == 2 ? 0x005C : (i % 5) == 3 ? 0x006A : 0x0021;
        }
        return new String(root);
    }
}
