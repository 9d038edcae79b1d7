/*
 * Checks rotating a Light, and that a cloud's motes still move before any Light has been painted.
 * setUp empties the shared static wall and light lists, so no test sees another's objects.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class LightTest {
	@Before
	public void setUp(){
		Wall.allWall.clear();
		Light.allLight.clear();
	}

	@Test
	public void rotateTurnsTheBeamAboutItsFirstEnd(){
		Light light = new Light(new LineSeg(10, 20, 110, 20));
		light.Paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
		// The beam turns by .01 radians about end 1 and keeps its length of 100. maxDist ends at
		// 0, and both side segments are the very object lightSeg.
		light.rotate();
		assertEquals(10, light.lightSeg.end1X, 0);
		assertEquals(20, light.lightSeg.end1Y, 0);
		assertEquals(100, light.lightSeg.getLength(), 1e-9);
		assertEquals(.01, light.lightSeg.getTheta(), 1e-9);
		assertEquals(0, light.maxDist, 0);
		assertSame(light.lightSeg, light.leftLightSeg);
		assertSame(light.lightSeg, light.rightLightSeg);
	}

	@Test
	public void dustMovesBeforeTheLightIsFirstPainted(){
		new Light(new LineSeg(400, 300, 0, 0));
		DustCloud cloud = new DustCloud(1, 700, 100, 0, .2, .2, 1, 1, 1);
		cloud.moveCloud(0, 0);
		// The mote must have moved right of x 700, so an unpainted light does not stop the cloud's
		// update.
		assertTrue(cloud.flock.get(0).pos.x > 700);
	}
}
