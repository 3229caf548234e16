/*
 * Turns a configured item into a consumable reward box. A right-click with an item whose material
 * and lore match the ability-box config grants a configured number of rewards, then uses up one of
 * the held stack. Each reward gives its item and runs its console commands with %player% replaced.
 * Placing a matching item is cancelled, so a box made from a block material is opened rather than
 * set down.
 */
package dev.eltator.gutilities.abilitybox;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PackageListener implements Listener {


    @EventHandler
    public void onAbilityBox(PlayerInteractEvent event)
    {
        Player player = event.getPlayer();
        // Only right-clicks count, at air or at a block; left-clicks and physical actions end
        // here.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
        {
            return;
        }
        // Material.valueOf needs the configured string to be an exact Material constant name, or
        // it throws IllegalArgumentException.
        if (player.getItemInHand().getType() != Material.valueOf(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Item.Material")))
        {
            return;
        }

        if (!player.getItemInHand().hasItemMeta())
        {
            return;
        }

        // Items with meta but no lore are not ability boxes
        if (!CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Item.Lore")).equals(player.getItemInHand().getItemMeta().getLore()))
        {
            return;
        }

            // The bound re-reads AbilityBox.Amount on each pass; with 3 the player gets three
            // rewards, and with 0 gets none while the box is still used up below.
            for(int i = 0; i < gUtils.getInstance().getAbilitybox().getInt("AbilityBox.Amount"); i++)
            {
                PackageRewards boxReward = gUtils.getBoxrewards().get();
                ItemStack item = boxReward.getItemStack();
                // What does not fit in the inventory drops at the player's feet.
                for (ItemStack left : player.getInventory().addItem(item).values()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), left);
                }

                List<String> commands = boxReward.getCommand();
                // A reward without a command list only gives its item.
                if(commands != null)
                {
                    for (String command : commands) {
                        // Colour codes are translated before %player% is replaced, and every
                        // command runs as the console.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), CC.translate(command).replace("%player%", player.getName()));
                    }

                }
            }
            player.playSound(player.getLocation(), Sound.BLAZE_HIT, 1, 1);
            // A stack of one is cleared; a larger one loses a single box, so 5 becomes 4, and
            // updateInventory resends the changed stack to the client.
            if (player.getInventory().getItemInHand().getAmount() == 1) {
                player.getInventory().setItemInHand(null);
            } else {
                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
                player.updateInventory();
            }


    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        if (player.getItemInHand().getType() != Material.valueOf(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Item.Material")))
        {
            return;
        }

        if (!player.getItemInHand().hasItemMeta())
        {
            return;
        }

        if (!CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Item.Lore")).equals(player.getItemInHand().getItemMeta().getLore()))
        {
            return;
        }

        // Uses the same three checks as onAbilityBox, so a box whose material is a block is never
        // placed.
        e.setCancelled(true);
    }
}
