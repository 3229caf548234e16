// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public interface World {
  Block getBlockAt(Location location);
  Block getBlockAt(int x, int y, int z);
  void playEffect(Location location, Effect effect, int data, int radius);
  Entity spawnEntity(Location location, EntityType type);
  Item dropItemNaturally(Location location, ItemStack item);
  List<Entity> getEntities();
  String getName();
}
