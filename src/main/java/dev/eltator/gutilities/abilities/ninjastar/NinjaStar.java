/*
 * Lets a player who was recently hit by another player teleport to that attacker by right-clicking
 * the ability item. The damage handler records, for each victim, the latest attacking player and
 * starts a hit-window cooldown on the victim. The interact handler checks that window, the global
 * and ability cooldowns and the stored record. It then messages both players, applies the
 * cooldowns and schedules the delayed teleport. The two handlers share the ninjastar map, keyed by
 * the victim, and the item's name, lore, material, cooldown and enabled flag come from the
 * NinjaStar section of the plugin config.
 */
package dev.eltator.gutilities.abilities.ninjastar;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class NinjaStar extends ResetCooldownPlus {
    private final FileConfiguration config = gUtils.getInstance().getConfig();
    /**
     * The message lists are read and passed through CC.translate once, when this listener is
     * built, while the getters below re-read the config on every call.
     */
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
    private final List<String> ninjastarused = CC.translate(gUtils.getInstance().getConfig().getStringList("NinjaStar.Messages.Used"));
    private final List<String> ninjastarnotbeenhit = CC.translate(gUtils.getInstance().getConfig().getStringList("NinjaStar.Messages.NotBeenHit"));
    private final List<String> ninjastarteleporting = CC.translate(gUtils.getInstance().getConfig().getStringList("NinjaStar.Messages.Teleporting"));
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
    /**
     * Maps each hit player to the record of their latest player-on-player hit, and a later hit
     * replaces the entry. The interact handler clears the entry when it finds no active window or
     * no entry, or when the teleport task runs.
     */
    private HashMap<Player, NinjaStarManager> ninjastar = new HashMap<>();

    @Override
    public String getName() {
        return "NinjaStar";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(gUtils.getInstance().getConfig().getString("NinjaStar.Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(gUtils.getInstance().getConfig().getStringList("NinjaStar.Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return gUtils.getInstance().getConfig().getInt("NinjaStar.Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        // Material.valueOf throws IllegalArgumentException if the configured name is not a
        // Material constant.
        return new ItemStack(Material.valueOf(gUtils.getInstance().getConfig().getString("NinjaStar.Item.Material")));
    }

    @Override
    public boolean isEnabled() {
        return gUtils.getInstance().getConfig().getBoolean("NinjaStar.Enabled");
    }

    @Override
    public String getInfo() {
        return "Teleport to anyone who has hit you in x amount of seconds";
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @EventHandler
    public void onNinjaStar(EntityDamageByEntityEvent event) {
        // Only player-versus-player damage counts; when a mob or a projectile entity is the
        // damager, nothing is recorded.
        if(!(event.getDamager() instanceof Player)) {
            return;
        }
        if(!(event.getEntity() instanceof Player)) {
            return;
        }

        Player damager = (Player) event.getDamager();
        Player damaged = (Player) event.getEntity();

        // The record is stored under the victim, so it names who that victim will be teleported to
        // when they use the item.
        NinjaStarManager ninja = new NinjaStarManager(damager);
        ninja.setDamaged(damaged);
        ninja.setDamager(damager);

        // This cooldown marks the hit window. While it runs on the victim, the victim has
        // been hit within the last SecondsLastHit seconds.
        Cooldown hitWindow = gUtils.getInstance().getCooldowns().getNinjastarWindow();
        hitWindow.applyCooldown(damaged, config.getInt("NinjaStar.Settings.SecondsLastHit"));
        ninjastar.put(damaged,ninja);
    }

    @EventHandler
    public void onNinjaStarInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Only left clicks are filtered out, so right clicks on air or blocks, and physical
        // actions, go on to the item check.
        if (event.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        if (!isItem(player.getItemInHand())) {
            return;
        }
        // When the ability is disabled, the event is cancelled only if the disabled message is
        // turned on; otherwise the handler just returns and the click goes through normally.
        if (isEnabled() == false) {
            if (enabledmessageboolean == true) {
                for (String s : disabledmessage) {
                    player.sendMessage(s.replace("%ability%", getDisplayName()).replace("%heart%", "❤"));
                }
                event.setCancelled(true);
            }
            return;
        }

        Cooldown cooldown = gUtils.getInstance().getCooldowns().getNinjastar();
        Cooldown hitWindow = gUtils.getInstance().getCooldowns().getNinjastarWindow();
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
        // The hit window is checked before either cooldown, so a player who has not been hit
        // recently gets the not-been-hit message even while on cooldown, and any leftover record
        // is dropped.
        if (!hitWindow.onCooldown(player)) {
            ninjastar.remove(player);
            for (String s : ninjastarnotbeenhit) {
                player.sendMessage(s.replace("%heart%", "❤"));
            }
            return;
        }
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

        // Example: B hits A with SecondsLastHit at 10, and within those 10 seconds A right-clicks
        // the item. The window is active and the map holds B, so A is told B's name and B is told
        // A's name.
        if (ninjastar.containsKey(player)) {
            NinjaStarManager ninja = ninjastar.get(player);
            for (String s : ninjastarused) {
                player.sendMessage(s.replace("%player%", ninja.getDamager().getName()).replace("%heart%", "❤"));
            }
            for (String s : ninjastarteleporting) {
                ninja.getDamager().sendMessage(s.replace("%player%", player.getName()).replace("%heart%", "❤"));
            }
            // The keys are built from getName, giving NinjaStar.Sound.Enabled and
            // NinjaStar.Sound.Sound, and Sound.valueOf throws if the configured name is not a
            // Sound constant.
            if (config.getBoolean(getName() + ".Sound.Enabled") == true) {
                player.playSound(player.getLocation(), Sound.valueOf(config.getString(getName() + ".Sound.Sound")), 1f, 1f);
            }
            // Cooldowns and item use are applied when the ability fires, before the delayed
            // teleport, so they stay in place even if the attacker is offline when the task runs.
            cooldown.applyCooldown(player, getCooldown());
            if (gUtils.getInstance().getGlobalcooldownB() == true) {
                globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
            }
            // With OneTimeUse on, one item is taken from the stack in hand, and the hand is
            // cleared when it was the last one.
            if (config.getBoolean(getName() + ".Settings.OneTimeUse") == true) {
                if (player.getItemInHand().getAmount() == 1) {
                    player.setItemInHand(null);
                } else {
                    player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
                }
            }
            if (hitWindow.onCooldown(player)) {
                // The delay is in ticks, so SecondsToTeleport 3 becomes 60 ticks. The destination
                // is the attacker's position when the task runs, not at use time, and an attacker
                // who has left by then is not followed.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(gUtils.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        if (ninja.getDamager().isOnline()) {
                            player.teleport(ninja.getDamager());
                        }
                        // The task removes whatever entry the player has when it runs, including
                        // one stored by a hit that landed during the delay.
                        ninjastar.remove(player);
                    }
                }, (config.getInt("NinjaStar.Settings.SecondsToTeleport") * 20L));
            } else {
                ninjastar.remove(player);
                for (String s : ninjastarnotbeenhit) {
                    player.sendMessage(s.replace("%heart%", "❤"));
                }
            }
        } else {
            ninjastar.remove(player);
            for (String s : ninjastarnotbeenhit) {
                player.sendMessage(s.replace("%heart%", "❤"));
            }
        }
    }

}
