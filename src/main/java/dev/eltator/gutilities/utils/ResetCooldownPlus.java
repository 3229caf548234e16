/*
 * Abstract base every ability extends; as a Listener it can carry event handlers and is registered
 * by Ability. Subclasses describe themselves through the abstract getters, and isItem recognises
 * their item.
 */
package dev.eltator.gutilities.utils;

import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Base of the ability items: what each ability tells about itself, and whether a stack is its item.
 */
public abstract class ResetCooldownPlus implements Listener {

    public abstract String getName();

    public abstract String getDisplayName();

    public abstract List<String> getLore();

    public abstract int getCooldown();

    public abstract ItemStack getItemStack();

    public abstract boolean isEnabled();

    public abstract String getInfo();

    public abstract boolean isCustom();

    /**
     * True only for this ability's item: its material, display name and lore.
     */
    public boolean isItem(ItemStack item) {
        // A null stack, a different material or a stack without meta is rejected before
        // getItemMeta is touched.
        if (item == null || item.getType() != getItemStack().getType() || !item.hasItemMeta()) {
            return false;
        }
        ItemMeta meta = item.getItemMeta();
        // Name and lore must match exactly, colour codes included, which is why the give command
        // writes both onto its stack.
        return getDisplayName().equals(meta.getDisplayName()) && getLore().equals(meta.getLore());
    }
}
