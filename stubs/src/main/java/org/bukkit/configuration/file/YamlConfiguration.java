// Stand-in for the Bukkit 1.8 API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.*;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
  /**
   * An empty configuration dumps as {} here, where Bukkit writes an empty string, and no header is
   * written.
   */
  public String saveToString() {
    DumperOptions o = new DumperOptions();
    o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    o.setIndent(2);
    return new Yaml(o).dump(toMap());
  }

  public void loadFromString(String contents) throws InvalidConfigurationException {
    Object root;
    try {
      root = new Yaml().load(contents);
    } catch (YAMLException e) {
      throw new InvalidConfigurationException(e);
    }
    if (root != null && !(root instanceof Map)) {
      throw new InvalidConfigurationException("Top level is not a Map.");
    }
    map.clear();
    if (root != null) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet()) { set(String.valueOf(e.getKey()), e.getValue()); }
    }
  }

  public static YamlConfiguration loadConfiguration(File file) {
    try {
      return loadConfiguration(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    } catch (FileNotFoundException e) {
      return new YamlConfiguration();
    }
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    YamlConfiguration c = new YamlConfiguration();
    try {
      c.load(reader);
    } catch (IOException | InvalidConfigurationException e) {
      Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration", e);
    }
    return c;
  }
}
