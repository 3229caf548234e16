// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
  Location getLocation();
  World getWorld();
  UUID getUniqueId();
  boolean teleport(Location location);
  boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);
  boolean teleport(Entity destination);
  List<Entity> getNearbyEntities(double x, double y, double z);
  void remove();
}
