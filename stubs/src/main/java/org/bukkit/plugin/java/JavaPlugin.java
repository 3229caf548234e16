// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
  private static final Map<Class<?>, JavaPlugin> INSTANCES = new ConcurrentHashMap<>();
  private final Server server;
  private final PluginDescriptionFile description;
  private final File dataFolder;
  private final File configFile;
  private final Logger logger;
  private FileConfiguration config;

  public JavaPlugin() {
    JavaPluginLoader h = JavaPluginLoader.PENDING.get();
    if (h == null) { throw new IllegalStateException("JavaPlugin requires a loader (StandInServer.loadPlugin)"); }
    JavaPluginLoader.PENDING.remove();
    server = h.server;
    description = h.description;
    dataFolder = h.dataFolder;
    configFile = new File(dataFolder, "config.yml");
    logger = Logger.getLogger(description.getName());
    INSTANCES.put(getClass(), this);
    if (h.onConstruct != null) { h.onConstruct.accept(this); }
  }

  public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
    JavaPlugin p = INSTANCES.get(clazz);
    if (p == null) { throw new IllegalStateException("No constructed plugin of " + clazz); }
    return clazz.cast(p);
  }

  public void onEnable() { }
  public void onDisable() { }

  public FileConfiguration getConfig() {
    if (config == null) { reloadConfig(); }
    return config;
  }

  public void reloadConfig() {
    YamlConfiguration c = YamlConfiguration.loadConfiguration(configFile);
    InputStream in = getResource("config.yml");
    if (in != null) {
      try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
        c.setDefaults(YamlConfiguration.loadConfiguration(r));
      } catch (IOException e) {
        logger.log(Level.SEVERE, "Cannot read the default config.yml", e);
      }
    }
    config = c;
  }

  public void saveConfig() {
    try {
      getConfig().save(configFile);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
    }
  }

  public void saveDefaultConfig() {
    if (!configFile.exists()) { saveResource("config.yml", false); }
  }

  /**
   * No check for a null or empty path here, so a null path fails in replace with
   * NullPointerException; Bukkit's saveResource throws IllegalArgumentException for both.
   */
  public void saveResource(String resourcePath, boolean replace) {
    resourcePath = resourcePath.replace('\\', '/');
    InputStream in = getResource(resourcePath);
    if (in == null) {
      throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
    }
    File out = new File(dataFolder, resourcePath);
    try (InputStream i = in) {
      if (out.exists() && !replace) {
        logger.warning("Could not save " + out + " because it already exists.");
        return;
      }
      out.getAbsoluteFile().getParentFile().mkdirs();
      Files.copy(i, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Could not save " + out, e);
    }
  }

  public InputStream getResource(String filename) {
    URL url = getClass().getClassLoader().getResource(filename);
    if (url == null) { return null; }
    try {
      URLConnection c = url.openConnection();
      c.setUseCaches(false);
      return c.getInputStream();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Looks up only the exact name; Bukkit's getCommand lowercases it and also tries the
   * plugin-name-prefixed alias before returning null.
   */
  public PluginCommand getCommand(String name) {
    PluginCommand c = server.getPluginCommand(name);
    return c != null && c.getPlugin() == this ? c : null;
  }

  public Logger getLogger() { return logger; }
  public Server getServer() { return server; }
  public File getDataFolder() { return dataFolder; }
  public PluginDescriptionFile getDescription() { return description; }
  public String getName() { return description.getName(); }
}
