// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
  private final Entity damager;
  private final Entity entity;
  /**
   * Damage is final here; Bukkit's event lets listeners change it with setDamage.
   */
  private final double damage;
  private boolean cancelled;

  public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
    this.damager = damager;
    this.entity = entity;
    this.damage = damage;
  }

  public Entity getDamager() { return damager; }
  public Entity getEntity() { return entity; }
  public double getDamage() { return damage; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
