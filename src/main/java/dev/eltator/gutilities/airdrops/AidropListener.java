/*
 * Runs an airdrop in two stages. Placing a dispenser while holding an item with the configured
 * lore clears the block and plays effects. After DeployTime seconds it puts a dispenser back and
 * tags it with in-memory metadata holding the placer's UUID. Right-clicking a tagged dispenser
 * hands out nine rewards and runs their console commands, then removes the block and tag and
 * cancels the click. The tag is the only link between the two handlers, and both run at MONITOR
 * priority, skipping events that are already cancelled.
 */
package dev.eltator.gutilities.airdrops;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class AidropListener implements Listener {

    /**
     * Owns the scheduled task and the block metadata; removeMetadata must name this same plugin to
     * clear the value it set.
     */
    private final gUtils airdropsplugin;

    public AidropListener(gUtils airdropsplugin)
    {
        this.airdropsplugin = airdropsplugin;
    }

    private int id;

    @EventHandler(priority = EventPriority.MONITOR)
    public void onAirdropPlace(final BlockPlaceEvent event)
    {
        final Player player = event.getPlayer();
        final Block block = event.getBlock();


        // At MONITOR this sees the final cancelled state left by every other listener.
        if (event.isCancelled()) return;

        if (block.getType() == Material.DISPENSER)
        {
            // Plain dispensers have no lore, so compare from the configured side
            if (CC.translate(gUtils.getInstance().getAirdrop().getStringList("FusionAirdrops.Item.Lore")).equals(player.getInventory().getItemInHand().getItemMeta().getLore()))
            {
                if (event.isCancelled()) return; // See if the event has been cancelled by other plugins

                // The instance is not stored, so any effect it has happens in its constructor.
                new AirdropManager(player.getUniqueId());

                for(String s : CC.translate(gUtils.getInstance().getAirdrop().getStringList("FusionAirdrops.Messages.Used"))) {
                    // %time% shows DeployTime as seconds, the same number the delay below
                    // multiplies into ticks.
                    player.sendMessage(s.replace("%time%", Integer.toString(gUtils.getInstance().getAirdrop().getInt("FusionAirdrops.Settings.DeployTime"))));
                }


                // Clearing the block starts a visible countdown; the dispenser only comes back in
                // the delayed task.
                block.setType(Material.AIR);

                // Shifts half a block on X and Z, to the block's centre. For example, x=10 becomes
                // 10.5 and x=-3 becomes -2.5.
                Location center = block.getLocation().add(0.5D, 0D, 0.5D);

                // Forty calls at the centre thicken the burst; each uses data 0 and a view radius
                // of 5 blocks.
                for (int i = 0; i < 40; i++) player.getWorld().playEffect(center, Effect.HAPPY_VILLAGER, 0, 5);

                // The firework spawns at the block's corner location, not at the shifted centre.
                player.getWorld().spawnEntity(block.getLocation(), EntityType.FIREWORK);

                // Runs on the main thread after DeployTime × 20 ticks, so 10 seconds is 200 ticks;
                // the L suffix makes that product a long.
                airdropsplugin.getServer().getScheduler().scheduleSyncDelayedTask(airdropsplugin, new Runnable () {
                    public void run () {
                        block.setType(Material.DISPENSER);
                        // Marks the block as an airdrop once the dispenser is back, so a dispenser
                        // placed there during the countdown is not one. onAirdropOpen looks for
                        // this key. Bukkit block metadata lives only in memory.
                        block.setMetadata("airdropblock", new FixedMetadataValue(airdropsplugin, player.getUniqueId()));
                        player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F,1F);

                        for(String s : CC.translate(gUtils.getInstance().getAirdrop().getStringList("FusionAirdrops.Messages.Deployed"))) {
                            player.sendMessage(s);
                        }

                    }
                }, gUtils.getInstance().getAirdrop().getInt("FusionAirdrops.Settings.DeployTime") * 20L);

            }

        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onAirdropOpen(PlayerInteractEvent event)
    {
        final Player player = event.getPlayer();
        final Block block = event.getClickedBlock();

        // getClickedBlock is null for clicks at air, so this check must come before the block is
        // dereferenced below.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // A click that another plugin has cancelled opens nothing.
        if (event.isCancelled()) return;

        if (event.getClickedBlock().getType() != Material.DISPENSER)
        {
            return;
        }
        // Only blocks tagged by the deploy task are airdrops; any other dispenser opens as usual.
        if (event.getClickedBlock().hasMetadata("airdropblock"))
        {
            // Every airdrop makes exactly nine draws from the reward source.
            for(int i = 0; i < 9; i++) {
                AirdropsItem airdropsItem = gUtils.getAirdroprewards().get();

                ItemStack itemstack = airdropsItem.getItemStack();
                List<String> commands = airdropsItem.getCommand();
                boolean airItem = airdropsItem.isAirItem();


                // Commands run on every draw, air items included.
                if(commands != null)
                {
                    for (String command : commands) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), CC.translate(command).replace("%player%", player.getName()));
                    }

                }

                // An air item gives only its commands. For others, firstEmpty of -1 means no free
                // slot, so the item drops at the block instead.
                if (player.getInventory().firstEmpty() == -1) {
                    if(!airItem) {
                        player.getWorld().dropItemNaturally(block.getLocation(), itemstack);
                    }
                } else if (!airItem) {
                    player.getInventory().addItem(itemstack);
                }
                player.updateInventory();

            }

            // Removing the block and its marker means each airdrop opens once. Cancelling stops
            // the dispenser inventory from opening.
            event.getClickedBlock().setType(Material.AIR);
            event.getClickedBlock().removeMetadata("airdropblock", airdropsplugin);
            event.setCancelled(true);

            player.playSound(player.getLocation(), Sound.LEVEL_UP, 1F, 1F);

            for(String s : CC.translate(gUtils.getInstance().getAirdrop().getStringList("FusionAirdrops.Messages.Opened"))) {
                player.sendMessage(s);
            }

        }
    }
}
