// Stand-in host (not Bukkit API): the ItemMeta behind every stand-in ItemStack.
package org.bukkit.standin;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInItemMeta implements ItemMeta {
  private String name;
  private List<String> lore;
  private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

  public String getDisplayName() { return name; }
  public void setDisplayName(String name) { this.name = name == null || name.isEmpty() ? null : name; }
  public boolean hasDisplayName() { return name != null; }
  public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

  public void setLore(List<String> lore) {
    this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
  }

  public boolean hasLore() { return lore != null; }

  public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
    // Stores any level and ignores ignoreLevelRestriction; Bukkit's meta refuses a level outside
    // the enchantment's start-to-max range and returns false unless that flag is true.
    Integer old = enchants.put(enchantment, level);
    return old == null || old != level;
  }

  public boolean removeEnchant(Enchantment enchantment) { return enchants.remove(enchantment) != null; }

  public int getEnchantLevel(Enchantment enchantment) {
    Integer l = enchants.get(enchantment);
    return l == null ? 0 : l;
  }

  public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }
  public boolean isEmpty() { return name == null && lore == null && enchants.isEmpty(); }

  @Override
  public StandInItemMeta clone() {
    StandInItemMeta c = new StandInItemMeta();
    c.name = name;
    c.lore = lore == null ? null : new ArrayList<>(lore);
    c.enchants = new LinkedHashMap<>(enchants);
    return c;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof StandInItemMeta)) { return false; }
    StandInItemMeta m = (StandInItemMeta) o;
    return Objects.equals(name, m.name) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants);
  }

  @Override public int hashCode() { return Objects.hash(name, lore, enchants); }

  @Override
  public String toString() { return "meta{name=" + name + ", lore=" + lore + ", enchants=" + enchants + "}"; }
}
