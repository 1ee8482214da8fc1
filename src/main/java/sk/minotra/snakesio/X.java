/*
 * Builds the one MainCanvas on the first startApp, makes it current on every call, and stops its
 * game thread on destroy; quitApp reaches the instance through singleton, which the constructor
 * sets.
 */
package sk.minotra.snakesio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the one MainCanvas.
 */
public class X extends MIDlet {
	public static X singleton;

	MainCanvas mainCanvas;

	public X() {
		singleton = this;
	}

	public void startApp() {
		if (mainCanvas == null)
			mainCanvas = new MainCanvas();
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (mainCanvas != null)
			mainCanvas.stop();
	}

	public static void quitApp() {
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
