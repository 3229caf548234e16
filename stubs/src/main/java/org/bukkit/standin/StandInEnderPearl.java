// Stand-in host (not Bukkit API): a launched EnderPearl.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.EnderPearl;
import org.bukkit.projectiles.ProjectileSource;

public class StandInEnderPearl extends StandInProjectile implements EnderPearl {
  public StandInEnderPearl(Location location, ProjectileSource shooter) { super(location, shooter); }
}
