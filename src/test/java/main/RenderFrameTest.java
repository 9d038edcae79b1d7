/*
 * Drives a real 800x600 RenderFrame. Mouse and key events are dispatched to it, and it is painted
 * into off-screen images, whose pixels are sampled to check the player, walls, light beam, motes
 * and layer toggles. setUp clears the static wall and light lists and points pubFrame at the new
 * frame. tearDown disposes it.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RenderFrameTest {
	RenderFrame frame;

	@Before
	public void setUp(){
		Wall.allWall.clear();
		Light.allLight.clear();
		frame = new RenderFrame(800, 600);
		// Code reading the static field then sees this test's frame.
		RenderFrame.pubFrame = frame;
	}

	@After
	public void tearDown(){
		// Frees the native window before the next test builds another.
		frame.dispose();
	}

	// on the event thread, so that it cannot race Swing's own repaint of a shown frame
	BufferedImage paintFrame(BufferedImage shown) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.paint(shown.getGraphics()));
		return shown;
	}

	BufferedImage paintFrame() throws Exception {
		// A transparent image the size of the frame. Any pixel the frame leaves unpainted stays
		// zero.
		return paintFrame(new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB));
	}

	int brightness(BufferedImage shown, int x, int y){
		// The sum of the red, green and blue channels (0 to 765), so lit and dark spots compare by
		// one number.
		Color c = new Color(shown.getRGB(x, y));
		return c.getRed() + c.getGreen() + c.getBlue();
	}

	void moveMouse(int x, int y){
		// Mouse moves work without showing the frame.
		frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
	}

	// the AWT hands key events to a frame only while it is shown and focused
	void showFrame() throws Exception {
		frame.setVisible(true);
		// Waits at most 100 times 50 ms, five seconds in all.
		for(int i = 0; i < 100 && !frame.isFocused(); i++){
			Thread.sleep(50);
		}
		assertTrue(frame.isFocused());
	}

	void key(int id, int code){
		frame.dispatchEvent(new KeyEvent(frame, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void startPaintsTheScene() throws Exception {
		BufferedImage shown = paintFrame();
		// Sample spots: (600,500) on open floor, (403,303) just beside the player's start at
		// (400,300), and (600,2) on the top wall.
		Color bg = new Color(shown.getRGB(600, 500));
		Color player = new Color(shown.getRGB(403, 303));
		Color wall = new Color(shown.getRGB(600, 2));
		assertTrue("dimmed background", bg.getRed() > bg.getBlue() && bg.getRed() < 40);
		assertTrue("blue player", player.getBlue() > player.getRed());
		assertTrue("grey wall", wall.getRed() == wall.getBlue() && !wall.equals(bg));
		// the mouse starts at (0,0): the beam's first stretch towards it is lit
		assertTrue("beam", brightness(shown, 380, 285) > 3 * brightness(shown, 600, 500));
		int motes = 0;
		// Counts pure black pixels in a band along the top of the scene.
		for(int x = 100; x < 700; x++){
			for(int y = 10; y < 140; y++){
				// Masking off alpha leaves only RGB, so transparency does not affect the black
				// check.
				if((shown.getRGB(x, y) & 0xFFFFFF) == 0){
					motes++;
				}
			}
		}
		assertTrue("black motes above the roof", motes > 0);
	}

	@Test
	public void lightFollowsTheMouseAndStopsAtAWall() throws Exception {
		moveMouse(600, 450);
		BufferedImage shown = paintFrame();
		// From (400,300) to (600,450) is 200 by 150. With no wall between, maxDist is the full
		// 250.
		assertEquals(600, frame.mainLight.lightSeg.end2X, 0);
		assertEquals(450, frame.mainLight.lightSeg.end2Y, 0);
		assertEquals(250, frame.mainLight.maxDist, 1e-9);
		int lit = brightness(shown, 500, 375);
		// towards (0,0) the roof wall crosses the beam at (300,225), 125 from the player
		moveMouse(0, 0);
		shown = paintFrame();
		// The beam is cut at the wall, and the spot at (500,375) now lies off it and darkens to
		// under a third.
		assertEquals(125, frame.mainLight.maxDist, 1e-9);
		assertTrue(brightness(shown, 500, 375) * 3 < lit);
		// (340,255) lies on the beam before the roof, and (280,210) lies just past it.
		assertTrue(brightness(shown, 340, 255) > 3 * brightness(shown, 280, 210));
		// the left border wall lies behind the player and must not cut the beam
		frame.playerX = 250;
		moveMouse(790, 450);
		paintFrame();
		// From (250,300) to (790,450) is 540 by 150, so the uncut length is the hypotenuse of
		// those.
		assertEquals(Math.hypot(540, 150), frame.mainLight.maxDist, 1e-9);
	}

	@Test
	public void wasdMovesThePlayer() throws Exception {
		showFrame();
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_W);
		// Each press moves the player 0.75 from (400,300). W lowers y and A lowers x, while S and
		// D undo them.
		assertEquals(299.25, frame.playerY, 0);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		assertEquals(399.25, frame.playerX, 0);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_S);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_D);
		assertEquals(400, frame.playerX, 0);
		assertEquals(300, frame.playerY, 0);
	}

	@Test
	public void functionKeysToggleTheLayers() throws Exception {
		Dust mote = frame.clouds.get(0).flock.get(0);
		// The first mote is placed at (700,500) with hp 0. With lighting off, a white pixel is
		// expected at (702,502).
		mote.pos = new Vector2D(700, 500);
		mote.hp = 0;
		showFrame();
		// Keys act on release. After F1 the background shows its red of 150 and the wall its
		// texture red of 128.
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_F1);
		BufferedImage shown = paintFrame();
		assertEquals("undimmed background", 150, new Color(shown.getRGB(600, 400)).getRed());
		assertEquals("wall texture", 128, new Color(shown.getRGB(600, 2)).getRed());
		assertEquals("lit mote", 0xFFFFFF, shown.getRGB(702, 502) & 0xFFFFFF);

		// After F2 and F3, both the wall spot and the mote spot show background red 150.
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_F2);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_F3);
		shown = paintFrame();
		assertEquals(150, new Color(shown.getRGB(600, 2)).getRed());
		assertEquals(150, new Color(shown.getRGB(702, 502)).getRed());

		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_F4);
		// After F4, painting over white is expected to blend the background red to about
		// (150+255)/2 = 202.
		BufferedImage white = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = white.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 800, 600);
		paintFrame(white);
		assertEquals("half-alpha blend", (150 + 255) / 2, new Color(white.getRGB(600, 400)).getRed(), 1);
		// F1 toggles, so a second press turns lighting back on while walls stay off.
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_F1);
		assertTrue(frame.renderLight);
		assertFalse(frame.renderWall);
	}

	@Test
	public void drawImageRotScalePlacesTheImage(){
		BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		red.setRGB(0, 0, 0xFF0000);
		BufferedImage target = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		// Drawn at (10,20) with arguments 2, 2 and 0, the 1x1 red pixel becomes a 2x2 block from
		// (10,20) to (11,21). Pixels at x 9 and x 12 stay black.
		frame.drawImageRotScale(target.createGraphics(), red, 10, 20, 2, 2, 0);
		assertEquals(0xFF0000, target.getRGB(10, 20) & 0xFFFFFF);
		assertEquals(0xFF0000, target.getRGB(11, 21) & 0xFFFFFF);
		assertEquals(0, target.getRGB(9, 20) & 0xFFFFFF);
		assertEquals(0, target.getRGB(12, 20) & 0xFFFFFF);
	}
}
