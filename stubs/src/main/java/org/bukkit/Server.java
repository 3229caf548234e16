// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a small subset of Bukkit's Server methods.
 */
public interface Server {
  PluginManager getPluginManager();
  BukkitScheduler getScheduler();
  Collection<? extends Player> getOnlinePlayers();
  Player getPlayer(String name);
  ConsoleCommandSender getConsoleSender();
  boolean dispatchCommand(CommandSender sender, String commandLine);
  void shutdown();
  Inventory createInventory(InventoryHolder owner, int size, String title);
  Logger getLogger();
  PluginCommand getPluginCommand(String name);
}
