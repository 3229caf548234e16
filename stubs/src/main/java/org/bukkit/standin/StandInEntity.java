// Stand-in host (not Bukkit API): a plain entity placed in a StandInWorld.
package org.bukkit.standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class StandInEntity extends StandInMetadata implements Entity {
  private final UUID uuid;
  private Location location;

  public StandInEntity(Location location) { this(location, UUID.randomUUID()); }

  protected StandInEntity(Location location, UUID uuid) {
    this.location = location.clone();
    this.uuid = uuid;
  }

  public void setLocation(Location location) { this.location = location.clone(); }
  public Location getLocation() { return location.clone(); }
  public World getWorld() { return location.getWorld(); }
  public UUID getUniqueId() { return uuid; }
  public boolean teleport(Location to) { return teleport(to, TeleportCause.PLUGIN); }

  public boolean teleport(Location to, TeleportCause cause) {
    setLocation(to);
    return true;
  }

  public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

  public List<Entity> getNearbyEntities(double x, double y, double z) {
    List<Entity> out = new ArrayList<>();
    for (Entity e : getWorld().getEntities()) {
      Location l = e.getLocation();
      // Compares only centre positions per axis; Bukkit grows this entity's bounding box by x, y,
      // z and tests other boxes, so entity sizes count there.
      if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
          && Math.abs(l.getZ() - location.getZ()) <= z) {
        out.add(e);
      }
    }
    return out;
  }

  public void remove() {
    if (getWorld() instanceof StandInWorld) { ((StandInWorld) getWorld()).removeEntity(this); }
  }
}
