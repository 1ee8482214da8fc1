/*
 * The constructor fixes the static screen size, creates the shared SoundManager, shows the main
 * screen and only then starts the game thread, so the first update comes after beforeShow. Each
 * loop pass and every paint, pointer, key and visibility callback hold this canvas's lock, which
 * tests also take to read screen state between updates.
 */
package sk.minotra.snakesio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.snakesio.fx.SoundManager;
import sk.minotra.snakesio.screen.IScreen;
import sk.minotra.snakesio.screen.ScreenMain;

/**
 * Full-screen canvas running the game thread: about 30 updates a second, each given the real
 * milliseconds since the last one. Updates, painting and input take turns on this object.
 */
public class MainCanvas extends Canvas implements Runnable {
	public static int WIDTH;
	public static int HEIGHT;
	public static int lastPointerPressedY;
	public static SoundManager soundManager;

	final int FRAME_TIME = 33;

	IScreen screen;
	private boolean bInterrupted = false;
	private volatile boolean bRunning = true;

	public MainCanvas() {
		setFullScreenMode(true);
		WIDTH = getWidth();
		HEIGHT = getHeight();
		soundManager = new SoundManager();
		// Needs WIDTH and HEIGHT, so it runs after they are read.
		Resources.initGraphicsDirs(WIDTH, HEIGHT);
		screen = new ScreenMain(this);
		screen.beforeShow();
		Thread thread = new Thread(this, "game");
		// A daemon thread doesn't keep the VM alive on its own.
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		long lLast = System.currentTimeMillis();
		while (bRunning) {
			long lNow = System.currentTimeMillis();
			synchronized (this) {
				screen.update(lNow - lLast);
			}
			lLast = lNow;
			// Tops the frame up to 33 ms: an update of 10 ms sleeps 23, while one of 40 ms gives
			// -7 and still sleeps 1.
			long lSleep = FRAME_TIME - (System.currentTimeMillis() - lNow);
			try {
				Thread.sleep(lSleep > 1 ? lSleep : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Ends the game thread and lets the screen stop its sound. */
	public synchronized void stop() {
		// Volatile, so the loop sees it; the thread leaves after its current sleep.
		bRunning = false;
		screen.afterHide();
	}

	public boolean isInterrupted() {
		return bInterrupted;
	}

	public synchronized void paint(Graphics g) {
		screen.paint(g);
	}

	public synchronized void pointerPressed(int x, int y) {
		lastPointerPressedY = y;
		screen.pointerPressed(x, y);
	}

	public synchronized void pointerDragged(int x, int y) {
		screen.pointerDragged(x, y);
	}

	public synchronized void pointerReleased(int x, int y) {
		screen.pointerReleased(x, y);
	}

	public synchronized void keyPressed(int keyCode) {
		screen.keyPressed(keyCode);
	}

	public synchronized void keyReleased(int keyCode) {
		screen.keyReleased(keyCode);
	}

	public synchronized void hideNotify() {
		bInterrupted = true;
		screen.beforeInteruption();
	}

	public synchronized void showNotify() {
		bInterrupted = false;
		screen.afterInteruption();
	}
}
