/*
 * Turns an ender pearl thrown with this ability's item into a decoy that flies but does not move
 * the thrower. onProjectileLaunch checks, in order, whether the ability is enabled, the global
 * cooldown and the ability's own cooldown. A refusal cancels the launch, and can optionally add
 * one back to the held stack. On success it tags the player with "fakepearl" metadata, applies the
 * cooldowns and runs a configured console command. onTeleport later reads that tag, cancels the
 * pearl's landing teleport and clears it, so the launch handler must run before the landing.
 */
package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class FakePearl extends ResetCooldownPlus {

    /* Utils */
    private final FileConfiguration config = gUtils.getInstance().getConfig();
    /**
     * When true, each refused launch adds one to the stack in hand, so the held count goes back up
     * by one alongside the cancelled throw.
     */
    private final Boolean projectilefix = config.getBoolean("FusionAbilities.Settings.ProjectileFix");

    /* Messages */
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    /**
     * Only decides whether the disabled-item lines are sent; a disabled launch is cancelled either
     * way.
     */
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
    private final List<String> fakepearlmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FakePearl.Messages.Used"));
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));

    /* Methods */

    @Override
    public String getName() {
        return "FakePearl";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(config.getString("FakePearl.Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(config.getStringList("FakePearl.Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return config.getInt("FakePearl.Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        return new ItemStack(Material.ENDER_PEARL);
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolean("FakePearl.Enabled");
    }

    @Override
    public String getInfo() {
        return "Fake an enderpearl";
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        if(!(event.getEntity() instanceof EnderPearl)) {
            return;
        }
        EnderPearl enderpearl = (EnderPearl) event.getEntity();

        Player player = (Player) enderpearl.getShooter();
        // Only launches where the item held at throw time passes isItem go further; ordinary
        // pearls are left untouched.
        if(!isItem(player.getItemInHand())) {
            return;
        }

        Cooldown cooldown = gUtils.getInstance().getCooldowns().getFakepearl();
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();

        // The checks run disabled, then global, then own cooldown, and the first one that fails
        // returns. A player on both cooldowns sees only the global message.
        if(!isEnabled()) {
            if(enabledmessageboolean) {
                for(String s : disabledmessage) {
                    player.sendMessage(s.replace("%ability%", this.getDisplayName()).replace("%heart%", "❤"));
                }
            }
            if(projectilefix) {
                player.getItemInHand().setAmount(player.getItemInHand().getAmount() + 1);
                player.updateInventory();
            }
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        if(globalCooldown.onCooldown(player)) {
            for(String s : globalcooldownmessage) {
                // %time% is filled from getRemaining for the same cooldown that refused the
                // launch.
                player.sendMessage(s.replace("%time%", globalCooldown.getRemaining(player)).replace("%heart%", "❤"));
            }
            if(projectilefix) {
                player.getItemInHand().setAmount(player.getItemInHand().getAmount() + 1);
                player.updateInventory();
            }
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        if(cooldown.onCooldown(player)) {
            for(String s : cooldownmessage) {
                player.sendMessage(s.replace("%time%", cooldown.getRemaining(player)).replace("%heart%", "❤"));
            }
            if(projectilefix) {
                player.getItemInHand().setAmount(player.getItemInHand().getAmount() + 1);
                player.updateInventory();
            }
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        // Success path: the pearl is not cancelled and keeps flying, and only its landing teleport
        // is blocked later.
        for(String s : fakepearlmessage) {
            player.sendMessage(s.replace("%heart%", "❤"));
        }
        // The UUID stored as the value is never read; onTeleport only checks whether the key is
        // present.
        player.setMetadata("fakepearl", new FixedMetadataValue(gUtils.getInstance(), player.getUniqueId()));
        if(gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
        cooldown.applyCooldown(player, getCooldown());
        // The configured command gets %player% replaced with the thrower's name and is run from
        // the console.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), config.getString("FakePearl.EnderPearlCooldownRemove").replace("%player%", player.getName()));
        if(gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
    }

    /**
     * MONITOR priority runs after the other handlers. A tagged player's pearl landing is
     * cancelled, and the tag is removed so the next real pearl lands normally. Example: fake throw
     * sets the tag, the pearl lands, the teleport is cancelled, the tag is cleared, and the next
     * pearl then moves the player.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onTeleport(PlayerTeleportEvent event) {
        // Teleports with any other cause leave the tag in place, so it waits for the next pearl
        // landing.
        if(event.getCause() != PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
            return;
        }

        Player player = event.getPlayer();
        if(!player.hasMetadata("fakepearl")) {
            return;
        }

        event.setCancelled(true);
        player.removeMetadata("fakepearl", gUtils.getInstance());

    }

}
