/*
 * A mutable 2D vector of doubles. add, scale and rotate change it in place, while length and theta
 * read its magnitude and angle.
 */
package main;

class Vector2D {
	double x;
	double y;

	Vector2D(double x, double y){
		this.x = x;
		this.y = y;
	}
	void add(Vector2D other){
		this.x += other.x;
		this.y += other.y;
	}
	void scale(double factor){
		this.x *= factor;
		this.y *= factor;
	}
	double length(){
		return Math.sqrt(x * x + y * y);
	}
	double theta(){
		return Math.atan2(y, x);
	}
	/**
	 * Turns the vector in place by rot radians.
	 */
	void rotate(double rot){
		// newX is held so that y is worked out from the old x.
		double newX = x * Math.cos(rot) - y * Math.sin(rot);
		this.y = x * Math.sin(rot) + y * Math.cos(rot);
		this.x = newX;
	}
}
