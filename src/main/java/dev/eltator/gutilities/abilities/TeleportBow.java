/*
 * Pulls the shooter to a player hit by an arrow from this bow. The damage handler keeps only
 * player targets hit by arrows from a player holding the item. It then checks enabled, the global
 * cooldown, the own cooldown and the configured range. On success it applies the cooldowns,
 * messages both players, can play sounds and schedules the teleport after a configured delay.
 */
package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class TeleportBow extends ResetCooldownPlus {

	/* Utils */
	private final FileConfiguration config = gUtils.getInstance().getConfig();

	/* Messages */
	private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
	private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
	private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
	private final List<String> rangemessage = CC.translate(config.getStringList("TeleportBow.Messages.Range"));
	private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
	private final List<String> teleportbowmessage = CC.translate(gUtils.getInstance().getConfig().getStringList(getName() + ".Messages.Used"));
	private final List<String> damagedmessage = CC.translate(gUtils.getInstance().getConfig().getStringList(getName() + ".Messages.Hit"));


	/* Methods */

	@Override
	public String getName() {
		return "TeleportBow";
	}

	@Override
	public String getDisplayName() {
		return CC.translate(config.getString("TeleportBow.Item.Name"));
	}

	@Override
	public List<String> getLore() {
		return CC.translate(config.getStringList("TeleportBow.Item.Lore"));
	}

	@Override
	public int getCooldown() {
		return config.getInt("TeleportBow.Cooldown");
	}

	@Override
	public ItemStack getItemStack() {
		return new ItemStack(Material.BOW);
	}

	@Override
	public boolean isEnabled() {
		return config.getBoolean("TeleportBow.Enabled");
	}

	@Override
	public String getInfo() {
		return "Shoot someone with this bow to teleport to them!";
	}

	@Override
	public boolean isCustom() {
		return false;
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent evt) {
		if (!(evt.getEntity() instanceof Player)) {
			return;
		}
		final Player damagee = (Player) evt.getEntity();

		if (!(evt.getDamager() instanceof Arrow)) {
			return;
		}
		final Arrow arr = (Arrow) evt.getDamager();
		final ProjectileSource src = arr.getShooter();
		if (!(src instanceof Player)) {
			return;
		}

		final Player damager = (Player) src;
		// The item checked is the one in hand when the arrow lands, not when it was fired.
		if(!isItem(damager.getItemInHand())) {
			return;
		}

		if(!isEnabled()) {
			if(enabledmessageboolean) {
				for (String s : disabledmessage) {
					damager.sendMessage(s.replace("%ability%", this.getDisplayName()).replace("%heart%", "❤"));
				}
			}
			// A disabled bow returns without cancelling, so the arrow still deals its normal
			// damage.
			return;
		}


		Cooldown cooldown = gUtils.getInstance().getCooldowns().getTeleportbow();
		final Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();

		if(globalCooldown.onCooldown(damager)) {
			for(String s : globalcooldownmessage) {
				damager.sendMessage(s.replace("%time%", globalCooldown.getRemaining(damager)).replace("%heart%", "❤"));
			}
			// Cooldown refusals also leave the hit uncancelled: the arrow deals damage, but no
			// teleport is scheduled.
			return;
		} else {
			if(cooldown.onCooldown(damager)) {
				for(String s : cooldownmessage) {
					damager.sendMessage(s.replace("%time%", cooldown.getRemaining(damager)).replace("%heart%", "❤"));
				}
				return;
			} else {
				// The distance between the two players at hit time is compared with the integer
				// Range. Example: Range 30 with the players 31.5 apart sends the range message and
				// cancels the hit.
				if(damagee.getLocation().distance(damager.getLocation()) > gUtils.getInstance().getConfig().getInt("TeleportBow.Range")) {
					for(String s : rangemessage) {
						damager.sendMessage(s.replace("%heart%", "❤").replace("%player%", damagee.getName()));
					}
					evt.setCancelled(true);
					return;
				} else {
					if(gUtils.getInstance().getGlobalcooldownB()) {
						globalCooldown.applyCooldown(damager, gUtils.getInstance().getGlobalcooldowntime());
					}
					// Cooldowns start at the hit, before the delayed teleport has run.
					cooldown.applyCooldown(damager, getCooldown());
					for(String s : damagedmessage) {
						// An invisible shooter is shown by the configured invisibility prefix
						// instead of their name, and the same rule applies to the target below.
						damagee.sendMessage(s.replace("%player%", damager.hasPotionEffect(PotionEffectType.INVISIBILITY) ? CC.translate(config.getString("FusionAbilities.Prefixes.InvisibilityPrefix")) : damager.getName()).replace("%heart%", "❤").replace("%ability%", getDisplayName()));
					}
					for(String s : teleportbowmessage) {
						damager.sendMessage(s.replace("%player%", damagee.hasPotionEffect(PotionEffectType.INVISIBILITY) ? CC.translate(config.getString("FusionAbilities.Prefixes.InvisibilityPrefix")) : damagee.getName()).replace("%heart%", "❤").replace("%ability%", getDisplayName()));
					}
					// One Sound.Enabled setting controls both sounds, so either both players hear
					// it or neither does.
					if(config.getBoolean(getName() + ".Sound.Enabled")) {
						damagee.playSound(damagee.getLocation(), Sound.valueOf(config.getString(getName() + ".Sound.Sound")), 1, 1);
					}
					if(config.getBoolean(getName() + ".Sound.Enabled")) {
						damager.playSound(damager.getLocation(), Sound.valueOf(config.getString(getName() + ".Sound.Sound")), 1, 1);
					}

					// The delay is in ticks, 20 per second. Example: TeleportTime 2 gives 40
					// ticks.
					Bukkit.getScheduler().runTaskLater(gUtils.getInstance(), new Runnable() {
						@Override
						public void run() {
							// The target's location is read when the task runs, not at hit time,
							// so the shooter lands wherever the target has moved to by then.
							damager.teleport(damagee.getLocation());
						}
					}, config.getInt(getName() + ".TeleportTime") * 20L);
				}
			}
		}

	}



}
