package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class DustCloudTest {
	DustCloud cloud;

	@Before
	public void setUp(){
		Wall.allWall.clear();
		Light.allLight.clear();
		cloud = new DustCloud(0, 0, 0, 0, 0, 0, 1, 1, 1);
	}

	Dust addMote(double x, double y){
		Dust mote = new Dust(x, y, 0, 0);
		cloud.flock.add(mote);
		return mote;
	}

	@Test
	public void everyMoteIsSteeredBeforeAnyMoves(){
		// 14.995 apart the motes push each other with the strength for under 15; had the first
		// moved (away, by about .014) before the second was steered, the second would see it
		// past 15 and get half that push. Steered together, their velocities mirror up to the
		// random jitter of under .005 each.
		Dust first = addMote(100, 100);
		Dust second = addMote(114.995, 100);
		cloud.moveCloud(0, 0);
		assertTrue(first.vel.x < 0);
		assertEquals(0, first.vel.x + second.vel.x, .01);
	}

	@Test
	public void motesTurnTowardsTheFlocksMeanVelocity(){
		// mean velocity is zero; each mote loses a hundredth of its own, give or take the jitter
		Dust up = addMote(100, 100);
		up.vel = new Vector2D(0, 1);
		addMote(300, 100).vel = new Vector2D(0, -1);
		cloud.moveCloud(0, 0);
		assertEquals(.99, up.vel.y, .006);
	}

	@Test
	public void strongLightWearsDownMotesInTheBeam(){
		Light light = new Light(new LineSeg(0, 100, 200, 100));
		light.Paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
		Dust lit = addMote(100, 100.5);
		Dust dark = addMote(100, 300);
		int ticks = 0;
		while(cloud.flock.contains(lit)){
			lit.pos = new Vector2D(100, 100.5);
			dark.pos = new Vector2D(100, 300);
			cloud.moveCloud(0, 0);
			ticks++;
			if(ticks == 2){
				assertEquals(246, lit.hp);
			}
		}
		// 255 - 5, then 4 a tick: below 1 on the 64th
		assertEquals(64, ticks);
		assertEquals(255, dark.hp);
		assertEquals(1, cloud.flock.size());
	}

	@Test
	public void wallsPushMotesAway(){
		new Wall(new LineSeg(0, 200, 200, 200));
		Dust mote = addMote(100, 190);
		cloud.moveCloud(0, 0);
		assertTrue(mote.vel.y < -.1);
		assertTrue(mote.pos.y < 190);
	}
}
