/*
 * Turns a configured item into a web launcher. Using the item with anything but a left click
 * starts the global and WebGun cooldowns, fires a tagged snowball and sends the use message,
 * provided the ability is enabled and no cooldown is running. onProjectileHit recognises that
 * snowball by its "webgun" metadata and fills the air blocks of a 3x3 square around the hit point
 * with webs. It then schedules a task that clears webs from the same nine positions after a
 * configured number of seconds. Settings, item look and messages all come from the plugin config
 * under the WebGun and FusionAbilities sections.
 */
package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class WebGun extends ResetCooldownPlus {
    /**
     * Plugin configuration shared by the getters, which read it on every call, so their values
     * follow whatever this object holds at call time.
     */
    private final FileConfiguration config = gUtils.getInstance().getConfig();
    /**
     * The message lists below are read and colour-translated once, when this listener is
     * constructed, so later config changes do not reach them. Disabled-item lines are sent only if
     * enabledmessageboolean is true, with %ability% and %heart% replaced.
     */
    private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
    private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
    /**
     * Sent right after the snowball is launched, with only %heart% replaced.
     */
    private final List<String> webgunused = CC.translate(gUtils.getInstance().getConfig().getStringList("WebGun.Messages.Used"));
    /**
     * Sent to the shooter by the delayed cleanup task once the webs are cleared.
     */
    private final List<String> webgundespawn = CC.translate(gUtils.getInstance().getConfig().getStringList("WebGun.Messages.Despawn"));

    /**
     * Per-ability and global cooldown lines, where %time% is filled with the remaining time that
     * the matching Cooldown reports.
     */
    private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
    private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
    @Override
    public String getName() {
        return "WebGun";
    }

    @Override
    public String getDisplayName() {
        return CC.translate(config.getString("WebGun.Item.Name"));
    }

    @Override
    public List<String> getLore() {
        return CC.translate(config.getStringList("WebGun.Item.Lore"));
    }

    @Override
    public int getCooldown() {
        return config.getInt("WebGun.Cooldown");
    }

    @Override
    public ItemStack getItemStack() {
        // Material.valueOf throws IllegalArgumentException if the configured name is not a
        // Material constant, so the string must match the enum name exactly.
        return new ItemStack(Material.valueOf(config.getString("WebGun.Item.Material")));
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolean("WebGun.Enabled");
    }

    @Override
    public String getInfo() {
        return "Shoot to spawn 3x3 web";
    }

    @Override
    public boolean isCustom() {
        return false;
    }
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (event.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        if (!isItem(player.getItemInHand())) {
            return;
        }
        Cooldown cooldown = gUtils.getInstance().getCooldowns().getWebgun();
        if (!isEnabled()) {
            if (enabledmessageboolean) {
                for (String s : disabledmessage) {
                    player.sendMessage(s
                            .replace("%ability%", getDisplayName())
                            .replace("%heart%", "\u2764"));
                }
            }
            return;
        }
        Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
        // A running global cooldown blocks this ability even when its own cooldown has expired.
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
        if (gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
        cooldown.applyCooldown(player, getCooldown());
        if (gUtils.getInstance().getGlobalcooldownB()) {
            globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
        }
        Snowball sb = player.launchProjectile(Snowball.class);
        for(String s : webgunused){
            player.sendMessage(s
                    .replace("%heart%", "\u2764")
            );
        }
        // The name under WebGun.Sound.Sound goes through Sound.valueOf, which throws for a name
        // that is not a Sound constant. That would end the method after the launch but before the
        // metadata below is attached.
        if(config.getBoolean(getName() + ".Sound.Enabled")){
            player.playSound(player.getLocation(), Sound.valueOf(config.getString(getName() + ".Sound.Sound")), 1, 1);
        }
        // onProjectileHit checks for this "webgun" tag; its value is the shooter's UUID.
        sb.setMetadata("webgun", new FixedMetadataValue(gUtils.getInstance(), player.getUniqueId()));

    }
    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof Snowball)) return;
        Snowball sb = (Snowball) event.getEntity();
        if (!sb.hasMetadata("webgun")) return;

        // onPlayerInteract sets the tag on snowballs a player launched, so the shooter is cast to
        // Player and kept for the despawn message.
        Player player = (Player) sb.getShooter();
        // All nine locations start at the snowball's hit position, and the setters below shift
        // eight of them by one block on X, Z or both, giving a 3x3 square on the hit's Y level.
        // For a hit at x=10.4, z=-3.7, the blocks covered are x 9 to 11 and z -5 to -3.
        final Location center = sb.getLocation();
        final Location zPlus = sb.getLocation();
        final Location xPlus = sb.getLocation();
        final Location zMinus = sb.getLocation();
        final Location xMinus = sb.getLocation();
        final Location xPlusZMinus = sb.getLocation();//X+ Z-
        final Location xMinusZMinus = sb.getLocation();//x- z-
        final Location xPlusZPlus = sb.getLocation();//x+ z+
        final Location xMinusZPlus = sb.getLocation();//x- z+
        zPlus.setZ(center.getZ() + 1);
        xPlus.setX(center.getX() + 1);
        zMinus.setZ(center.getZ() - 1);
        xMinus.setX(center.getX() - 1);
        xPlusZMinus.setX(center.getX() + 1);
        xPlusZMinus.setZ(center.getZ() - 1);
        xMinusZMinus.setX(center.getX() - 1);
        xMinusZMinus.setZ(center.getZ() - 1);
        xPlusZPlus.setX(center.getX() + 1);
        xPlusZPlus.setZ(center.getZ() + 1);
        xMinusZPlus.setZ(center.getZ() + 1);
        xMinusZPlus.setX(center.getX() - 1);
        // Only air is replaced, so solid blocks, liquids or webs already in the square are left as
        // they were.
        if (center.getWorld().getBlockAt(center).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(center).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(zPlus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(zPlus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(xPlus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(xPlus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(zMinus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(zMinus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(xMinus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(xMinus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(xPlusZMinus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(xPlusZMinus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(xMinusZMinus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(xMinusZMinus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(xPlusZPlus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(xPlusZPlus).setType(Material.WEB);
        }
        if (center.getWorld().getBlockAt(xMinusZPlus).getType().equals(Material.AIR)) {
            center.getWorld().getBlockAt(xMinusZPlus).setType(Material.WEB);
        }

        // Runs on the main server thread after WebGun.Settings.WebDespawn seconds, converted at 20
        // ticks per second, so a value of 5 gives a 100-tick delay. The nine final locations and
        // the player are captured by this anonymous Runnable.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(gUtils.getInstance(), new Runnable() {
            public void run() {
                // Each position is reset to air only if it still holds a web, so a block placed
                // there since the webs appeared is kept.
                if (center.getWorld().getBlockAt(center).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(center).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(zPlus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(zPlus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(xPlus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(xPlus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(zMinus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(zMinus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(xMinus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(xMinus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(xPlusZMinus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(xPlusZMinus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(xMinusZMinus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(xMinusZMinus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(xPlusZPlus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(xPlusZPlus).setType(Material.AIR);
                }
                if (center.getWorld().getBlockAt(xMinusZPlus).getType().equals(Material.WEB)) {
                    center.getWorld().getBlockAt(xMinusZPlus).setType(Material.AIR);
                }
                // The despawn lines go to the shooter captured when the snowball hit.
                for(String s : webgundespawn){
                    player.sendMessage(s
                            .replace("%heart%", "\u2764")
                    );
                }
            }
        }, config.getInt("WebGun.Settings.WebDespawn") * 20);
    }
}
