// Stand-in for the Bukkit enum of that name: the materials the plug-in uses.
package org.bukkit;

public enum Material {
	DIAMOND_BOOTS, ENDER_PEARL, INK_SACK, IRON_HELMET, PAPER, SIGN, STAINED_GLASS_PANE, WOOD_BUTTON
}
