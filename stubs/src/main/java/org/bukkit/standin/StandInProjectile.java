// Stand-in host (not Bukkit API): base of the stand-in projectiles.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class StandInProjectile extends StandInEntity implements Projectile {
  private ProjectileSource shooter;

  public StandInProjectile(Location location, ProjectileSource shooter) {
    super(location);
    this.shooter = shooter;
  }

  public ProjectileSource getShooter() { return shooter; }
  public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
}
