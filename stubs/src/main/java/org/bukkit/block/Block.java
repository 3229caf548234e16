// Stand-in for the Bukkit 1.8 API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
  Material getType();
  void setType(Material type);
  Location getLocation();
  World getWorld();
}
