/*
 * Checks three utility classes on their own: rectangle overlap and containment at the edges, the
 * ranges of the two random helpers, and the Particles pool, drawn into a 40x40 bitmap whose pure
 * white pixels are counted.
 */
package sk.minotra.snakesio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.snakesio.MidletTestRunner;

/**
 * Rectangle, RandomNum and Particles, as collisions, spawning and effects use them.
 */
@RunWith(MidletTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesSupportTest {
	@Test
	public void rectanglesOverlapOnlyWhenTheyShareArea() {
		Rectangle r = new Rectangle(10, 10, 10, 10);
		assertFalse(r.intersects(null));
		assertTrue(r.intersects(new Rectangle(19, 19, 5, 5)));
		// The rectangle covers 10 to 19, so one starting at 20 only touches it, and contains(20,
		// 15) is false.
		assertFalse(r.intersects(new Rectangle(20, 10, 5, 5)));
		assertFalse(r.intersects(new Rectangle(10, 20, 5, 5)));
		assertTrue(r.contains(10, 10));
		assertFalse(r.contains(20, 15));
	}

	@Test
	public void randomValuesStayInTheirRanges() {
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 300; i++) {
			int v = RandomNum.getRandomInt(2);
			// getRandomInt(2) gives -1, 0 or 1, and 300 draws must hit all three.
			assertTrue(v > -2 && v < 2);
			seen[v + 1] = true;
			int u = RandomNum.getRandomUInt(3);
			assertTrue(u >= 0 && u < 3);
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
	}

	static int white(Particles p) {
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		p.paint2(new Graphics(new android.graphics.Canvas(b)));
		int n = 0;
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 40; y++)
				if (b.getPixel(x, y) == 0xFFFFFFFF)
					n++;
		return n;
	}

	@Test
	public void particlesMoveWithTheWorldLiveTheirLifeAndDropWhenThePoolIsFull() {
		Particles p = new Particles();
		p.createParticle2(5, 5, 1, 0, 1, 0, 2, 0xFFFFFF, 1);
		p.update2(3, 2);
		// From (5, 5), update2(3, 2) must give (9, 7), x velocity 2 and four white pixels; the
		// next update ends its life.
		assertEquals(9, p.iX[0]);
		assertEquals(7, p.iY[0]);
		assertEquals(2, p.iVelX[0]);
		assertEquals(4, white(p));
		p.update2(0, 0);
		assertEquals(0, white(p));
		// One more creation than MAX_PARTICLES, at x = i % 40 on row 0, so at most 40 distinct
		// pixels can turn white.
		for (int i = 0; i <= p.MAX_PARTICLES; i++)
			p.createParticle2(i % 40, 0, 0, 0, 0, 0, 1, 0xFFFFFF, 5);
		assertEquals(40, white(p));
		p.resetParticles();
		assertEquals(0, white(p));
	}
}
