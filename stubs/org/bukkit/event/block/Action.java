// Stand-in for the Bukkit enum of that name.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
