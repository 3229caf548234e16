/*
 * Gives the holder a one-use combo item. A right click with it consumes one item, starts the
 * cooldowns and registers a fresh ComboManager in map for that player, provided the ability is
 * enabled and no cooldown is running. While that entry exists, onComboHits adds one hit each time
 * the player damages another player. After 200 ticks the scheduled task grants Strength lasting
 * one second per counted hit and removes the entry.
 */
package dev.eltator.gutilities.abilities.comboability;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Combo extends ResetCooldownPlus {
    private final FileConfiguration config = gUtils.getInstance().getConfig();
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");

    private final List<String> combomessage = CC.translate(gUtils.getInstance().getConfig().getStringList("Combo.Messages.Used"));
    private final List<String> comboreceive = CC.translate(gUtils.getInstance().getConfig().getStringList("Combo.Messages.ReceivedEffect"));
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
    /**
     * Holds the current combo of each player. A new use overwrites the earlier entry, and each
     * entry stays until its own delayed task removes it.
     */
    private HashMap<Player, ComboManager> map = new HashMap<>();

    @Override
    public String getName() {
        return "Combo";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(config.getString(getName() + ".Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(gUtils.getInstance().getConfig().getStringList("Combo.Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return gUtils.getInstance().getConfig().getInt("Combo.Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        return new ItemStack(Material.valueOf(gUtils.getInstance().getConfig().getString("Combo.Item.Material")));
    }

    @Override
    public boolean isEnabled() {
        return gUtils.getInstance().getConfig().getBoolean("Combo.Enabled");
    }

    @Override
    public String getInfo() {
        return "Receive 1 second of strength for every hit you get within x amount of seconds.";
    }

    @Override
    public boolean isCustom() {
        return false;
    }
    @EventHandler(priority=EventPriority.MONITOR)
    public void onComboInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (event.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        if (event.getAction() == Action.PHYSICAL) {
            return;
        }
        if (!isItem(player.getItemInHand())) {
            return;
        }
        Cooldown cooldown = gUtils.getInstance().getCooldowns().getCombo();
        if (!isEnabled()) {
            if (enabledmessageboolean) {
                for (String s : disabledmessage) {
                    player.sendMessage(s
                            .replace("%ability%", getDisplayName())
                            .replace("%heart%", "\u2764"));
                }
                // The event is cancelled only when the disabled message setting is on; with it
                // off, the interaction goes ahead uncancelled.
                event.setCancelled(true);
            }
            return;
        }
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
        if (globalCooldown.onCooldown(player)) {
            for (String s : globalcooldownmessage) {
                player.sendMessage(s
                        .replace("%time%", globalCooldown.getRemaining(player))
                        .replace("%heart%", "\u2764"));
            }
            return;
        }

        if(cooldown.onCooldown(player)) {
            for(String s : cooldownmessage){
                player.sendMessage(s
                        .replace("%time%",cooldown.getRemaining(player))
                        .replace("%heart%", "\u2764")
                );
            }
            return;
        }
        // Hits start at zero, so a combo with no player hits ends with a Strength effect of zero
        // ticks.
        ComboManager combo = new ComboManager(player);
        combo.setHits(0);
        for(String s : combomessage){
            player.sendMessage(s
                    .replace("%heart%", "\u2764")
            );
        }
        event.setCancelled(true);

        // Reads Combo.Cooldown directly, the same key that getCooldown uses.
        cooldown.applyCooldown(player, gUtils.getInstance().getConfig().getInt("Combo.Cooldown"));
        if (gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
        combo.setComboActive(true);
        // Consumes one item from the stack in hand; a stack of exactly one is cleared instead of
        // being set to zero.
        if(player.getInventory().getItemInHand().getAmount() == 1){
            player.getInventory().setItemInHand(null);
        }
        else{
            player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
        }
        // Sends the changed hand contents to the client.
        player.updateInventory();
        // Replaces any earlier combo of this player, so hits count toward the newest one only.
        map.put(player, combo);
        // 200 ticks is 10 seconds at 20 ticks per second, the window during which this entry
        // collects hits.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(gUtils.getInstance(), new Runnable() {
            public void run() {

                combo.setComboActive(false);
                // The duration is hits times 20 ticks, and amplifier 1 means Strength II. For
                // example, 4 hits give 80 ticks, which is 4 seconds.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, combo.getHits() * 20, 1));
                for(String s : comboreceive){
                    player.sendMessage(s
                            .replace("%heart%", "\u2764")
                    );
                }
                // Only this combo's entry is removed; a newer combo of the same player stays.
                map.remove(player, combo);

            }

        }, 200L);
    }
    @EventHandler
    public void onComboHits(EntityDamageByEntityEvent event){
        if (!(event.getDamager() instanceof Player)) {
            return;
        }
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player damager = (Player) event.getDamager();
        try {
            if (map.containsKey(damager)) {
                ComboManager combo = map.get(damager);
                combo.setHits(combo.getHits() + 1);
                map.put(damager, combo);
            }
        }catch(NullPointerException e){
        }
    }
}
