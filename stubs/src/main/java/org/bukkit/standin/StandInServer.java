// Stand-in host (not Bukkit API): the server, with host methods for tests.
package org.bukkit.standin;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.*;

public class StandInServer implements Server {
  private final Logger logger = Logger.getLogger("Minecraft");
  private final StandInWorld world = new StandInWorld("world");
  private final List<StandInPlayer> players = new ArrayList<>();
  private final StandInPluginManager pluginManager = new StandInPluginManager(logger);
  private final StandInScheduler scheduler = new StandInScheduler(logger);
  private final StandInConsoleSender console = new StandInConsoleSender(logger);
  private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
  private final List<String> dispatched = new ArrayList<>();
  private boolean shutdown;

  public StandInServer() { Bukkit.setServer(this); }
  public StandInWorld getWorld() { return world; }

  public StandInPlayer addPlayer(String name) {
    StandInPlayer p = new StandInPlayer(this, name, new Location(world, 0.5, 64, 0.5));
    players.add(p);
    world.addEntity(p);
    pluginManager.callEvent(new PlayerJoinEvent(p));
    return p;
  }

  public void removePlayer(Player player) {
    // No PlayerQuitEvent is called here, whereas a player leaving a Bukkit server fires one.
    players.remove(player);
    world.removeEntity(player);
  }

  public void tick(int ticks) { scheduler.tick(ticks); }
  public List<String> getDispatched() { return dispatched; }
  public boolean isShutdown() { return shutdown; }

  public List<String> tabComplete(CommandSender sender, String line) {
    String[] parts = strip(line).split(" ", -1);
    PluginCommand c = getPluginCommand(parts[0]);
    if (c == null || parts.length < 2) { return new ArrayList<>(); }
    return c.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
  }

  public JavaPlugin loadPlugin(ClassLoader loader, File dataFolder) {
    PluginDescriptionFile d;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      if (in == null) { throw new IllegalArgumentException("No plugin.yml in " + loader); }
      d = new PluginDescriptionFile(in);
      Class<? extends JavaPlugin> main = Class.forName(d.getMain(), true, loader).asSubclass(JavaPlugin.class);
      return JavaPluginLoader.create(main, this, d, dataFolder, p -> registerCommands(p, d));
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException("Cannot load plugin", e);
    }
  }

  private void registerCommands(JavaPlugin plugin, PluginDescriptionFile d) {
    for (Map.Entry<String, Map<String, Object>> e : d.getCommands().entrySet()) {
      Object a = e.getValue().get("aliases");
      List<String> aliases = new ArrayList<>();
      if (a instanceof List) {
        for (Object o : (List<?>) a) { aliases.add(String.valueOf(o)); }
      } else if (a != null) {
        aliases.add(a.toString());
      }
      Object usage = e.getValue().get("usage");
      PluginCommand c = new PluginCommand(e.getKey(), plugin, usage == null ? null : usage.toString(), aliases);
      commands.put(e.getKey().toLowerCase(Locale.ROOT), c);
      for (String alias : aliases) { commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), c); }
    }
  }

  private static String strip(String line) { return line.startsWith("/") ? line.substring(1) : line; }
  public StandInPluginManager getPluginManager() { return pluginManager; }
  public StandInScheduler getScheduler() { return scheduler; }

  public Collection<? extends Player> getOnlinePlayers() {
    return Collections.unmodifiableList(new ArrayList<>(players));
  }

  public Player getPlayer(String name) {
    String lower = name.toLowerCase(Locale.ROOT);
    for (Player p : players) {
      if (p.getName().equalsIgnoreCase(name)) { return p; }
    }
    // Returns the first prefix match in join order; Bukkit picks the online player whose name is
    // closest in length to the given prefix.
    for (Player p : players) {
      if (p.getName().toLowerCase(Locale.ROOT).startsWith(lower)) { return p; }
    }
    return null;
  }

  public StandInConsoleSender getConsoleSender() { return console; }

  public boolean dispatchCommand(CommandSender sender, String commandLine) {
    String line = strip(commandLine);
    dispatched.add(line);
    String[] parts = line.split(" ");
    PluginCommand c = getPluginCommand(parts[0]);
    return c != null && c.execute(sender, parts[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(parts, 1, parts.length));
  }

  /**
   * Only sets the flag read by isShutdown; Bukkit's shutdown stops the server and disables its
   * plugins.
   */
  public void shutdown() { shutdown = true; }

  public Inventory createInventory(InventoryHolder holder, int size, String title) {
    // Any size is accepted; Bukkit requires a multiple of 9 and throws an IllegalArgumentException
    // otherwise.
    return new StandInInventory(size, title, holder);
  }

  public Logger getLogger() { return logger; }
  public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
}
