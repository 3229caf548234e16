// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.Objects;

public class Location implements Cloneable {
  private final World world;
  private double x;
  private double y;
  private double z;

  /**
   * No yaw or pitch here, unlike Bukkit.
   */
  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() { return world; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public void setX(double x) { this.x = x; }
  public void setY(double y) { this.y = y; }
  public void setZ(double z) { this.z = z; }
  public int getBlockX() { return (int) Math.floor(x); }
  public int getBlockY() { return (int) Math.floor(y); }
  public int getBlockZ() { return (int) Math.floor(z); }

  public Location add(double dx, double dy, double dz) {
    x += dx;
    y += dy;
    z += dz;
    return this;
  }

  /**
   * Worlds are not checked here, unlike Bukkit, which throws IllegalArgumentException for null or
   * different worlds.
   */
  public double distance(Location o) {
    double dx = x - o.x;
    double dy = y - o.y;
    double dz = z - o.z;
    return Math.sqrt(dx * dx + dy * dy + dz * dz);
  }

  @Override public Location clone() { return new Location(world, x, y, z); }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Location)) { return false; }
    Location l = (Location) o;
    return Objects.equals(world, l.world) && Double.compare(x, l.x) == 0 && Double.compare(y, l.y) == 0
        && Double.compare(z, l.z) == 0;
  }

  @Override public int hashCode() { return Objects.hash(world, x, y, z); }

  @Override
  public String toString() {
    return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + "}";
  }
}
