// Stand-in host (not Bukkit API): a world of blocks (AIR unless set) and entities.
package org.bukkit.standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
  private final String name;
  private final Map<List<Integer>, Block> blocks = new HashMap<>();
  private final List<Entity> entities = new ArrayList<>();
  private int effectsPlayed;

  public StandInWorld(String name) { this.name = name; }
  public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

  public Block getBlockAt(int x, int y, int z) {
    return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new StandInBlock(this, x, y, z));
  }

  public void playEffect(Location location, Effect effect, int data, int radius) { effectsPlayed++; }
  public int getEffectsPlayed() { return effectsPlayed; }

  public Entity spawnEntity(Location location, EntityType type) {
    // The EntityType is ignored and a plain entity is added; Bukkit spawns an entity of the
    // requested type.
    return addEntity(new StandInEntity(location));
  }

  public Item dropItemNaturally(Location location, ItemStack item) {
    return addEntity(new StandInItem(location, item.clone()));
  }

  public <E extends Entity> E addEntity(E entity) {
    entities.add(entity);
    return entity;
  }

  public void removeEntity(Entity entity) { entities.remove(entity); }
  public List<Entity> getEntities() { return new ArrayList<>(entities); }
  public String getName() { return name; }
}
