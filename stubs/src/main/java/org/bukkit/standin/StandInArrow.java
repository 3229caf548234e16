// Stand-in host (not Bukkit API): a launched Arrow.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.projectiles.ProjectileSource;

public class StandInArrow extends StandInProjectile implements Arrow {
  public StandInArrow(Location location, ProjectileSource shooter) { super(location, shooter); }
}
