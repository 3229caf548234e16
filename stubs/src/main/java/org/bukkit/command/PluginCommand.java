// Stand-in for the Bukkit 1.8 API.
package org.bukkit.command;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
  private final Plugin owner;
  /**
   * Starts null here, unlike Bukkit, where the owning plugin is the default executor.
   */
  private CommandExecutor executor;
  private TabCompleter completer;

  public PluginCommand(String name, Plugin owner, String usage, List<String> aliases) {
    super(name, usage, aliases);
    this.owner = owner;
  }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
  public CommandExecutor getExecutor() { return executor; }
  public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
  public Plugin getPlugin() { return owner; }

  /**
   * No enabled or permission check here, unlike Bukkit.
   */
  public boolean execute(CommandSender sender, String label, String[] args) {
    boolean ok = executor != null && executor.onCommand(sender, this, label, args);
    if (!ok && usageMessage != null && !usageMessage.isEmpty()) {
      for (String line : usageMessage.replace("<command>", label).split("\n")) { sender.sendMessage(line); }
    }
    return ok;
  }

  @Override
  public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
    TabCompleter c = completer != null ? completer
        : executor instanceof TabCompleter ? (TabCompleter) executor : null;
    List<String> out = c == null ? null : c.onTabComplete(sender, this, alias, args);
    return out != null ? out : new ArrayList<>();
  }
}
