/*
 * Lets a player return to where they stood when they last threw an ender pearl, by right-clicking
 * the ability item within a configured time of the throw. The launch handler saves the thrower's
 * location in the timewarps map and starts a throw-window cooldown for that player. The interact
 * handler checks the global and ability cooldowns, then the window, and if it is active schedules
 * the teleport back to the saved location. A use removes both the map entry and the window for
 * that player. Item settings and the enabled flag come from the TimeWarp section of the config.
 */
package dev.eltator.gutilities.abilities.timewarp;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class TimeWarp extends ResetCooldownPlus {
    private final FileConfiguration config = gUtils.getInstance().getConfig();
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
    private final List<String> timewarpused = CC.translate(gUtils.getInstance().getConfig().getStringList("TimeWarp.Messages.Used"));
    private final List<String> timewarpnoenderpearl = CC.translate(gUtils.getInstance().getConfig().getStringList("TimeWarp.Messages.NoEnderpearl"));
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
    /**
     * Maps each player to the location saved at their latest pearl throw; a new throw overwrites
     * it and a use removes it.
     */
    private final HashMap<Player, TimeWarpManager> timewarps = new HashMap<>();

    @Override
    public String getName() {
        return "TimeWarp";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(config.getString("TimeWarp.Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(config.getStringList("TimeWarp.Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return config.getInt("TimeWarp.Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        return new ItemStack(Material.valueOf(config.getString("TimeWarp.Item.Material")));
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolean("TimeWarp.Enabled");
    }

    @Override
    public String getInfo() {
        return "Teleport to the last location of your enderpearl within x amount of seconds of throwing it.";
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
        TimeWarpManager timewarp = new TimeWarpManager(player);
        // The saved point is the thrower's location at launch time, not where the pearl lands.
        timewarp.setLocation(player.getLocation());

        Cooldown throwWindow = gUtils.getInstance().getCooldowns().getTimewarpWindow();

        // This cooldown marks the window, SecondsFromEnderpearl seconds, during which the
        // return can be used.
        throwWindow.applyCooldown(player, config.getInt("TimeWarp.Settings.SecondsFromEnderpearl"));
        timewarps.put(player, timewarp);
    }

    @EventHandler
    public void onTimeWarp(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Left clicks are ignored; right clicks and physical actions go on to the item check.
        if(event.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if(event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        if (!isItem(player.getItemInHand()) ) {
            return;
        }
        // When the ability is disabled, the click is cancelled only if the disabled message is
        // turned on.
        if (isEnabled() == false) {
            if (enabledmessageboolean == true) {
                for (String s : disabledmessage) {
                    player.sendMessage(s.replace("%ability%", getDisplayName()).replace("%heart%", "❤"));
                }
                event.setCancelled(true);
            }
            return;
        }

        Cooldown cooldown = gUtils.getInstance().getCooldowns().getTimewarp();
        Cooldown throwWindow = gUtils.getInstance().getCooldowns().getTimewarpWindow();
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();

        // Both cooldowns are checked before the throw window, so a player on cooldown gets the
        // cooldown message even without a recent throw.
        if (globalCooldown.onCooldown(player)) {
            for (String s : globalcooldownmessage) {
                player.sendMessage(s.replace("%time%", globalCooldown.getRemaining(player)).replace("%heart%", "❤"));
            }
            return;
        }
        if (cooldown.onCooldown(player)) {
            for (String s : cooldownmessage) {
                player.sendMessage(s.replace("%time%", cooldown.getRemaining(player)).replace("%heart%", "❤"));
            }
            return;
        }

        // The record is read into a local before the map entry is removed below, so the delayed
        // task still has the location after that removal.
        TimeWarpManager timewarp = timewarps.get(player);
        if(throwWindow.onCooldown(player)) {
            // SecondsToTeleport is multiplied by 20 to get ticks, so 2 seconds schedules the
            // teleport 40 ticks later. When the task runs, the player is moved to the saved throw
            // location from wherever they are by then.
            Bukkit.getScheduler().runTaskLater(gUtils.getInstance(), new Runnable() {
                @Override
                public void run() {
                    player.teleport(timewarp.getLocation());
                }
            }, config.getInt(getName() + ".Settings.SecondsToTeleport") * 20L);
            timewarps.remove(player);
            for (String s : timewarpused) {
                player.sendMessage(s.replace("%heart%", "❤"));
            }
            cooldown.applyCooldown(player, getCooldown());
            // Removing the window means each throw allows at most one use; another throw is needed
            // before the ability works again.
            throwWindow.removeCooldown(player);
            // In this branch one item is always taken from the stack in hand, and the hand is
            // cleared when it was the last one.
            if(player.getInventory().getItemInHand().getAmount() == 1) {
                player.getInventory().setItemInHand(null);
            }else{
                player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
            }
        }else{
            // These lines are sent as configured, without the placeholder replacement used for the
            // other messages.
            for(String s : timewarpnoenderpearl) {
                player.sendMessage(s);
            }
        }
    }

}
