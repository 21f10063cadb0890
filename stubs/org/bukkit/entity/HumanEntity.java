// Stand-in for the Bukkit interface of that name: someone standing somewhere who can have an inventory open.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class HumanEntity extends CommandSender {
	public Location location;
	public Inventory openInventory;

	public HumanEntity(String name, Location location) {
		super(name, false);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		sendMessage("inventory " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				sendMessage("  " + slot + " " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		openInventory = null;
		sendMessage("inventory closed");
	}
}
