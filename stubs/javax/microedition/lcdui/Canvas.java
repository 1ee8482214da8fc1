// Stand-in for the J2ME-on-Android layer (outside code that can't be had): a full-screen canvas
// whose view is the activity's; the activity hands it touches, keys and visibility changes.
package javax.microedition.lcdui;

import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas {
	/** The view that shows this canvas, set by the activity. */
	public View view;

	public int getWidth() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getScreenWidth();
	}

	public int getHeight() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getScreenHeight();
	}

	/** Asks for a redraw; safe from any thread. */
	public void repaint() {
		if (view != null)
			view.postInvalidate();
	}

	/**
	 * Ignored here; MIDP switches the canvas to full-screen mode.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	public abstract void paint(Graphics g);

	public void showNotify() {
	}

	public void hideNotify() {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}
}
