// Stand-in for the Bukkit 1.8 API.
package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;

public interface ProjectileSource {
  <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
