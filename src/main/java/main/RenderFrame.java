/*
 * Runs a small lighting demo in a window that cannot be resized. The constructor loads images and
 * builds the dust clouds, the main light and the walls, and the input listeners update fields that
 * paint reads. paint builds each frame off screen: a dark light layer that every light draws into,
 * then background, walls, player, light layer and dust in the back buffer, which is then copied to
 * the screen.
 */
package main;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class RenderFrame extends JFrame
				implements Runnable, MouseMotionListener, MouseListener, KeyListener {

					//Stores the frame size
	int sizeX, sizeY;
					//backbuffer for the scene and buffer for the light layer
	BufferedImage backBuffer, lightBuffer;

					//loaded images
	static Image lightIm, bg, mote;

					//Texture for the walls
	static BufferedImage WallTexture;

					//public reference to this frame
	static RenderFrame pubFrame;

					//variables to keep track of the current mouse position
	int mouseX, mouseY;

	ArrayList<DustCloud> clouds;
		double rotator;

		boolean renderLight, renderWall, renderDust, renderBlur;

		Light mainLight;

		double playerX, playerY;

	RenderFrame(int sizeX, int sizeY) {
		super("A Study in Dust");

		this.sizeX = sizeX;
		this.sizeY = sizeY;

		this.setSize(new Dimension(sizeX, sizeY));
		this.setLocation(10,10);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		backBuffer = new BufferedImage(sizeX,sizeY,BufferedImage.TYPE_INT_ARGB);
		lightBuffer = new BufferedImage(sizeX,sizeY,BufferedImage.TYPE_INT_ARGB);

		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		this.addKeyListener(this);

		// Both buffers keep the size passed to the constructor, so a resized window would no
		// longer match them.
		this.setResizable(false);

		lightIm = (new ImageIcon("img/light.png")).getImage();
		bg = (new ImageIcon("img/bg.png")).getImage();
		mote = (new ImageIcon("img/mote.png")).getImage();

		clouds = new ArrayList<DustCloud>();

							//Creates the dust clouds
		clouds.add(new DustCloud(20, 400, 100, 100, .2, .2, 10 ,1.5, 1));
		clouds.add(new DustCloud(20, 200, 100, 100, .2, .2, 1, 2, 4));
		clouds.add(new DustCloud(20, 600, 100, 100, .2, .2, 1 ,6, 1.5));

							//Sets up the texture for the walls.
		WallTexture = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		// The texture is copied into a 32 by 32 image to match the 32 by 32 tile that Wall.paint
		// hands to TexturePaint.
		WallTexture.getGraphics().drawImage((new ImageIcon("img/WallTexture.png")).getImage(), 0, 0, this);

		rotator = 0;

							//Prepares the Main Light
		mainLight = new Light(new LineSeg(400, 300, 0, 0));
							//creates walls
		new Wall(new LineSeg(200, 300, 400, 150));
		// Each Wall constructor adds itself to Wall.allWall, so the instances need not be kept;
		// the last four lie along the 800 by 600 window edges.
		new Wall(new LineSeg(400, 150, 600, 320));

		new Wall(new LineSeg(0,0,800,0));
		new Wall(new LineSeg(0, 600, 800, 600));
		new Wall(new LineSeg(0,0,0,600));
		new Wall(new LineSeg(800, 0, 800, 600));

		playerX = 400;
		playerY = 300;

		renderLight = true;
		renderWall = true;
		renderDust = true;
		renderBlur = false;

	}

	public static void main(String args[]) {
		pubFrame = new RenderFrame(800, 600);
		pubFrame.run();
		pubFrame.repaint();
	}

					//Mouse listener functions
	public void mouseDragged(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) { }

	public void mouseReleased(MouseEvent e) { }
					//MouseMotionListener Function
	public void mouseMoved(MouseEvent e) {
		Point pos = e.getPoint();
		mouseX = pos.x;
		// Read by paint to aim the main light and by RenderThread for the clouds; both start at 0,
		// so the light points at the top-left corner until the mouse moves.
		mouseY = pos.y;
	}

					//Controls the Rendering thread.
	public void run() {
		this.setVisible(true);

		RenderThread renderThis = new RenderThread(this);
		// The render loop is called directly rather than started, so it runs on this calling
		// thread and this method does not return.
		renderThis.run();
	}

	public void paint(Graphics g) {

							//Variables for the process to paint.
		Graphics2D g2D = (Graphics2D) backBuffer.getGraphics();
		Graphics2D light = (Graphics2D) lightBuffer.getGraphics();

					//clears the light buffer to a nearly opaque dark layer.
		light.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1));
		// The whole light layer becomes black with alpha 240 of 255, so wherever no light draws,
		// the scene below stays almost hidden.
		light.setBackground(new Color(0,0,0,240));
		light.clearRect(0,0,sizeX, sizeY);

					//set main light position
		mainLight.lightSeg.end1X = playerX; mainLight.lightSeg.end1Y = playerY;
		mainLight.lightSeg.end2X = mouseX; mainLight.lightSeg.end2Y = mouseY;

							//Paints All the lights.
		if (renderLight) {
			for (Light curLight : Light.allLight) {
				curLight.Paint(light);
			}
		}
							//Draws the background.
		g2D.drawImage(bg, 0, 0, this);

							//Draws the walls
		if (renderWall) {
			for (Wall curWall : Wall.allWall) {
			 	curWall.paint(g2D);
			}
		}

		g2D.setPaint(null);
		g2D.setColor(Color.BLUE);
		// setColor replaces the texture paint left by the walls; a player at (400,300) fills 395
		// to 404 by 295 to 304.
		g2D.fillRect((int)playerX - 5, (int)playerY - 5, 10, 10);

							//Draws the Lights on top of the walls.
		if (renderLight) g2D.drawImage(lightBuffer, 0, 0, this);

					//renders the clouds
		if (renderDust) {
			for (DustCloud cloud : clouds) {
				cloud.paint(g2D);
			}

		}

					//puts the buffer image on the screen.
		Graphics2D screen2D = (Graphics2D) g;
		// At half alpha the new frame blends with what the screen already shows instead of
		// covering it.
		if (renderBlur) screen2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
		else screen2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
		screen2D.drawImage(backBuffer,0,0,this);
		g2D.dispose();
		light.dispose();
	}

	/**
	 * Rotates toDraw by rot and scales it; theta subtracts rot so the later rotation turns the
	 * translation back toward (x,y). With rot 0, x 100, y 50 and scale 2, the translation is
	 * (50,25) in image units, which the scale maps to (100,50).
	 */
	public void drawImageRotScale(Graphics2D g2D, Image toDraw, int x, int y, double scaleX, double scaleY, double rot) {

		AffineTransform imTransform = new AffineTransform();
		double theta = Math.atan2(y, x) - rot;
		double radius = Math.sqrt(x * x + y * y);

		imTransform.rotate(rot, 0, (toDraw.getHeight(this)/ 2) * scaleY);
		imTransform.scale(scaleX, scaleY);
		imTransform.translate(radius * Math.cos(theta) / scaleX, radius * Math.sin(theta) / scaleY);

		g2D.drawImage(toDraw, imTransform, this);
	}

				//KeyListener functions
	public void keyTyped(KeyEvent e) { }
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_W) {
			// Each key event moves the player 0.75 pixel, so steady motion depends on key repeat.
			playerY -= .75;
		}
		else if (code == KeyEvent.VK_S) {
			playerY += .75;
		}
		else if (code == KeyEvent.VK_A) {
			playerX -= .75;
		}
		else if (code == KeyEvent.VK_D) {
			playerX += .75;
		}
	}

	public void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();

		// F1 to F4 flip the light, wall, dust and blur flags checked in paint.
		if (code == KeyEvent.VK_F1) {
			renderLight = !renderLight;
		}
		else if (code == KeyEvent.VK_F2) {
			renderWall = !renderWall;
		}
		else if (code == KeyEvent.VK_F3) {
			renderDust = !renderDust;
		}
		else if (code == KeyEvent.VK_F4) {
			renderBlur = !renderBlur;
		}
	}
}
