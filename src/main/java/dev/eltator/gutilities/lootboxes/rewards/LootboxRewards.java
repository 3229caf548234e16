/*
 * Holds one regular lootbox reward: an item, commands run as the console with %player% replaced,
 * and a chance; @Data supplies accessors, equals and hashCode.
 */
package dev.eltator.gutilities.lootboxes.rewards;

import java.util.List;

import lombok.Data;
import org.bukkit.inventory.ItemStack;

/**
 * One lootbox reward: the item to give, console commands and a chance.
 */
@Data
public class LootboxRewards {

    private ItemStack itemStack;

    private List<String> command;

    private int chance;

    public LootboxRewards(ItemStack itemStack, List<String> command, int chance)
    {
        this.itemStack = itemStack;
        this.command = command;
        this.chance = chance;
    }

}
