/*
 * Bukkit plugin entry class that loads a settings file and a warp data file from
 * plugins/WarpMeScotty, sets the chat prefix, registers the warp command and two listeners, and
 * builds two chest menus. The command and listener objects get this instance, so they can reach
 * the shared per-player maps, both configurations and the menu builders. willteleport shows a
 * 27-slot yes/no confirmation for one warp. blockmodeMenu shows a 54-slot settings menu with up to
 * 16 warps from the data file. saveConfig and saveData write changed configurations back to disk.
 */
package de.pelrenex.wms;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	public File fd = new File("plugins/WarpMeScotty/", "data.yml");
	/**
	 * Field initializers run when the plugin object is constructed, before onEnable, so both
	 * configurations are read once at that point. A missing file gives an empty configuration.
	 */
	public FileConfiguration data = YamlConfiguration.loadConfiguration(this.fd);
	public File f = new File("plugins/WarpMeScotty/", "cfg.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(this.f);
	/**
	 * Fallback used only when cfg has no Prefix key; unlike the loaded prefix it gets no trailing
	 * space.
	 */
	public String pre = "§8[§cUnknown§8]";
	/**
	 * The three player-keyed maps hold no entries here.
	 */
	public HashMap<Player, Boolean> inteleport = new HashMap<>();
	public HashMap<Player, Boolean> inblockmode = new HashMap<>();
	public HashMap<Player, Location> clickedblock = new HashMap<>();
  
	public void onDisable()
	{
		System.out.print("[WarpMeScotty] (Deactivated) Deaktiviert - by ExampleDev");
	}
  
	public void onEnable()
	{
		// On first start the default prefix is written and saved before it is read, so the Prefix
		// check below then succeeds and cfg.yml exists on disk.
		if (!this.f.exists())
		{
			this.cfg.set("Prefix", "§8[§3Warp§8]");
			saveConfig();
		}
		if (this.cfg.contains("Prefix"))
		{
			// Turns '&' colour codes into section-sign codes, e.g. "&3Warp" becomes "§3Warp". The
			// appended space separates the prefix from message text.
			String newpre = ChatColor.translateAlternateColorCodes('&', this.cfg.getString("Prefix"));
			this.pre = newpre + " ";
		}
		getCommand("warp").setExecutor(new Command_Warp(this));
		PluginManager plm = Bukkit.getPluginManager();
		plm.registerEvents(new Event_onMove(this), this);
		plm.registerEvents(new Events_Blockmode(this), this);
    
		System.out.print("[WarpMeScotty] (Loaded) Geladen - by ExampleDev");
	}
  
	public void willteleport(Player p, String warp)
	{
		p.playSound(p.getLocation(), Sound.CLICK, 1.0F, 1.0F);
    
		// Slots number row by row, so slot = row * 9 + column in this three-row chest.
		Inventory gui = Bukkit.createInventory(null, 27, "§eTeleport bestätigung");
		ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)7);
		ItemMeta glassm = glass.getItemMeta();
		glassm.setDisplayName(" ");
    
		glass.setItemMeta(glassm);
		// The filler must be placed first; the sign and buttons then overwrite slots 4, 21 and 23.
		for (int i = 0; i < gui.getSize(); i++) {
			gui.setItem(i, glass);
		}
		ItemStack sign = new ItemStack(Material.SIGN);
		ItemMeta signm = sign.getItemMeta();
		signm.setDisplayName("§6Willst du dich wirklich zu §7" + warp + " §6teleportieren?");
		sign.setItemMeta(signm);
		gui.setItem(4, sign);
		ItemStack yes = new ItemStack(Material.INK_SACK, 1, (short)10);
		ItemMeta yesm = yes.getItemMeta();
		yesm.setDisplayName("§aJa!");
		yes.setItemMeta(yesm);
		ItemStack no = new ItemStack(Material.INK_SACK, 1, (short)1);
		ItemMeta nom = no.getItemMeta();
		nom.setDisplayName("§cNein!");
		no.setItemMeta(nom);
		// Slots 21 and 23 sit in the bottom row on either side of the centre slot 22.
		gui.setItem(21, yes);
		gui.setItem(23, no);
    
		p.openInventory(gui);
	}
  
	/**
	 * The mode picks the item in slot 24; any other mode leaves the paper item with the error name
	 * there.
	 */
	public void blockmodeMenu(Player p, String mode)
	{
		Inventory gui = Bukkit.createInventory(null, 54, "§eBlock einstellungen");
    
		ItemStack use = new ItemStack(Material.PAPER);
		ItemMeta errorm = use.getItemMeta();
		errorm.setDisplayName("§cEin fehler im Plugin!");
		use.setItemMeta(errorm);
    
		if (mode.equalsIgnoreCase("stand"))
		{
			use.setType(Material.DIAMOND_BOOTS);
			ItemMeta usem = use.getItemMeta();
			usem.setDisplayName("§3Darauf stehen");
			use.setItemMeta(usem);
		}
		else if (mode.equalsIgnoreCase("standunder"))
		{
			use.setType(Material.IRON_HELMET);
			ItemMeta usem = use.getItemMeta();
			usem.setDisplayName("§7Darunter stehen");
			use.setItemMeta(usem);
		}
		else if (mode.equalsIgnoreCase("useblock"))
		{
			use.setType(Material.WOOD_BUTTON);
			ItemMeta usem = use.getItemMeta();
			usem.setDisplayName("§6Block Rechts-klicken");
			use.setItemMeta(usem);
		}
		gui.setItem(24, use);
    
		ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)7);
		ItemMeta glassm = glass.getItemMeta();
		glassm.setDisplayName(" ");
		glass.setItemMeta(glassm);
    
		// The top row 0-8, the left column (9, 18, 27, 36) and the bottom row 45-53 form the
		// frame. Further panes fill the right side around slot 24.
		for (int s = 0; s < 9; s++) {
			gui.setItem(s, glass);
		}
		gui.setItem(9, glass);
		gui.setItem(18, glass);
		gui.setItem(27, glass);
		gui.setItem(36, glass);
    
		for (int s = 45; s < 54; s++) {
			gui.setItem(s, glass);
		}
		gui.setItem(14, glass);
		gui.setItem(15, glass);
		gui.setItem(16, glass);
		gui.setItem(17, glass);
		gui.setItem(23, glass);
		gui.setItem(25, glass);
		gui.setItem(26, glass);
    
		gui.setItem(32, glass);
		gui.setItem(33, glass);
		gui.setItem(34, glass);
		gui.setItem(35, glass);
		gui.setItem(41, glass);
		gui.setItem(42, glass);
		gui.setItem(43, glass);
		gui.setItem(44, glass);
    
		// Each flag marks a still free slot of the 4x4 warp grid; warps beyond 16 are not shown
		boolean slot1 = true;
		boolean slot2 = true;
		boolean slot3 = true;
		boolean slot4 = true;
		boolean slot5 = true;
		boolean slot6 = true;
		boolean slot7 = true;
		boolean slot8 = true;
		boolean slot9 = true;
		boolean slot10 = true;
		boolean slot11 = true;
		boolean slot12 = true;
		boolean slot13 = true;
		boolean slot14 = true;
		boolean slot15 = true;
		boolean slot16 = true;
    
		// Each entry is split on ':' and only the part before the first colon becomes the pearl's
		// name. An entry without a colon shows whole. A missing Warps list leaves the grid empty.
		for (String wp : this.data.getStringList("Warps"))
		{
			String[] warpinfo = wp.split(":");
      
			String name = warpinfo[0];
      
			ItemStack ender = new ItemStack(Material.ENDER_PEARL);
			ItemMeta enderm = ender.getItemMeta();
			enderm.setDisplayName("§5" + name);
			ender.setItemMeta(enderm);
      
			// The first still-free flag wins, so warps fill slots 10-13, 19-22, 28-31, 37-40 in
			// list order. A 17th entry matches no branch and is dropped.
			if (slot1)
			{
				slot1 = false;
				gui.setItem(10, ender);
			}
			else if (slot2)
			{
				slot2 = false;
				gui.setItem(11, ender);
			}
			else if (slot3)
			{
				slot3 = false;
				gui.setItem(12, ender);
			}
			else if (slot4)
			{
				slot4 = false;
				gui.setItem(13, ender);
			}
			else if (slot5)
			{
				slot5 = false;
				gui.setItem(19, ender);
			}
			else if (slot6)
			{
				slot6 = false;
				gui.setItem(20, ender);
			}
			else if (slot7)
			{
				slot7 = false;
				gui.setItem(21, ender);
			}
			else if (slot8)
			{
				slot8 = false;
				gui.setItem(22, ender);
			}
			else if (slot9)
			{
				slot9 = false;
				gui.setItem(28, ender);
			}
			else if (slot10)
			{
				slot10 = false;
				gui.setItem(29, ender);
			}
			else if (slot11)
			{
				slot11 = false;
				gui.setItem(30, ender);
			}
			else if (slot12)
			{
				slot12 = false;
				gui.setItem(31, ender);
			}
			else if (slot13)
			{
				slot13 = false;
				gui.setItem(37, ender);
			}
			else if (slot14)
			{
				slot14 = false;
				gui.setItem(38, ender);
			}
			else if (slot15)
			{
				slot15 = false;
				gui.setItem(39, ender);
			}
			else if (slot16)
			{
				slot16 = false;
				gui.setItem(40, ender);
			}
		}
		p.openInventory(gui);
	}
  
	/**
	 * Overrides JavaPlugin.saveConfig so it writes cfg to cfg.yml instead of the default config
	 * file. A failed write is only printed.
	 */
	public void saveConfig()
	{
		try
		{
			this.cfg.save(this.f);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
  
	/**
	 * Data changes reach data.yml only when this is called. An IOException is printed and the
	 * in-memory data stays as it is.
	 */
	public void saveData()
	{
		try
		{
			this.data.save(this.fd);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
