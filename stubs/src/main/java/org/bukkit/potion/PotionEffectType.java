// Stand-in for the Bukkit 1.8 API.
package org.bukkit.potion;

import java.util.*;

public class PotionEffectType {
  private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();
  public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
  public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
  public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
  public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");
  public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
  public static final PotionEffectType POISON = new PotionEffectType("POISON");
  public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");
  private final String name;

  private PotionEffectType(String name) {
    this.name = name;
    BY_NAME.put(name.toLowerCase(Locale.ROOT), this);
  }

  public static PotionEffectType getByName(String name) {
    // A null name gives null here; Bukkit's getByName throws IllegalArgumentException.
    return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ROOT));
  }

  public String getName() { return name; }
  @Override public String toString() { return "PotionEffectType[" + name + "]"; }
}
