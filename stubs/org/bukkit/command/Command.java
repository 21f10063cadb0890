// Stand-in for the Bukkit class of that name: a command with its usage text.
package org.bukkit.command;

public abstract class Command {
	protected final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}
}
