// Stand-in for the Bukkit interface of that name.
package org.bukkit.event;

public interface Listener {
}
