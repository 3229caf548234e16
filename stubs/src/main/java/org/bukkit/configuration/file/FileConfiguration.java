// Stand-in for the Bukkit 1.8 API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.*;

/**
 * Extends MemorySection directly, whereas Bukkit's FileConfiguration extends MemoryConfiguration.
 */
public abstract class FileConfiguration extends MemorySection {
  /**
   * Accepts null without a check, unlike Bukkit's MemoryConfiguration.setDefaults, which rejects
   * null.
   */
  public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }
  public abstract String saveToString();
  public abstract void loadFromString(String contents) throws InvalidConfigurationException;

  public void save(File file) throws IOException {
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null) { dir.mkdirs(); }
    try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
      w.write(saveToString());
    }
  }

  public void load(File file) throws IOException, InvalidConfigurationException {
    load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
  }

  public void load(Reader reader) throws IOException, InvalidConfigurationException {
    StringBuilder sb = new StringBuilder();
    try (Reader r = reader) {
      for (int c; (c = r.read()) >= 0;) { sb.append((char) c); }
    }
    loadFromString(sb.toString());
  }
}
