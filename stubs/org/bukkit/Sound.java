// Stand-in for the Bukkit enum of that name: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	ANVIL_LAND, CLICK
}
