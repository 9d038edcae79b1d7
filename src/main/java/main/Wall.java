package main;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.util.ArrayList;

public class Wall {
											//Static Variable to keep track of all walls
	static ArrayList<Wall> allWall = new ArrayList<Wall>();

											//The single line segment that makes up the wall.
	LineSeg wallSeg;

	Wall(LineSeg wallSeg) {
											//sets up the wall segment and adds itself to the correct Arraylist
		this.wallSeg = wallSeg;
		allWall.add(this);
	}

	/**
	 * Three strokes from widest to narrowest (15 black, 13 dark gray, then 10 textured) leave dark
	 * rims around the texture. The texture paint and stroke stay set on g2D afterward.
	 */
	public void paint(Graphics2D g2D) {
		g2D.setColor(Color.BLACK);
		g2D.setStroke(new BasicStroke(15, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2D.drawLine((int)wallSeg.end1X, (int)wallSeg.end1Y, (int) wallSeg.end2X, (int) wallSeg.end2Y);
		g2D.setColor(Color.DARK_GRAY);
		g2D.setStroke(new BasicStroke(13, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2D.drawLine((int)wallSeg.end1X, (int)wallSeg.end1Y, (int) wallSeg.end2X, (int) wallSeg.end2Y);
		// The anchor at the origin fixes the 32x32 tiles to screen space, so the texture does not
		// follow each segment.
		g2D.setPaint(new TexturePaint(RenderFrame.WallTexture, new Rectangle(32,32)));
		g2D.setStroke(new BasicStroke(10, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2D.drawLine((int)wallSeg.end1X, (int)wallSeg.end1Y, (int) wallSeg.end2X, (int) wallSeg.end2Y);
	}
}
