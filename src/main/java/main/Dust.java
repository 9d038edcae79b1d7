package main;

/**
 * One mote of a DustCloud; hp runs from 255 (full health) down, and below 1 the mote is removed.
 */
class Dust {
	Vector2D pos;
	Vector2D vel;
	Vector2D repulse;
	Vector2D intersect;
	int hp = 255;

	Dust(double x, double y, double velX, double velY){
		this.pos = new Vector2D(x, y);
		this.vel = new Vector2D(velX, velY);
	}
}
