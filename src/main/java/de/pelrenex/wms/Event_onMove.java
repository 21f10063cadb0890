/*
 * Cancels a pending warp countdown when its player moves into another block, by overwriting the
 * player's true entry in pl.inteleport with false, which fails the countdown steps' identity
 * check.
 */
package de.pelrenex.wms;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Event_onMove implements Listener{
	
	private Main pl;
	
	public Event_onMove(Main plugin) {
		pl = plugin;
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if(pl.inteleport.containsKey(e.getPlayer())) {
			if(pl.inteleport.get(e.getPlayer())) {
				boolean x,y,z;
				// Block coordinates are compared, so turning the head or small moves within one
				// block keep the countdown running.
				x = e.getTo().getBlockX() != e.getFrom().getBlockX();
				y = e.getTo().getBlockY() != e.getFrom().getBlockY();
				z = e.getTo().getBlockZ() != e.getFrom().getBlockZ();
				
				if(x | y | z) {
					pl.inteleport.put(e.getPlayer(), false);
					e.getPlayer().sendTitle(ChatColor.translateAlternateColorCodes('&',pl.cfg.getString("Prefix")), "§cDurch das Bewegen wurde dein Teleport abgebrochen!");
				}
			}
		}
	}
	
}
