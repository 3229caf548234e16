// Stand-in host (not Bukkit API): a launched Snowball.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.Snowball;
import org.bukkit.projectiles.ProjectileSource;

public class StandInSnowball extends StandInProjectile implements Snowball {
  public StandInSnowball(Location location, ProjectileSource shooter) { super(location, shooter); }
}
