// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  private Bukkit() { }
  public static Server getServer() { return server; }
  /**
   * Replaces any earlier server silently here, unlike Bukkit, which throws
   * UnsupportedOperationException once a server is set.
   */
  public static void setServer(Server s) { server = s; }
  public static PluginManager getPluginManager() { return server.getPluginManager(); }
  public static BukkitScheduler getScheduler() { return server.getScheduler(); }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static Player getPlayer(String name) { return server.getPlayer(name); }
  public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

  public static boolean dispatchCommand(CommandSender sender, String line) {
    return server.dispatchCommand(sender, line);
  }

  public static void shutdown() { server.shutdown(); }

  public static Inventory createInventory(InventoryHolder holder, int size, String title) {
    return server.createInventory(holder, size, title);
  }
}
