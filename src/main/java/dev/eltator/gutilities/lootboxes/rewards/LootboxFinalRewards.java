/*
 * Holds one final lootbox reward with its item, its command list and its chance; Lombok's @Data
 * adds the getters, setters, equals, hashCode and toString. LootboxListener gives the item and
 * runs the commands once per opening.
 */
package dev.eltator.gutilities.lootboxes.rewards;

import java.util.List;

import lombok.Data;
import org.bukkit.inventory.ItemStack;

/**
 * One final lootbox reward, drawn once per opening: the item, console commands and a chance.
 */
@Data
public class LootboxFinalRewards {

    private ItemStack itemStack;

    private List<String> command;

    private int chance;

    public LootboxFinalRewards(ItemStack itemStack, List<String> command, int chance)
    {
        this.itemStack = itemStack;
        this.command = command;
        this.chance = chance;
    }

}
