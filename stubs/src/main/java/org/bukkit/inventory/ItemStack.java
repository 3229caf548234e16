// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.StandInItemMeta;

public class ItemStack implements Cloneable {
  private final Material type;
  private int amount;
  /**
   * Durability is fixed at construction; Bukkit's ItemStack also has setDurability.
   */
  private final short durability;
  private StandInItemMeta meta;

  public ItemStack(Material type) { this(type, 1); }
  public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

  public ItemStack(Material type, int amount, short damage) {
    this.type = type;
    this.amount = amount;
    this.durability = damage;
  }

  public Material getType() { return type; }
  public int getAmount() { return amount; }
  public void setAmount(int amount) { this.amount = amount; }
  public short getDurability() { return durability; }
  public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta().clone(); }

  public boolean setItemMeta(ItemMeta meta) {
    this.meta = meta == null ? null : (StandInItemMeta) meta.clone();
    return true;
  }

  public boolean hasItemMeta() { return !meta().isEmpty(); }
  public int getEnchantmentLevel(Enchantment enchantment) { return meta().getEnchantLevel(enchantment); }

  public void addEnchantment(Enchantment enchantment, int level) {
    if (meta == null) { meta = new StandInItemMeta(); }
    // No range or applicability check here, so every level is accepted; Bukkit's addEnchantment
    // throws IllegalArgumentException for a level or item the enchantment does not allow.
    meta.addEnchant(enchantment, level, true);
  }

  public int removeEnchantment(Enchantment enchantment) {
    int old = getEnchantmentLevel(enchantment);
    if (meta != null) { meta.removeEnchant(enchantment); }
    return old;
  }

  public Map<Enchantment, Integer> getEnchantments() { return Collections.unmodifiableMap(meta().getEnchants()); }

  public boolean isSimilar(ItemStack o) {
    return o != null && type == o.type && durability == o.durability && meta().equals(o.meta());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
  }

  @Override public int hashCode() { return Objects.hash(type, amount, durability, meta()); }

  @Override
  public ItemStack clone() {
    ItemStack c = new ItemStack(type, amount, durability);
    c.meta = meta == null ? null : meta.clone();
    return c;
  }

  @Override
  public String toString() {
    return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
  }

  private StandInItemMeta meta() { return meta == null ? new StandInItemMeta() : meta; }
}
