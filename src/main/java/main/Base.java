/*
 * Holds building hit points; each damageHealth call subtracts damagePoints and returns false once
 * hit points reach zero or below.
 */
package main;

public class Base {
	int hitPoints = 100;
	int damagePoints;
	String name = "Basic Building";
	
	public Base(){
		damagePoints = 1;
	}
	public boolean damageHealth(){
		hitPoints -= damagePoints;
		if(hitPoints <= 0){
			return false;
		} else {
			return true;
		}
	}
	public void healHealth(int heal){
		hitPoints += heal;
	}
}
