/*
 * Starts the game and ends it. On the first startApp the MIDlet stores itself in the static
 * instance and gives itself to a new SplashScreen. xConst builds a GameCanvas that opens on a
 * LogoScreen, and xCont shows that canvas and starts it, so xConst has to run first. The static
 * openUrl reaches the platform through instance.
 */
package com.galdanex.ygyl.midlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.LogoScreen;

public class MainMidlet extends MIDlet {

    /**
     * Set by startApp and read by openUrl, so openUrl needs a started MIDlet.
     */
    private static MainMidlet instance;

    /** Splash image, read by SplashScreen */
    byte[] xBbt = {
            111, -88, -85, -79, -21, -17, -34, -18, -7, -8, -8, -20, -81, -80, -75, -90,
            -8, -7, -8, -104, -7, -8, -8, -71, -16, -8, -7, -8, -8, 57, -103, -53,
            39, -8, -8, -7, -58, -81, -75, -73, -92, -127, 30, 11, 44, -57, -21, -7,
            -8, -20, -10, 88, -82, 79, 121, -125, -92, 71, -107, -16, -32, -40, -68, -30,
            119, -71, -40, -24, -15, -12, -10, 120, -72, -40, -23, -16, -12, -9, 119, -72,
            -39, -24, -16, -11, 25, 118, -8, -82, 27, 121, -69, 67, 93, 11, -5, -7,
            -8, -8, -7, -81, -77, -85, -76, 74, -73, -104, 118,
    };

    private GameCanvas canvas;

    protected void startApp() {
        // A later startApp, such as one after a pause, finds instance set and opens no second
        // splash.
        if (instance == null) {
            instance = this;
            new SplashScreen(this);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    void xConst() {
        canvas = new GameCanvas(new LogoScreen());
    }

    void xCont() {
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    /**
     * Called when the game loop ends: opens the given page, if any, and quits.
     */
    public static void openUrl(String url) {
        if (url != null) {
            try {
                instance.platformRequest(url);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Runs even when the request throws, so the application quits either way.
        instance.notifyDestroyed();
    }
}
