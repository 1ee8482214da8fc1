package sk.minotra.snakesio.util;

import javax.microedition.lcdui.Graphics;

/**
 * A fixed pool of square particles; when it is full, a new particle is dropped.
 */
public class Particles {
	final int MAX_PARTICLES = 512;

	int[] iX = new int[MAX_PARTICLES];
	int[] iY = new int[MAX_PARTICLES];
	int[] iVelX = new int[MAX_PARTICLES];
	int[] iVelY = new int[MAX_PARTICLES];
	int[] iAccX = new int[MAX_PARTICLES];
	int[] iAccY = new int[MAX_PARTICLES];
	int[] iSize = new int[MAX_PARTICLES];
	int[] iColor = new int[MAX_PARTICLES];
	int[] iLife = new int[MAX_PARTICLES];
	boolean[] bActive = new boolean[MAX_PARTICLES];

	public void createParticle2(int x, int y, int velX, int velY, int accX, int accY, int size,
			int color, int life) {
		// The first free slot is taken; when all 512 are in use, the call does nothing.
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (!bActive[i]) {
				iX[i] = x;
				iY[i] = y;
				iVelX[i] = velX;
				iVelY[i] = velY;
				iAccX[i] = accX;
				iAccY[i] = accY;
				iSize[i] = size;
				iColor[i] = color;
				iLife[i] = life;
				bActive[i] = true;
				return;
			}
		}
	}

	/**
	 * Each particle moves by its velocity and by the world's shift of this frame, its velocity
	 * takes the acceleration and its life counts down one; a particle whose life is already zero
	 * is freed, so a life of 1 is painted once.
	 */
	public void update2(int iShiftX, int iShiftY) {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (bActive[i]) {
				if (iLife[i] <= 0) {
					bActive[i] = false;
					continue;
				}
				// The position moves by the velocity from before this frame's acceleration:
				// velocity 2 with acceleration 1 moves by 2, then by 3.
				iX[i] += iVelX[i] + iShiftX;
				iY[i] += iVelY[i] + iShiftY;
				iVelX[i] += iAccX[i];
				iVelY[i] += iAccY[i];
				iLife[i]--;
			}
		}
	}

	public void paint2(Graphics g) {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (bActive[i]) {
				g.setColor(iColor[i]);
				// Size is the side of the square; a size of 0 or less draws nothing.
				g.fillRect(iX[i], iY[i], iSize[i], iSize[i]);
			}
		}
	}

	public void resetParticles() {
		// Only the flags are cleared, since createParticle2 overwrites every field of a slot.
		for (int i = 0; i < MAX_PARTICLES; i++)
			bActive[i] = false;
	}
}
