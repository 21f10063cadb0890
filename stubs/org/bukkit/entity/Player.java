// Stand-in for the Bukkit interface of that name: a player whose titles, sounds and teleports are printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

public class Player extends HumanEntity {
	public boolean sneaking;

	public Player(String name, Location location) {
		super(name, location);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound);
	}

	public void sendTitle(String title, String subtitle) {
		sendMessage("title " + title + " / " + subtitle);
	}

	public void teleport(Location location) {
		this.location = location;
		sendMessage("teleport " + location);
	}
}
