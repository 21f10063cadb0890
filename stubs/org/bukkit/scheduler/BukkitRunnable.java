// Stand-in for the Bukkit class of that name: a task the server runs later.
package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(Plugin plugin, long delay) {
		StandInServer.schedule(this, delay);
	}
}
