/*
 * An axis-aligned rectangle whose right and bottom edges are exclusive: getRight and getBottom are
 * the first coordinates outside it.
 */
package sk.minotra.snakesio.util;

public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public int getCenterX() {
		// Rounds down: x 10 with width 5 gives 12.
		return x + width / 2;
	}

	public int getCenterY() {
		return y + height / 2;
	}

	public boolean contains(int iX, int iY) {
		return iX >= x && iX < getRight() && iY >= y && iY < getBottom();
	}

	/** True when the two overlap; false for null, an empty point slot. */
	public boolean intersects(Rectangle rect) {
		// The comparisons are strict, so rectangles that only touch, one ending at 15 and the next
		// starting at 15, don't overlap.
		return rect != null && x < rect.getRight() && rect.x < getRight() && y < rect.getBottom()
				&& rect.y < getBottom();
	}
}
