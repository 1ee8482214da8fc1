package sk.minotra.snakesio.screen;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that MainCanvas updates, paints and hands input to.
 */
public interface IScreen {
	/**
	 * lTick is the real milliseconds since the previous update; the game thread calls this while
	 * holding the canvas lock.
	 */
	void update(long lTick);

	void paint(Graphics g);

	void keyPressed(int iKeyCode);

	void keyReleased(int iKeyCode);

	void pointerPressed(int iX, int iY);

	void pointerDragged(int iX, int iY);

	void pointerReleased(int iX, int iY);

	void beforeShow();

	void afterHide();

	/**
	 * Called when the canvas is hidden; afterInteruption is called when it is shown again.
	 */
	void beforeInteruption();

	void afterInteruption();
}
