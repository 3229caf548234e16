// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
  String getName();
  File getDataFolder();
  PluginDescriptionFile getDescription();
  FileConfiguration getConfig();
  Logger getLogger();
  Server getServer();
  InputStream getResource(String filename);
}
