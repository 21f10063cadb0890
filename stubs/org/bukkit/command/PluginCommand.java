// Stand-in for the Bukkit class of that name: a plugin.yml command handed to its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** As a server does: false from the executor sends the usage, an exception is printed. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			if (executor.onCommand(sender, this, label, args)) {
				return true;
			}
			if (usage != null) {
				sender.sendMessage(usage.replace("<command>", label));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return false;
	}
}
