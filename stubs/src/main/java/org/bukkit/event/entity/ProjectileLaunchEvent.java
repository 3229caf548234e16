// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.*;

public class ProjectileLaunchEvent extends Event implements Cancellable {
  private final Projectile entity;
  private boolean cancelled;

  public ProjectileLaunchEvent(Projectile entity) { this.entity = entity; }
  public Projectile getEntity() { return entity; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
