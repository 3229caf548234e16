/*
 * Handles right-clicks with the BelchBomb item. After the disabled, global-cooldown and
 * item-cooldown checks, it starts the cooldowns, gives every player within the configured range
 * the potion effects listed under BelchBomb.Effects, and uses up one item. When a check fails,
 * only messages are sent, and the item and cooldowns are left unchanged.
 */
package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BelchBomb extends ResetCooldownPlus {

    private final FileConfiguration config = gUtils.getInstance().getConfig();
    /**
     * These message lists are read and translated once, when the listener is built.
     */
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
    private final List<String> belchbombmessagedamager = CC.translate(gUtils.getInstance().getConfig().getStringList("BelchBomb.Messages.Damager"));
    private final List<String> belchbombmessagedamaged = CC.translate(gUtils.getInstance().getConfig().getStringList("BelchBomb.Messages.Damaged"));
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");

    @Override
    public String getName() {
        return "BelchBomb";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(config.getString("BelchBomb.Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(config.getStringList("BelchBomb.Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return config.getInt("BelchBomb.Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        return new ItemStack(Material.valueOf(config.getString("BelchBomb.Item.Material")));
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolean("BelchBomb.Enabled");
    }

    @Override
    public String getInfo() {
        return CC.translate("The BelchBomb ability item is a ability item where you can right-click the item to give players in a set radius debuff effects.");
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Only right-clicks, on air or on a block, go further; left-clicks and physical triggers
        // such as pressure plates are ignored.
        if(event.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if(event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        if(event.getAction() == Action.PHYSICAL) {
            return;
        }
        if(!this.isItem(player.getItemInHand())) return;
        if(!this.isEnabled()) {
            if(enabledmessageboolean) {
                for(String s : disabledmessage) {
                    player.sendMessage(s.replace("%ability%", this.getDisplayName()).replace("%heart%", "❤"));
                }
            }
            return;
        }
        Cooldown cooldown = gUtils.getInstance().getCooldowns().getBelchbomb();
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
        // When a check fails the method returns before any cooldown is set or any item is used;
        // the click event itself is not cancelled.
        if(globalCooldown.onCooldown(player)) {
            for(String s : globalcooldownmessage) {
                player.sendMessage(s.replace("%time%", globalCooldown.getRemaining(player)).replace("%heart%", "❤"));
            }
            return;
        }
        if(cooldown.onCooldown(player)) {
            for(String s : cooldownmessage) {
                player.sendMessage(s.replace("%time%", cooldown.getRemaining(player)).replace("%heart%", "❤"));
            }
            return;
        }
        if(gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
        // Cooldowns start before the effects are applied, so %time% in the targets' message shows
        // close to the full item cooldown of the user.
        cooldown.applyCooldown(player, this.getCooldown());
        if(gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
        for(String s : belchbombmessagedamager) {
            player.sendMessage(CC.translate(s).replace("%heart%", "❤").replace("%ability%", this.getDisplayName()));
        }
        // getNearbyEntities grows the user's bounding box by Range blocks on each axis and leaves
        // out the user, so a Range of 5 reaches 5 blocks out in every direction.
        for(Entity e : player.getNearbyEntities(config.getInt("BelchBomb.Range"), config.getInt("BelchBomb.Range"), config.getInt("BelchBomb.Range"))) {
            if(!(e instanceof Player)) {
                continue;
            }
            Player entity = (Player)e;
            for(String s : belchbombmessagedamaged) {
                entity.sendMessage(s.replace("%time%", cooldown.getRemaining(player)).replace("%heart%", "❤").replace("%ability%", this.getDisplayName()));
            }
            // The sound plays to the user, once for each player caught, and is never played to the
            // targets.
            if (config.getBoolean(this.getName() + ".Sound.Enabled")) {
                player.playSound(player.getLocation(), Sound.valueOf(config.getString(this.getName() + ".Sound.Sound")), 1.0f, 1.0f);
            }
            // Each key under BelchBomb.Effects gives one effect with Effect, Time in seconds and
            // Level. For example, Time 5 and Level 2 give 100 ticks at amplifier 1, because
            // amplifiers start at 0.
            for(String key : gUtils.getInstance().getConfig().getConfigurationSection("BelchBomb.Effects").getKeys(false)) {
                PotionEffect ps = new PotionEffect(PotionEffectType.getByName(config.getString("BelchBomb.Effects." + key + ".Effect")), config.getInt("BelchBomb.Effects." + key + ".Time") * 20, config.getInt("BelchBomb.Effects." + key + ".Level") - 1);
                entity.addPotionEffect(ps);
            }
        }
        // One item is used even when nobody was in range; the last one clears the hand and returns
        // before updateInventory is called.
        if(player.getInventory().getItemInHand().getAmount() == 1) {
            player.getInventory().setItemInHand(null);
            return;
        } else {
            player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
        }
        player.updateInventory();
    }
}
