/*
 * Models a 2D segment by its endpoints and derives slope, length, angle and intercept from them.
 * getRepulsion turns the offset between a mote and the segment into a steering push for DustCloud.
 * getIntersect finds where two segments cross, which Light uses to stop its beam at walls.
 * Vertical segments are marked by a NaN slope, and each method checks for it before using line
 * equations.
 */
package main;

import java.awt.Color;
import java.awt.Graphics2D;

class LineSeg {
	double end1X;
	double end2X;
	double end1Y;
	double end2Y;
	
	public LineSeg(double end1X, double end1Y, double end2X, double end2Y){
		this.end1X = end1X;
		this.end1Y = end1Y;
		this.end2X = end2X;
		this.end2Y = end2Y;
	}
	
	/**
	 * Vertical segments have no slope and report NaN, which callers test with Double.isNaN.
	 */
	public double getSlope(){
		if(end1X != end2X){
			return (end1Y - end2Y) / (end1X - end2X);
		} else {
			return Double.NaN;
		}
	}
	public double getLength(){
		return Math.sqrt(((end1X - end2X) * (end1X - end2X)) + ((end1Y - end2Y) * (end1Y - end2Y)));
	}
	public double getTheta(){
		return Math.atan2(end2Y - end1Y, end2X - end1X);
	}
	/**
	 * Returns the intercept b of y = mx + b, found as y1 - m·x1; it is NaN for vertical segments.
	 */
	public double getYIntersect(){
		if(Double.isNaN(getSlope())){
			return Double.NaN;
		} else {
			return (getSlope() * -end1X) + end1Y;
		}
	}
	/**
	 * Takes the offset from the closest point of the segment to the mote, rotates it slightly,
	 * then inverts each component so nearer motes get larger pushes; offsets of length 75 or more
	 * give zero.
	 */
	public Vector2D getRepulsion(Dust mote){
		Vector2D repulse = null;
		double slope = this.getSlope();
		double bounceAngle = 5;
		if(Double.isNaN(slope)){
			if(end1Y < end2Y){
				if(mote.pos.y >= end1Y && mote.pos.y <= end2Y){
					repulse = new Vector2D(mote.pos.x - end1X, 0);
				}else if(mote.pos.y < end1Y){
					repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end1Y);
				}else {
					repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end2Y);
				}
			} else {
				if(mote.pos.y >= end2Y && mote.pos.y <= end1Y){
					repulse = new Vector2D(mote.pos.x - end1X, 0);
				}else if(mote.pos.y < end2Y){
					repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end2Y);
				}else {
					repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end1Y);
				}
			}
		}else if(slope <= .01 && slope >= -.01){
			if(end1X < end2X){
				if(mote.pos.x >= end1X && mote.pos.x <= end2X){
					repulse = new Vector2D(0, mote.pos.y - end1Y);
				}else if(mote.pos.x < end1X){
					repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end1Y);
				}else {
					repulse = new Vector2D(mote.pos.x - end2X, mote.pos.y - end2Y);
				}
			} else {
				if(mote.pos.x >= end2X && mote.pos.x <= end1X){
					repulse = new Vector2D(0, mote.pos.y - end2Y);
				}else if(mote.pos.x < end2X){
					repulse = new Vector2D(mote.pos.x - end2X, mote.pos.y - end2Y);
				}else {
					repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end1Y);
				}
			}
		}else {
			// project the mote onto the line along the perpendicular
			double invSlope = -(1 / slope);
			// The perpendicular through the mote meets the line at x = (b_mote - b_line) / (m -
			// invSlope): for y = x and a mote at (2, 0), x = 1 and y = 1.
			double moteIntersect = (invSlope * -mote.pos.x) + mote.pos.y;
			double x = (moteIntersect - this.getYIntersect()) / (slope - invSlope);
		    double y = (slope * x) + this.getYIntersect();
			// Stores the foot of the perpendicular on the mote as a side effect.
			mote.intersect = new Vector2D(x,y);
			boolean in1 = false;
			if(end2X > end1X){
				if(x >= end1X && x <= end2X){
					in1 = true;
				}
			} else {
				if(x <= end1X && x >= end2X){
					in1 = true;
				}
			}
			if(in1 == true){
				repulse = new Vector2D(mote.pos.x - x, mote.pos.y - y);
			} else {
				// Beyond either end, the push comes from the nearer endpoint and is turned by only
				// π/20 instead of π/5.
				bounceAngle = 20;
				if(end2X > end1X){
					if(x < end1X){
						repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end1Y);
					} else {
						repulse = new Vector2D(mote.pos.x - end2X, mote.pos.y - end2Y);
					}
				} else {
					if(x < end2X){
						repulse = new Vector2D(mote.pos.x - end2X, mote.pos.y - end2Y);
					} else {
						repulse = new Vector2D(mote.pos.x - end1X, mote.pos.y - end1Y);
					}
				}
			}
		}
		// Rotates the push by π/bounceAngle, with the sign set by comparing the two angles; when
		// the angles differ by more than about π, the sign flips.
		if(Math.abs(mote.vel.theta() - repulse.theta()) > 3.1415){
			if(mote.vel.theta() < repulse.theta()){
				repulse.rotate(Math.PI / bounceAngle);
			} else {
				repulse.rotate(-Math.PI / bounceAngle);
			}
		} else {
			if(mote.vel.theta() < repulse.theta()){
				repulse.rotate(-Math.PI / bounceAngle);
			} else {
				repulse.rotate(Math.PI / bounceAngle);
			}
		}
		// closer motes are pushed harder; distant ones are unaffected
		if(repulse.length() < 75){
			repulse.x = 1 / repulse.x;
			repulse.y = 1 / repulse.y;
		} else {
			repulse = new Vector2D(0,0);
		}
		return repulse;
	}
	
	public void paint(Graphics2D g2D){
		g2D.setColor(Color.GREEN);
		g2D.drawLine((int)end1X, (int)end1Y, (int)end2X, (int)end2Y);
	}
	
	/**
	 * Returns the crossing point of the two segments, or null when they miss, are both vertical or
	 * share a slope.
	 */
	public Vector2D getIntersect(LineSeg toCheck){
		double slope1 = this.getSlope();
		double slope2 = toCheck.getSlope();
		if(Double.isNaN(slope1) && Double.isNaN(slope2)){
			return null;
		}else if(Double.isNaN(slope1)){
			// A vertical segment can be hit only if its x lies within the other segment's x range
			// and the matching y lies between its own ends.
			if(end1X < Math.min(toCheck.end1X, toCheck.end2X) || end1X > Math.max(toCheck.end1X, toCheck.end2X)){
				return null;
			}
			double y = (end1X * toCheck.getSlope()) + toCheck.getYIntersect();
			if(end2Y > end1Y){
				if(y >= end1Y && y<= end2Y){
					return new Vector2D(end1X, y);
				} else{
					return null;
				}
			} else {
				if(y <= end1Y && y >= end2Y){
					return new Vector2D(end1X, y);
				} else{
					return null;
				}
			}
		}else if(Double.isNaN(slope2)){
			if(toCheck.end1X < Math.min(end1X, end2X) || toCheck.end1X > Math.max(end1X, end2X)){
				return null;
			}
			double y = (toCheck.end1X * this.getSlope()) + this.getYIntersect();
			if(toCheck.end2Y > toCheck.end1Y){
				if(y >= toCheck.end1Y && y<= toCheck.end2Y){
					return new Vector2D(toCheck.end1X, y);
				} else{
					return null;
				}
			} else {
				if(y <= toCheck.end1Y && y >= toCheck.end2Y){
					return new Vector2D(toCheck.end1X, y);
				} else{
					return null;
				}
			}
		}else if(slope1 == slope2){
			return null;
		}else{
			// Lines meet where m1·x + b1 = m2·x + b2, and x must then lie within both segments' x
			// ranges: y = x and y = -x + 2 meet at x = 1.
			double x = (toCheck.getYIntersect() - this.getYIntersect()) / (slope1 - slope2);
			boolean in1 = false;
			boolean in2 = false;
			if(end2X > end1X){
				if(x >= end1X && x <= end2X){
					in1 = true;
				}
			} else {
				if(x <= end1X && x >= end2X){
					in1 = true;
				}
			}
			if(toCheck.end2X > toCheck.end1X){
				if(x >= toCheck.end1X && x <= toCheck.end2X){
					in2 = true;
				}
			} else {
				if(x <= toCheck.end1X && x >= toCheck.end2X){
					in2 = true;
				}
			}
			if(in1 == true && in2 == true){
				return new Vector2D(x, (x * slope1) + this.getYIntersect());
			} else {
				return null;
			}
		}
	}
}
