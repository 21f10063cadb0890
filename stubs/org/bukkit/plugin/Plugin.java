// Stand-in for the Bukkit interface of that name.
package org.bukkit.plugin;

public interface Plugin {
}
