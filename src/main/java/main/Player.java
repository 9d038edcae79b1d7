/*
 * Holds a player's name and mirror count; the no-argument constructor sets one mirror and a
 * default name, while the named constructor leaves the count at zero.
 */
package main;

public class Player {
	int num_Mirrors;
	String player_Name;
	
	public Player(){
		num_Mirrors = 1;
		player_Name = "Player One";
	}
	public Player(String player_Name){
		this.player_Name = player_Name;
	}
	public int getNumMirrors(){
		return num_Mirrors;
	}
	public String getPlayerName(){
		return player_Name;
	}
	public void setNumMirrors(int num_Mirrors){
		this.num_Mirrors = num_Mirrors;
	}
	public void setPlayerName(String player_Name){
		this.player_Name = player_Name;
	}
}
