/*
 * Casts a fading cone of light from a segment's first end toward its second, cut short at the
 * nearest wall. Every light registers itself in allLight at construction. rotate turns the beam
 * 0.01 radians about its origin and resets maxDist and the edge segments. Paint recomputes them
 * while drawing, so a moveCloud step run in between sees a zero-length beam.
 */
package main;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;

public class Light {
	static ArrayList<Light> allLight = new ArrayList<Light>();
	static boolean lightTrace = true;
	double maxDist;
	LineSeg lightSeg;
	LineSeg rightLightSeg;
	LineSeg leftLightSeg;
	public Light(LineSeg lightSegA){
		this.lightSeg = lightSegA;
		this.rightLightSeg = lightSegA;
		this.leftLightSeg = lightSegA;
		allLight.add(this);
	}
	public void rotate(){
		Vector2D toRot = new Vector2D(lightSeg.end2X - lightSeg.end1X, lightSeg.end2Y - lightSeg.end1Y);
		toRot.rotate(.01);
		this.lightSeg.end2X = lightSeg.end1X + toRot.x;
		this.lightSeg.end2Y = lightSeg.end1Y + toRot.y;
		this.maxDist = 0;
		this.rightLightSeg = lightSeg;
		this.leftLightSeg = lightSeg;
	}
	public void Paint(Graphics2D g2D){
		double aLeng = this.lightSeg.getLength();
		this.maxDist = aLeng;
		for(Wall curWall: Wall.allWall){
			Vector2D intersect = this.lightSeg.getIntersect(curWall.wallSeg);
			if(intersect != null){
				Vector2D intClone = new Vector2D(intersect.x - this.lightSeg.end1X, intersect.y - this.lightSeg.end1Y);
				if(intClone.length() < this.maxDist){
					this.maxDist = intClone.length();
				}
			}
		}
		// The cone half-width is 6000 / length, capped at 60: length 200 gives 30, and length 50
		// gives 60.
		double bLeng = 6000 / aLeng;
		if(bLeng > 60){
			bLeng = 60;
		}
		// (bXLen, bYLen) has length bLeng and is perpendicular to the beam: with slope m, bY =
		// bLeng / sqrt(1 + m²) and bX = -m·bY.
		double bYLen = Math.sqrt((bLeng * bLeng) / (1 + Math.pow(((lightSeg.end2Y - lightSeg.end1Y) / (lightSeg.end2X - lightSeg.end1X)), 2)));
		double bXLen = -1 * bYLen * ((lightSeg.end2Y - lightSeg.end1Y) / (lightSeg.end2X - lightSeg.end1X));
		double lt = lightSeg.getTheta();
		double scStart = maxDist / aLeng;
		// Each pass draws a triangle from the origin whose far edge is pulled back by (1 - sc) of
		// the length, with half-width bLeng·sc² and alpha sc·255; a wall at half the length starts
		// sc at 0.5.
		for(double sc = scStart; sc > .1; sc -= .03){
			Point leftSegEnd = new Point((int)(lightSeg.end2X + (bXLen * (sc * sc)) - (Math.cos(lt) * (1 - sc) * aLeng)), (int)(lightSeg.end2Y + (bYLen * (sc * sc)) - (Math.sin(lt) * (1 - sc) * aLeng)));
			Point rightSegEnd = new Point((int)(lightSeg.end2X - (bXLen * (sc * sc)) - (Math.cos(lt) * (1 - sc) * aLeng)), (int)(lightSeg.end2Y - (bYLen * (sc * sc)) - (Math.sin(lt) * (1 - sc) * aLeng)));
			int[] xPoints = {(int)lightSeg.end1X, leftSegEnd.x, rightSegEnd.x};
			int[] yPoints = {(int)lightSeg.end1Y, leftSegEnd.y, rightSegEnd.y};
			Polygon light = new Polygon(xPoints, yPoints, 3);
			g2D.setColor(new Color(0, 0, 0, (int) (sc * 255)));
			g2D.fillPolygon(light);
			g2D.setColor(new Color(0, 0, 0, 250));
			g2D.drawPolygon(light);
		}
		// The edge segments follow the first and largest triangle drawn.
		this.leftLightSeg = new LineSeg(lightSeg.end1X, lightSeg.end1Y, lightSeg.end2X + (bXLen * (scStart * scStart)) - (Math.cos(lt) * (1 - scStart) * aLeng), lightSeg.end2Y + (bYLen * (scStart * scStart)) - (Math.sin(lt) * (1 - scStart) * aLeng));
		this.rightLightSeg = new LineSeg(lightSeg.end1X, lightSeg.end1Y, lightSeg.end2X - (bXLen * (scStart * scStart)) - (Math.cos(lt) * (1 - scStart) * aLeng), lightSeg.end2Y - (bYLen * (scStart * scStart)) - (Math.sin(lt) * (1 - scStart) * aLeng));
	}
}
