/*
 * Tests LineSeg geometry. getIntersect gives the crossing point only when it lies inside both
 * segments. getRepulsion pushes a mote away from a segment, including past either end, and gives
 * nothing to a mote 80 away.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LineSegTest {
	@Test
	public void getIntersectFindsCrossingsInsideBothSegments(){
		LineSeg rising = new LineSeg(0, 0, 100, 100);
		Vector2D cross = rising.getIntersect(new LineSeg(0, 100, 100, 0));
		assertEquals(50, cross.x, 1e-9);
		assertEquals(50, cross.y, 1e-9);
		// A vertical segment (undefined slope) still meets y = x at (30,30).
		Vector2D vertical = rising.getIntersect(new LineSeg(30, 100, 30, 0));
		assertEquals(30, vertical.x, 1e-9);
		assertEquals(30, vertical.y, 1e-9);
		// (0,10)-(100,110) runs alongside y = x, so the lines never meet.
		assertNull("parallel", rising.getIntersect(new LineSeg(0, 10, 100, 110)));
		// The lines meet at (50,50), which lies past the (40,40) end of the first segment.
		assertNull("lines cross past the end", new LineSeg(0, 0, 40, 40).getIntersect(new LineSeg(0, 100, 100, 0)));
	}

	/**
	 * Probes repulsion with a still mote at (x,y).
	 */
	Vector2D repulsion(LineSeg seg, double x, double y){
		return seg.getRepulsion(new Dust(x, y, 0, 0));
	}

	@Test
	public void getRepulsionPushesNearMotesAway(){
		LineSeg level = new LineSeg(0, 100, 200, 100);
		Vector2D far = repulsion(level, 100, 180);
		assertEquals(0, far.length(), 0);
		assertTrue(repulsion(level, 100, 90).y < 0);
		assertTrue("past the far end", repulsion(level, 205, 100).x > 0);
		// Reversed drawing order still pushes away from the nearer end: left of end 2 at (0,100).
		assertTrue("left of a wall drawn right to left", repulsion(new LineSeg(200, 100, 0, 100), -5, 100).x < 0);
		assertTrue(repulsion(new LineSeg(100, 0, 100, 200), 110, 100).x > 0);
		// (60,40) lies below and right of y = x, so the push points right and up.
		Vector2D sloped = repulsion(new LineSeg(0, 0, 100, 100), 60, 40);
		assertTrue(sloped.x > 0 && sloped.y < 0);
	}
}
