// Stand-in for the Bukkit 1.8 API.
package org.bukkit.enchantments;

import java.util.*;

public class Enchantment {
  private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
  public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
  public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
  public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
  public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
  private final String name;

  private Enchantment(String name) {
    this.name = name;
    BY_NAME.put(name, this);
  }

  /**
   * Only these four names resolve in getByName here; Bukkit registers every enchantment.
   */
  public static Enchantment getByName(String name) { return name == null ? null : BY_NAME.get(name); }
  public String getName() { return name; }
  @Override public String toString() { return "Enchantment[" + name + "]"; }
}
