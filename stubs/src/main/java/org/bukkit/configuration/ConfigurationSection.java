// Stand-in for the Bukkit 1.8 API.
package org.bukkit.configuration;

import java.util.*;

public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);
  ConfigurationSection getConfigurationSection(String path);
  Object get(String path);
  String getString(String path);
  int getInt(String path);
  boolean getBoolean(String path);
  List<String> getStringList(String path);
  void set(String path, Object value);
  boolean contains(String path);
}
