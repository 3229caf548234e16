// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.potion.*;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
  boolean addPotionEffect(PotionEffect effect);
  boolean hasPotionEffect(PotionEffectType type);
  Collection<PotionEffect> getActivePotionEffects();
}
