// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;

public interface ItemMeta extends Cloneable {
  String getDisplayName();
  void setDisplayName(String name);
  boolean hasDisplayName();
  List<String> getLore();
  void setLore(List<String> lore);
  boolean hasLore();
  boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
  int getEnchantLevel(Enchantment enchantment);
  Map<Enchantment, Integer> getEnchants();
  ItemMeta clone();
}
