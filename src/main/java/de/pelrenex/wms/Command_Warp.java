/*
 * Handles /warp: the first argument asks for setup usage, toggles the player's block mode, saves
 * the player's position as a named warp, or, for any other word, starts a delayed teleport to the
 * warp with that name. Warps are strings "name:world:x:y:z" in the data list "Warps", written by
 * add and split on ':' when teleporting. The countdown is a chain of scheduled tasks that shares
 * pl.inteleport with the movement listener, which stops the chain by replacing the player's entry.
 */
package de.pelrenex.wms;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Command_Warp implements CommandExecutor{
	
	private Main pl;
	private String pre;
	
	public Command_Warp(Main plugin) {
		pl = plugin;
		pre = pl.pre;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length != 0) {
			if(args[0].equalsIgnoreCase("setup")) {
				if(sender.hasPermission("warp.setup")) {
					sender.sendMessage(pre + "§cBenutzung§8: §7/Warp blockmode");
					sender.sendMessage(pre + "§cBenutzung§8: §7/Warp add <Warpname>");
				}
			}else if(args[0].equalsIgnoreCase("blockmode")) {
				if(sender.hasPermission("warp.setup")) {
					if(sender instanceof Player) {
						Player p = (Player) sender;
						// A present key means block mode is on, so switching off removes the key
						// rather than storing false; the block listeners test only containsKey.
						if(pl.inblockmode.containsKey(p)) {
							p.sendMessage(pre + "§cDein Blockmode wurde ausgeschaltet!");
							pl.inblockmode.remove(p);
						}else {
							p.sendMessage(pre + "§aDein Blockmode wurde eingeschaltet!");
							pl.inblockmode.put(p, true);
							return true;
						}
					}else {
						sender.sendMessage(pre + "Nur für Spieler gedacht!");
						return false;
					}
				}
			}else if(args[0].equalsIgnoreCase("add")) {
				if(sender.hasPermission("warp.add")) {
					if(args.length == 2) {
						// The duplicate check is case-insensitive on the name field: with
						// "Spawn:world:..." stored, "/warp add spawn" matches the prefix "spawn:"
						// and is refused, while "/warp add spa" does not match.
						boolean notexist = true;
						for(String wp : pl.data.getStringList("Warps")) {
							String search = args[1].toLowerCase();
							String warp = wp.toLowerCase();
							if(warp.startsWith(search + ":")){
								notexist = false;
							}
						}
						if(notexist) {
							if(sender instanceof Player) {
								Player p = (Player)sender;
								List<String> list = pl.data.getStringList("Warps");
								// Coordinates are stored as doubles, so a later split on ':'
								// yields fields 1 to 4 as world, x, y and z for Double.parseDouble
								// in the final task.
								list.add(args[1] + ":" + 
										p.getWorld().getName()	+ ":" +
										p.getLocation().getX() + ":" +
										p.getLocation().getY() + ":" +
										p.getLocation().getZ());
								pl.data.set("Warps", list);
								pl.saveData();
								p.sendMessage(pre + "§aDer Warp §7" + args[1] + " §awurde hinzugefügt!");
							}else {
								sender.sendMessage(pre + "§cNur für Spieler gedacht!");
							}
						} else {
							sender.sendMessage(pre + "§cDieser Warp existiert bereits!");
						}
					}else {
						sender.sendMessage(pre + "§cBenutzung§8: §7/Warp add <Warpname>");
					}
				}
			}else {
				// Any other first argument is taken as a warp name; the loop scans every entry, so
				// warpexists ends true if at least one entry's name field matches it ignoring
				// case.
				boolean warpexists = false;
				for(String wp : pl.data.getStringList("Warps")) {
					String[] warpinfos = wp.split(":");
					if(warpinfos[0].equalsIgnoreCase(args[0])) {
						warpexists = true;
						if(sender instanceof Player) {
							//Teleportiere zum Warp
							Player p = (Player) sender;
							final String[] warpargs = wp.split(":");
							boolean canteleport = true;
							// A teleport counts as running only while the stored value is true; no
							// entry, or the false left by a finished or cancelled countdown,
							// allows a new one.
							if(pl.inteleport.containsKey(p)) {
								if(pl.inteleport.get(p)) {
									canteleport = false;
								}
							}
							if(canteleport) {
								// A Boolean object of its own marks this countdown; the steps below
								// compare by identity, so a chain that a move cancelled stays stopped
								// when the player starts a new one before it has run out.
								final Boolean countdown = new Boolean(true);
								pl.inteleport.put(p, countdown);
								p.sendMessage(pre + "§aDu wirst in §74 Sekunden §azum Warp §7" + warpargs[0] + " §ateleportiert!");
								// Four tasks each run 20 ticks after the previous one: three show
								// the remaining seconds as a title and the fourth teleports, so
								// the player lands about 80 ticks after the command.
								new BukkitRunnable(){
									@Override
									public void run() {
										if(pl.inteleport.get(p) == countdown) {
											p.sendTitle(ChatColor.translateAlternateColorCodes('&', pl.cfg.getString("Prefix")), "§aIn §73 Sekunden §awirst du teleportiert");
											new BukkitRunnable(){
												@Override
												public void run() {
													if(pl.inteleport.get(p) == countdown) {
														p.sendTitle(ChatColor.translateAlternateColorCodes('&', pl.cfg.getString("Prefix")), "§aIn §72 Sekunden §awirst du teleportiert");
														new BukkitRunnable(){
															@Override
															public void run() {
																if(pl.inteleport.get(p) == countdown) {
																	p.sendTitle(ChatColor.translateAlternateColorCodes('&', pl.cfg.getString("Prefix")), "§aIn §7einer Sekunde §awirst du teleportiert");
																	new BukkitRunnable(){
																		@Override
																		public void run() {
																			if(pl.inteleport.get(p) == countdown) {
																				String world = warpargs[1];
																				double x = Double.parseDouble(warpargs[2]);
																				double y = Double.parseDouble(warpargs[3]);
																				double z = Double.parseDouble(warpargs[4]);
																				Location loc = new Location(Bukkit.getWorld(world),x,y,z);
																				p.teleport(loc);															
																				p.sendMessage(pre + "§aDu wirst nun zum Warp §7" + warpargs[0] + " §ateleportiert!");
																				// Storing false ends the running state, so the
																				// player can warp again and the movement listener
																				// stops watching this player.
																				pl.inteleport.put(p, false);
																			}
																		}
																	}.runTaskLater(pl, 20);
																}
															}
														}.runTaskLater(pl, 20);
													}
												}
											}.runTaskLater(pl, 20);
										}
									}
								}.runTaskLater(pl, 20);
							}else {
								p.sendMessage(pre + "§cDu bist bereits in einem anderen Teleport!");
							}
						}else {
							sender.sendMessage(pre + "§cNur für Spieler gedacht!");
						}
					}
				}
				if(warpexists == false) {
					sender.sendMessage(pre + "§cDieser Warp existiert nicht!");
					return false;
				}
			}
		}
		// With no arguments this returns false, which lets Bukkit show the command's usage; every
		// branch that gets here with an argument returns true.
		return args.length != 0;
	}
	
}
