// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
  ProjectileSource getShooter();
  void setShooter(ProjectileSource source);
}
