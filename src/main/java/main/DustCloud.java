/*
 * Simulates a flock of dust motes that steer like boids, are pushed by walls and light beams, lose
 * health while lit, and are drawn tinted by lost health. moveCloud runs one step in three passes:
 * it updates velocities, then moves positions, then removes motes with hp below 1. It reads the
 * light segments that Light.Paint refreshes. Both public methods lock the cloud, so paint never
 * walks the list in the middle of a step.
 */
package main;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

class DustCloud {
	ArrayList<Dust> flock = new ArrayList<Dust>();
	double redMod;
	double blueMod;
	double greenMod;
	/**
	 * Scatters size motes uniformly in a square of half-width radius around the center, all with
	 * the same starting velocity; the three mods scale how strongly each color channel shows lost
	 * health.
	 */
	DustCloud(int size, double centX, double centY, double radius, double velX, double velY, double redModA, double greenModA, double blueModA){
		for(int i = 0; i < size; i++){
			Dust newDust = new Dust(centX + (radius * ((Math.random() * 2) - 1)), centY + (radius * ((Math.random() * 2) - 1)), velX, velY);
			this.flock.add(newDust);
		}
		this.redMod = redModA;
		this.greenMod = greenModA;
		this.blueMod = blueModA;
	}
	/**
	 * Averages the mote positions; an empty flock divides 0 by 0 and yields NaN components.
	 */
	Vector2D flockCenter(){
		double x = 0;
		double y = 0;
		for(int i = 0; i < this.flock.size(); i++){
			Dust curDust = flock.get(i);
			x += curDust.pos.x;
			y += curDust.pos.y;
		}
		x /= this.flock.size();
		y /= this.flock.size();
		return new Vector2D(x,y);
	}
	Vector2D flockVelocity(){
		double x = 0;
		double y = 0;
		for(int i = 0; i < this.flock.size(); i++){
			Dust curDust = flock.get(i);
			x += curDust.vel.x;
			y += curDust.vel.y;
		}
		x /= this.flock.size();
		y /= this.flock.size();
		return new Vector2D(x,y);
	}
	public synchronized void moveCloud(int targX, int targY){
		Vector2D center = flockCenter();
		Vector2D avVel = flockVelocity();
		for(Dust curDust: flock){
			Vector2D toCenter = new Vector2D(center.x - curDust.pos.x, center.y - curDust.pos.y);
			// Cohesion and alignment each close 1% of the gap to the flock's mean position and
			// mean velocity per step.
			toCenter.scale(.01);
			curDust.vel.add(toCenter);
			Vector2D toVel = new Vector2D(avVel.x - curDust.vel.x, avVel.y - curDust.vel.y);
			toVel.scale(.01);
			curDust.vel.add(toVel);
			Vector2D toNeighbors = new Vector2D(0,0);
			for(Dust curNeighbor: flock){
				if(curDust != curNeighbor){
					Vector2D toNeighbor = new Vector2D(curDust.pos.x - curNeighbor.pos.x, curDust.pos.y - curNeighbor.pos.y);
					// Separation rescales each neighbor offset to length 3 within 15 pixels, 1.5
					// within 45 and 0.2 beyond, whatever the exact distance.
					if(toNeighbor.length() < 15){
						toNeighbor.scale(3 / toNeighbor.length());
					}else if(toNeighbor.length() < 45){
						toNeighbor.scale(1.5 / toNeighbor.length());
					}else {
						toNeighbor.scale(.2 / toNeighbor.length());
					}
					toNeighbors.add(toNeighbor);
				}
			}
			toNeighbors.scale(.03);
			Vector2D toObstacles = new Vector2D(0,0);
			for(Wall curWall: Wall.allWall){
				toObstacles.add(curWall.wallSeg.getRepulsion(curDust));
			}
			// Health regenerates one point per step up to 255 and drops 5 for each light whose
			// averaged repulsion exceeds 0.6.
			if(curDust.hp < 255){
				curDust.hp += 1;
			}
			for(Light curLight: Light.allLight){
				// The beam axis runs from the light's origin for maxDist, so it stops at the
				// nearest wall found by Light.Paint; its push is averaged with the two cone edges.
				LineSeg occludeLight = new LineSeg(curLight.lightSeg.end1X, curLight.lightSeg.end1Y, curLight.lightSeg.end1X + curLight.maxDist * Math.cos(curLight.lightSeg.getTheta()), curLight.lightSeg.end1Y + curLight.maxDist * Math.sin(curLight.lightSeg.getTheta()));
				Vector2D repulse = occludeLight.getRepulsion(curDust);
				Vector2D repulseLeft = curLight.leftLightSeg.getRepulsion(curDust);
				Vector2D repulseRight = curLight.rightLightSeg.getRepulsion(curDust);
				repulse.add(repulseLeft);
				repulse.add(repulseRight);
				repulse.scale(1d/3d);
				if(repulse.length() > .6){
					curDust.hp -= 5;
				}
				repulse.scale(.05);
				toObstacles.add(repulse);
			}
			toObstacles.scale(2);
			curDust.repulse = toObstacles;
			curDust.vel.add(toNeighbors);
			curDust.vel.add(new Vector2D(Math.random() * .01 - .005, Math.random() * .01 - .005));
			curDust.vel.add(toObstacles);
			// Speed cap: above 4 the velocity shrinks to 80%, and if still above 10 to 30% of
			// that, so speed 20 becomes 16 and then 4.8.
			if(curDust.vel.length() > 4){
				curDust.vel.scale(.8);
				if(curDust.vel.length() > 10){
					curDust.vel.scale(.3);
				}
			}
		}
		// Positions move in a separate pass so that every velocity above was computed from the
		// same pre-step positions.
		for(Dust curDust: flock){
			curDust.pos.add(curDust.vel);
		}
		for(int i = 0; i < flock.size(); i++){
			Dust curDust = flock.get(i);
			if(curDust.hp < 1){
				flock.remove(curDust);
				i--;
			}
		}
	}
	public synchronized void paint(Graphics g){
		for(int i = 0; i < flock.size(); i++){
			Dust curDust = flock.get(i);
			BufferedImage dustImage = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
			Graphics2D dustG2D = (Graphics2D) dustImage.getGraphics();
			dustG2D.drawImage(RenderFrame.mote, 0, 0, RenderFrame.pubFrame);
			// tint only the pixels covered by the mote image
			dustG2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1));
			// Each channel is (255 - hp) * mod, clamped to 0..255: full health draws black, and hp
			// 155 with redMod 2 gives red 200.
			int blueCol = (int)((255 - curDust.hp) * this.blueMod);
			if(blueCol < 0){blueCol = 0;}
			if(blueCol > 255){blueCol = 255;}
			int redCol = (int)((255 - curDust.hp) * this.redMod);
			if(redCol < 0){redCol = 0;}
			if(redCol > 255){redCol = 255;}
			int greenCol = (int)((255 - curDust.hp) * this.greenMod);
			if(greenCol < 0){greenCol = 0;}
			if(greenCol > 255){greenCol = 255;}
			Color dustCol = new Color(redCol, greenCol, blueCol, 255);
			dustG2D.setColor(dustCol);
			for(int ii = 0; ii < 32; ii++){
				dustG2D.drawLine(0, ii, 32, ii);
			}
			dustG2D.dispose();
			g.drawImage(dustImage, (int)curDust.pos.x, (int)curDust.pos.y, RenderFrame.pubFrame);
		}
	}
}
