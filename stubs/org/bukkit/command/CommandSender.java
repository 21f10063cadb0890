// Stand-in for the Bukkit interface of that name: the console or a player; ops hold every permission.
package org.bukkit.command;

public class CommandSender {
	protected final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
}
