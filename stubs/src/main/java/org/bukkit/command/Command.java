// Stand-in for the Bukkit 1.8 API.
package org.bukkit.command;

import java.util.*;

public abstract class Command {
  private final String name;
  private final List<String> aliases;
  protected String usageMessage;

  protected Command(String name, String usageMessage, List<String> aliases) {
    this.name = name;
    this.usageMessage = usageMessage;
    this.aliases = aliases == null ? new ArrayList<>() : new ArrayList<>(aliases);
  }

  public String getName() { return name; }
  public List<String> getAliases() { return aliases; }
  public abstract boolean execute(CommandSender sender, String label, String[] args);
  /**
   * Always empty here, unlike Bukkit, whose default completes online player names.
   */
  public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return new ArrayList<>(); }
}
