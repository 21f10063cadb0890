/*
 * Turns stored blocks into warp triggers and lets players in block mode register or delete them.
 * Each entry of the data list "Blocks" is "type:world:x:y:z:warp", with type useblock
 * (right-clicking the block), stand (standing on it) or standunder (standing below it); onInteract
 * and onMove match these against the player and call pl.willteleport. A sneaking right-click in
 * block mode deletes the entry at that block or, if none exists, stores the block in
 * pl.clickedblock and opens the settings menu. Clicks in that menu, handled by onClick, cycle the
 * trigger type and, on a warp's ender pearl, append the entry.
 */
package de.pelrenex.wms;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class Events_Blockmode implements Listener{
	
	private Main pl;
	private String pre;
	
	public Events_Blockmode(Main plugin) {
		pl = plugin;
		pre = pl.pre;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Any exception, such as from a malformed entry or a non-numeric coordinate, ends the
		// handler silently, so entries after it in the list are not checked for this click.
		try {
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				for(String block : pl.data.getStringList("Blocks")) {
					String[] blockinfo = block.split(":");
					// Fields are read before the type check, so every entry, whatever its type,
					// needs at least five fields with integer coordinates to be parsed here.
					String world = blockinfo[1];
					int x = Integer.parseInt(blockinfo[2]);
					int y = Integer.parseInt(blockinfo[3]);
					int z = Integer.parseInt(blockinfo[4]);
					if(blockinfo[0].equalsIgnoreCase("useblock")) {		
						if(world.equalsIgnoreCase(e.getClickedBlock().getWorld().getName())) {
							if(x == e.getClickedBlock().getLocation().getBlockX()) {
								if(y == e.getClickedBlock().getLocation().getBlockY()) {
									if(z == e.getClickedBlock().getLocation().getBlockZ()) {
										//User hat block angeklickt
										if(!pl.inblockmode.containsKey(e.getPlayer())) {
											// Players in block mode get a message instead of a
											// teleport; the block-mode part below may still handle
											// the same click.
											pl.willteleport(e.getPlayer(), blockinfo[5]);
										}else {
											e.getPlayer().sendMessage(pre + "§cDu kannst diesen Block nicht nuzen, da du im Blockmode bist!");
										}
									}
								}
							}
						}
					}
				}
			}
			if(pl.inblockmode.containsKey(e.getPlayer())) {
				if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					if(e.getPlayer().isSneaking()) {
						//Blockmode ist an
						pl.clickedblock.put(e.getPlayer(), e.getClickedBlock().getLocation());
						boolean exists = false;
						String type = null;
						String warp = null;
						String world = e.getClickedBlock().getLocation().getWorld().getName();
						int x = e.getClickedBlock().getLocation().getBlockX();
						int y = e.getClickedBlock().getLocation().getBlockY();
						int z = e.getClickedBlock().getLocation().getBlockZ();
						for(String block : pl.data.getStringList("Blocks")) {
							String[] blockinfo = block.split(":");
							double worldx = Double.parseDouble(blockinfo[2]);
							double worldy = Double.parseDouble(blockinfo[3]);
							double worldz = Double.parseDouble(blockinfo[4]);
							if(blockinfo[1].equalsIgnoreCase(world)) {
								if(worldx == x) {
									if(worldy == y) {
										if(worldz == z) {
											//Dieser Block ist bereits eingetragen
											exists = true;
											// If several entries share this block, type and warp
											// come from the last one in the list, so one click
											// removes only one entry.
											type = blockinfo[0];
											warp = blockinfo[5];
										}
									}
								}
							}
						}
						if(exists == false) {
							pl.blockmodeMenu(e.getPlayer(), "stand");
						} else {
							e.getPlayer().sendMessage(pre + "§aDer Block wurde aus der Config gelöscht!");
							List<String> l = pl.data.getStringList("Blocks");
							// The entry is rebuilt from the clicked block's integer coordinates in
							// the same format onClick writes, and List.remove drops the first
							// equal string.
							l.remove(type + ":" + world + ":" + x + ":" + y + ":" + z + ":" + warp);
							pl.data.set("Blocks", l);
							pl.saveData();
						}
					}
				}
			}
		}catch(Exception ex) {
			
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		try {
			// In the confirmation menu the warp name is the sixth space-separated word of the
			// display name of the item in slot 4, stripped of its §7 color code, and is passed to
			// /warp as if the clicker had typed it, so the countdown in Command_Warp applies.
			if(e.getInventory().getName().equalsIgnoreCase("§eTeleport bestätigung")) {
				// Cancelling the click keeps items from being taken out of either menu.
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aJa!")) {
					String[] signnameteile = e.getInventory().getItem(4).getItemMeta().getDisplayName().split(" ");
					String warp = signnameteile[5];
					warp = warp.replace("§7", "");
					Bukkit.dispatchCommand(e.getWhoClicked(), "warp " + warp);
				} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNein!")) {
					((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), Sound.ANVIL_LAND, 1, 1);
					e.getWhoClicked().closeInventory();
				}
			}else if(e.getInventory().getName().equalsIgnoreCase("§eBlock einstellungen")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getType() == Material.ENDER_PEARL) {
					// The item in slot 24 names the trigger type chosen so far; its display name
					// decides whether the new entry is stand, standunder or useblock.
					ItemMeta item = e.getInventory().getItem(24).getItemMeta();
					String warpname = e.getCurrentItem().getItemMeta().getDisplayName().replace("§5", "");
					if(item.getDisplayName().equalsIgnoreCase("§3Darauf stehen")) {
						e.getWhoClicked().closeInventory();
						// clickedblock holds the block from the sneaking right-click in
						// onInteract; without it no entry is written.
						if(pl.clickedblock.containsKey(e.getWhoClicked())) {
							e.getWhoClicked().sendMessage(pre + "§aWenn man auf diesem Block §7steht§a, wird man zum Warp §7" + warpname + " §ateleportiert!");
							String world = pl.clickedblock.get(e.getWhoClicked()).getWorld().getName();
							int x = pl.clickedblock.get(e.getWhoClicked()).getBlockX();
							int y = pl.clickedblock.get(e.getWhoClicked()).getBlockY();
							int z = pl.clickedblock.get(e.getWhoClicked()).getBlockZ();
							List<String> list = pl.data.getStringList("Blocks");
							list.add("stand:" + world + ":" + x + ":" + y + ":" + z + ":" + warpname);
							pl.data.set("Blocks", list);
							pl.saveData();
						}else {
							e.getWhoClicked().sendMessage(pre + "§cFehler§8: §cEs war zwischen dem Auswählen ein reload. Versuche es nochmal!");
						}
					} else if(item.getDisplayName().equalsIgnoreCase("§7Darunter stehen")) {
						e.getWhoClicked().closeInventory();
						if(pl.clickedblock.containsKey(e.getWhoClicked())) {
							e.getWhoClicked().sendMessage(pre + "§aWenn man unter diesem Block §7steht§a, wird man zum Warp §7" + warpname + " §ateleportiert!");
							String world = pl.clickedblock.get(e.getWhoClicked()).getWorld().getName();
							int x = pl.clickedblock.get(e.getWhoClicked()).getBlockX();
							int y = pl.clickedblock.get(e.getWhoClicked()).getBlockY();
							int z = pl.clickedblock.get(e.getWhoClicked()).getBlockZ();
							List<String> list = pl.data.getStringList("Blocks");
							list.add("standunder:" + world + ":" + x + ":" + y + ":" + z + ":" + warpname);
							pl.data.set("Blocks", list);
							pl.saveData();
						}else {
							e.getWhoClicked().sendMessage(pre + "§cFehler§8: §cEs war zwischen dem Auswählen ein reload. Versuche es nochmal!");
						}
					} else if(item.getDisplayName().equalsIgnoreCase("§6Block Rechts-klicken")) {
						e.getWhoClicked().closeInventory();
						if(pl.clickedblock.containsKey(e.getWhoClicked())) {
							e.getWhoClicked().sendMessage(pre + "§aWenn man diesen Block §7anklickt§a, wird man zum Warp §7" + warpname + " §ateleportiert!");
							String world = pl.clickedblock.get(e.getWhoClicked()).getWorld().getName();
							int x = pl.clickedblock.get(e.getWhoClicked()).getBlockX();
							int y = pl.clickedblock.get(e.getWhoClicked()).getBlockY();
							int z = pl.clickedblock.get(e.getWhoClicked()).getBlockZ();
							List<String> list = pl.data.getStringList("Blocks");
							list.add("useblock:" + world + ":" + x + ":" + y + ":" + z + ":" + warpname);
							pl.data.set("Blocks", list);
							pl.saveData();
						}else {
							e.getWhoClicked().sendMessage(pre + "§cFehler§8: §cEs war zwischen dem Auswählen ein reload. Versuche es nochmal!");
						}
					}
				} else {
					// Clicking the type item reopens the menu with the next type, cycling stand,
					// standunder, useblock and back to stand.
					if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§3Darauf stehen")) {
						pl.blockmodeMenu((Player) e.getWhoClicked(), "standunder");
					} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§7Darunter stehen")) {
						pl.blockmodeMenu((Player) e.getWhoClicked(), "useblock");
					} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Block Rechts-klicken")) {
						pl.blockmodeMenu((Player) e.getWhoClicked(), "stand");
					}
				}
			}			
		}catch(Exception ex) {
			
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		boolean x,y,z;
		x = e.getTo().getBlockX() != e.getFrom().getBlockX();
		y = e.getTo().getBlockY() != e.getFrom().getBlockY();
		z = e.getTo().getBlockZ() != e.getFrom().getBlockZ();			
		// Only moves into another block are checked, so an entry triggers once per step onto or
		// under it rather than on every movement event.
		if(x | y | z) {
			Location loc = e.getTo().getBlock().getLocation();
			// loc is the block below the feet: a player whose feet are in block y 64 has stand
			// entries looked for at y 63.
			loc.subtract(0, 1, 0);
			
			for(String block : pl.data.getStringList("Blocks")) {
				String[] blockinfo = block.split(":");
				String world = blockinfo[1];
				int x2 = Integer.parseInt(blockinfo[2]);
				int y2 = Integer.parseInt(blockinfo[3]);
				int z2 = Integer.parseInt(blockinfo[4]);
				if(blockinfo[0].equalsIgnoreCase("stand")) {		
					if(world.equalsIgnoreCase(loc.getWorld().getName())) {
						if(x2 == loc.getBlockX()) {
							if(y2 == loc.getBlockY()) {
								if(z2 == loc.getBlockZ()) {
									//User steht auf Block 
									if(!pl.inblockmode.containsKey(e.getPlayer())) {
										pl.willteleport(e.getPlayer(), blockinfo[5]);
									}else {
										e.getPlayer().sendMessage(pre + "§cDu kannst diesen Block nicht nuzen, da du im Blockmode bist!");
									}
								}
							}
						}
					}
				}
			}
			
			// subtract and add change loc in place, so adding 3 moves it from y 63 to 66, two
			// blocks above the feet block, where standunder entries are looked for.
			loc.add(0, 3, 0);
			for(String block : pl.data.getStringList("Blocks")) {
				String[] blockinfo = block.split(":");
				String world = blockinfo[1];
				int x2 = Integer.parseInt(blockinfo[2]);
				int y2 = Integer.parseInt(blockinfo[3]);
				int z2 = Integer.parseInt(blockinfo[4]);
				
				if(blockinfo[0].equalsIgnoreCase("standunder")) {		
					if(world.equalsIgnoreCase(loc.getWorld().getName())) {
						if(x2 == loc.getBlockX()) { 
							if(y2 == loc.getBlockY()) {
								if(z2 == loc.getBlockZ()) {
									//User steht unter Block
									if(!pl.inblockmode.containsKey(e.getPlayer())) {
										pl.willteleport(e.getPlayer(), blockinfo[5]);
									}else {
										e.getPlayer().sendMessage(pre + "§cDu kannst diesen Block nicht nuzen, da du im Blockmode bist!");
									}
								}
							}
						}
					}
				}
			}
						
		}
	}
	
}
