// Stand-in for a Bukkit 1.8 server: loads the plug-in that plugin.yml names and plays it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	public static final Map<String, PluginCommand> commands = new HashMap<>();
	static final World world = new World("world");
	static final CommandSender console = new CommandSender("CONSOLE", true);
	static final Map<String, Player> players = new HashMap<>();
	static final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	static PluginManager pluginManager;
	static JavaPlugin plugin;
	static long tick;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			console(line);
		}
		stop();
	}

	/** Reads plugin.yml from the class path, registers its commands, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public static void start() throws ReflectiveOperationException {
		commands.clear();
		players.clear();
		tasks.clear();
		tick = 0;
		pluginManager = new PluginManager();
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
			commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		// The plug-in prints its start and stop lines without a line end; a server's log ends them.
		System.out.println();
	}

	public static void stop() {
		plugin.onDisable();
		System.out.println();
	}

	/** One console line: a player's doing, ticks passing, or a command of the console sender. */
	public static void console(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		try {
			switch (words[0]) {
			case "":
				break;
			case "join":
				players.put(words[1], new Player(words[1], new Location(world, 0.5, 64, 0.5)));
				break;
			case "op":
				player.op = true;
				break;
			case "as":
				Bukkit.dispatchCommand(player, line.trim().split(" +", 3)[2]);
				break;
			case "move":
				Location to = at(player, words);
				pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
				// The player moves whatever the handlers did, because this event cannot be
				// cancelled, unlike on a Bukkit server, which sends a player back from a cancelled
				// move.
				player.location = to;
				break;
			case "sneak":
				player.sneaking = words[2].equals("on");
				break;
			case "rightclick":
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, at(player, words).getBlock()));
				break;
			case "click":
				pluginManager.callEvent(new InventoryClickEvent(player, player.openInventory, Integer.parseInt(words[2])));
				break;
			case "wait":
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					tick++;
					for (Map.Entry<Runnable, Long> task : new ArrayList<>(tasks.entrySet())) {
						if (task.getValue() <= tick) {
							tasks.remove(task.getKey());
							task.getKey().run();
						}
					}
				}
				break;
			default:
				Bukkit.dispatchCommand(console, line);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public static void schedule(Runnable task, long delay) {
		// Scheduling the same runnable again replaces its due tick, where Bukkit refuses to
		// schedule a BukkitRunnable twice.
		tasks.put(task, tick + delay);
	}

	private static Location at(Player player, String[] words) {
		return new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
	}
}
