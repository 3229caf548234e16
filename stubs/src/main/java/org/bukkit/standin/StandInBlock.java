// Stand-in host (not Bukkit API): one block of a StandInWorld.
package org.bukkit.standin;

import org.bukkit.*;
import org.bukkit.block.Block;

public class StandInBlock extends StandInMetadata implements Block {
  private final World world;
  private final int x;
  private final int y;
  private final int z;
  private Material type = Material.AIR;

  public StandInBlock(World world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Material getType() { return type; }
  /**
   * Only sets the field, while Bukkit's setType also applies block physics.
   */
  public void setType(Material type) { this.type = type; }
  public Location getLocation() { return new Location(world, x, y, z); }
  public World getWorld() { return world; }
}
