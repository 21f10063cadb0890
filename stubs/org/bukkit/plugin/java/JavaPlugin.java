// Stand-in for the Bukkit class of that name: the plug-in's main class, enabled and disabled by the server.
package org.bukkit.plugin.java;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public abstract void onEnable();

	public abstract void onDisable();

	public PluginCommand getCommand(String name) {
		return org.bukkit.StandInServer.commands.get(name.toLowerCase());
	}
}
