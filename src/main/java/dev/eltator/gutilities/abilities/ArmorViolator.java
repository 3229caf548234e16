/*
 * Listens for one player hitting another with the ArmorViolator item and, on the third hit in a
 * row against the same target in full diamond armour, lowers that target's Protection enchantment
 * for a configured time. State for each damager is kept in three maps keyed by the damager's UUID:
 * violator holds the hit count, otherplayer holds the target, and resettask holds the timer that
 * clears an idle count. Each hit first passes the disabled, global-cooldown and item-cooldown
 * checks and then the armour checks. The hit that fires applies the cooldowns, clears the combo
 * and schedules a second task that puts the original levels back.
 */
package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class ArmorViolator extends ResetCooldownPlus {

    /**
     * The message lists below are read and translated once, when the listener is built, so later
     * config changes do not reach them; the getters below read config on every call.
     */
    private final FileConfiguration config = gUtils.getInstance().getConfig();
    /**
     * Hit count of the damager's current combo: absent when no combo is running, 0 after the first
     * hit and 1 after the second, so the third hit fires the ability.
     */
    HashMap<UUID, Integer> violator = new HashMap<>();
    /**
     * Target of the damager's current combo; a hit with the item on any other player ends the
     * combo.
     */
    HashMap<UUID, UUID> otherplayer = new HashMap<>();
    /**
     * The reset timer of each damager's current combo, cancelled when a new combo starts.
     */
    HashMap<UUID, Integer> resettask = new HashMap<>();
    /**
     * Holds the damager's count for the current call; it is shared by every event on this
     * instance, but each path assigns it before reading it.
     */
    int hits;
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    /**
     * Decides whether the ItemDisabled message is sent when the ability is switched off; the hit
     * passes through either way.
     */
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    /**
     * Keys built from getName() resolve under the ArmorViolator section, for example
     * ArmorViolator.Messages.Used.
     */
    private final List<String> violatormessageused = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.Used"));
    private final List<String> violatormessagehit = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.Hit"));
    private final List<String> violatoroutoftime = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.OutOfTime"));
    private final List<String> violatorwrongplayer = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.WrongPlayer"));
    private final List<String> violatornodiamond = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.DiamondOnly"));
    private final List<String> violatorarmorresetused = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.ArmorReset.Used"));
    private final List<String> violatorarmorresethit = CC.translate(gUtils.getInstance().getConfig().getStringList(this.getName() + ".Messages.ArmorReset.Hit"));

    @Override
    public String getName() {
        return "ArmorViolator";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(config.getString(this.getName() + ".Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(config.getStringList(this.getName() + ".Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return config.getInt(this.getName() + ".Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        // Material.valueOf throws if the configured name matches no Material constant.
        return new ItemStack(Material.valueOf(gUtils.getInstance().getConfig().getString("ArmorViolator.Item.Material")));

    }

    @Override
    public boolean isEnabled() {
        return config.getBoolean(this.getName() + ".Enabled");
    }

    @Override
    public String getInfo() {
        return "Set your victims armor enchant level down by 1!";
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    /**
     * Runs at MONITOR priority and skips events that earlier listeners already cancelled, so only
     * hits that would land count toward a combo.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.isCancelled()) return;
        if (!(event.getDamager() instanceof Player)) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player damager = (Player) event.getDamager();
        Player damaged = (Player) event.getEntity();
        Cooldown cooldown = gUtils.getInstance().getCooldowns().getArmorViolator();
        // Only hits made with the ability item in hand are handled; every other hit is left alone.
        if (!this.isItem(damager.getItemInHand())) return;
        if (!this.isEnabled()) {
            if (enabledmessageboolean) {
                for (String s : disabledmessage) {
                    damager.sendMessage(s.replace("%ability%", this.getDisplayName()).replace("%heart%", "❤"));
                }
            }
            return;
        }
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
        if (globalCooldown.onCooldown(damager)) {
            for (String s : globalcooldownmessage) {
                damager.sendMessage(s.replace("%time%", globalCooldown.getRemaining(damager)).replace("%heart%", "❤"));
            }
            // A hit made during the global cooldown is cancelled, deals no damage and does not
            // count toward a combo.
            event.setCancelled(true);
            return;
        }
        if(cooldown.onCooldown(damager)) {
            for (String s : cooldownmessage) {
                damager.sendMessage(s.replace("%time%", cooldown.getRemaining(damager)).replace("%heart%", "❤"));
            }
            // The same applies during this item's own cooldown.
            event.setCancelled(true);
            return;
        }
        // All four armour slots must be filled; if any slot is empty the hit is ignored with no
        // message and the combo is left as it was.
        if (damaged.getInventory().getHelmet() == null) {
            return;
        }
        if (damaged.getInventory().getChestplate() == null) {
            return;
        }
        if (damaged.getInventory().getLeggings() == null) {
            return;
        }
        if (damaged.getInventory().getBoots() == null) {
            return;
        }
        // Only a full diamond set takes part; any other set sends the DiamondOnly message below
        // and leaves the combo as it was.
        if (damaged.getInventory().getHelmet().getType() == Material.DIAMOND_HELMET && damaged.getInventory().getChestplate().getType() == Material.DIAMOND_CHESTPLATE && damaged.getInventory().getLeggings().getType() == Material.DIAMOND_LEGGINGS && damaged.getInventory().getBoots().getType() == Material.DIAMOND_BOOTS) {
            try {
                // When the damager has no combo, unboxing the missing entry throws
                // NullPointerException, and the catch below turns that into the start of a new
                // combo.
                hits = violator.get(damager.getUniqueId());
                // A hit on a different player ends the combo: both entries are removed, so the
                // next hit starts over through the catch branch.
                if (!damaged.getUniqueId().equals(otherplayer.get(damager.getUniqueId()))) {
                    violator.remove(damager.getUniqueId());
                    otherplayer.remove(damager.getUniqueId());
                    for (String s : violatorwrongplayer) {
                        damager.sendMessage(s);
                    }
                    return;
                }

            } catch (NullPointerException e) {
                // No hit tracked yet for this damager: start counting against this target
                violator.put(damager.getUniqueId(), 0);
                otherplayer.put(damager.getUniqueId(), damaged.getUniqueId());
                // ResetHitsAfter is in seconds and times 20 gives ticks, so 5 s is 100 ticks. The
                // timer only clears the count; otherplayer is overwritten on the next first hit. An
                // earlier combo's timer is cancelled so that it cannot end this one.
                if (resettask.containsKey(damager.getUniqueId())) {
                    Bukkit.getScheduler().cancelTask(resettask.get(damager.getUniqueId()));
                }
                resettask.put(damager.getUniqueId(), Bukkit.getScheduler().scheduleSyncDelayedTask(gUtils.getPlugin(gUtils.class), () -> {
                    // After the ability fires, or after a hit on the wrong player, the count is
                    // already gone, so the timer stops here without the OutOfTime message.
                    if (!violator.containsKey(damager.getUniqueId())) return;
                    violator.remove(damager.getUniqueId());
                    for (String s : violatoroutoftime) {
                        damager.sendMessage(s.replace("%ability%", this.getDisplayName()).replace("%heart%", "❤"));
                    }
                }, config.getInt("ArmorViolator.Settings.ResetHitsAfter") * 20));
                return;
            }
            // Second hit on the same target. For example, hit one stores 0 through the catch, hit
            // two arrives here and stores 1, and hit three takes the branch below.
            if (hits == 0) {
                violator.put(damager.getUniqueId(), hits + 1);
                return;
            }
            // A count of 1 means this is the third hit, so the ability fires.
            if (hits == 1) {
                if (config.getBoolean(this.getName() + ".Sound.Enabled")) {
                    damager.playSound(damager.getLocation(), Sound.valueOf(config.getString(this.getName() + ".Sound.Sound")), 1.0f, 1.0f);
                }
                if (config.getBoolean(this.getName() + ".Sound.Enabled")) {
                    damaged.playSound(damaged.getLocation(), Sound.valueOf(config.getString(this.getName() + ".Sound.Sound")), 1.0f, 1.0f);
                }
                // With OneTimeUse set, one item is taken from the stack, and the last one empties
                // the hand.
                if (config.getBoolean(this.getName() + ".Settings.OneTimeUse")) {
                    if(damager.getItemInHand().getAmount() == 1) {
                        damager.setItemInHand(null);
                    } else {
                        damager.getItemInHand().setAmount(damager.getItemInHand().getAmount() - 1);
                    }
                }
                for (String s : violatormessagehit) {
                    // When the named player is invisible, %player% is replaced by the configured
                    // invisibility prefix instead of the name.
                    damaged.sendMessage(s.replace("%player%", damager.hasPotionEffect(PotionEffectType.INVISIBILITY) ? CC.translate(config.getString("FusionAbilities.Prefixes.InvisibilityPrefix")) : damager.getName()).replace("%heart%", "❤").replace("%ability%", this.getDisplayName()));
                }
                for (String s : violatormessageused) {
                    damager.sendMessage(s.replace("%player%", damaged.hasPotionEffect(PotionEffectType.INVISIBILITY) ? CC.translate(config.getString("FusionAbilities.Prefixes.InvisibilityPrefix")) : damaged.getName()).replace("%heart%", "❤").replace("%ability%", this.getDisplayName()));
                }
                try {
                    // One piece at exactly Protection II is enough to trigger; then each of the four
                    // pieces goes one level down from its own level, and later back to that level.
                    if (damaged.getInventory().getHelmet().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 2 || damaged.getInventory().getChestplate().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 2 || damaged.getInventory().getLeggings().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 2 || damaged.getInventory().getBoots().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 2) {
                        try {
                            // For example, pieces at levels {2,3,1,0} become {2→1, 3→2,
                            // enchantment removed, unchanged}, and the restore later brings them
                            // back to {2,3,1,none}.
                            final ItemStack[] pieces = {damaged.getInventory().getHelmet(), damaged.getInventory().getChestplate(), damaged.getInventory().getLeggings(), damaged.getInventory().getBoots()};
                            final int[] levels = new int[pieces.length];
                            for (int i = 0; i < pieces.length; i++) {
                                levels[i] = pieces[i].getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
                                pieces[i].removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
                                if (levels[i] > 1) {
                                    pieces[i].addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, levels[i] - 1);
                                }
                            }
                            // updateInventory resends the inventory so the client shows the
                            // changed enchantment levels.
                            damaged.updateInventory();
                            // Restore the original protection level once the effect time has passed
                            Bukkit.getScheduler().runTaskLater(gUtils.getInstance(), new Runnable() {
                                @Override
                                public void run() {
                                    // The restore runs ArmorViolatorEffect seconds later, times 20
                                    // for ticks, so 10 s is 200 ticks. It works on the pieces
                                    // lowered above, so a piece taken off in the meantime is
                                    // restored too.
                                    try {
                                        for (int i = 0; i < pieces.length; i++) {
                                            pieces[i].removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
                                            if (levels[i] > 0) {
                                                pieces[i].addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, levels[i]);
                                            }
                                        }
                                        damaged.updateInventory();
                                        for (String s : violatorarmorresethit) {
                                            damaged.sendMessage(CC.translate(s).replace("%player%", damager.getName()));
                                        }
                                        for (String s : violatorarmorresetused) {
                                            damager.sendMessage(CC.translate(s).replace("%player%", damaged.getName()));
                                        }
                                    } catch (NullPointerException e) {}
                                }
                            }, config.getInt(this.getName() + ".Settings.ArmorViolatorEffect") * 20L);
                        } catch (NullPointerException e) {}
                    }
                } catch (NullPointerException e) { }
                // The cooldowns, the used item and the end of the combo apply on every third hit,
                // even when no piece was at Protection II and nothing was lowered.
                cooldown.applyCooldown(damager, this.getCooldown());
                violator.put(damager.getUniqueId(), 0);
                if (gUtils.getInstance().getGlobalcooldownB()) {
                    globalCooldown.applyCooldown(damager, gUtils.getInstance().getGlobalcooldowntime());
                }
                otherplayer.remove(damager.getUniqueId());
                violator.remove(damager.getUniqueId());
            }
            return;
        } else {
            // Non-diamond armour: the hit lands normally and only the DiamondOnly message is sent.
            for (String s : violatornodiamond) {
                damager.sendMessage(CC.translate(s.replace("%heart%", "❤")));
            }
            return;
        }

    }
}
