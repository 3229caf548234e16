/*
 * Lets a player holding this item hit another player to learn how many of one potion kind the
 * target carries. The hit handler checks enabled, the global cooldown, then the own cooldown.
 * Failing a cooldown cancels the hit. On success it counts matching potion stacks in the target's
 * inventory, sends the total to the attacker, applies the cooldowns and can play a sound to the
 * target.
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
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PotionCounter extends ResetCooldownPlus {

	/* Utils */
	private final FileConfiguration config = gUtils.getInstance().getConfig();

	/* Messages */
	private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
	private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
	/**
	 * When false, using the disabled item is silent; in both cases the hit itself goes through.
	 */
	private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
	private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
	private final List<String> potioncounter = CC.translate(gUtils.getInstance().getConfig().getStringList("PotionCounter.Messages.Used"));


	/* Methods */

	@Override
	public String getName() {
		return "PotionCounter";
	}

	@Override
	public String getDisplayName() {
		return CC.translate(config.getString("PotionCounter.Item.Name"));
	}

	@Override
	public List<String> getLore() {
		return CC.translate(config.getStringList("PotionCounter.Item.Lore"));
	}

	@Override
	public int getCooldown() {
		return config.getInt("PotionCounter.Cooldown");
	}

	@Override
	public ItemStack getItemStack() {
		return new ItemStack(Material.valueOf(config.getString("PotionCounter.Item.Material")));
	}

	@Override
	public boolean isEnabled() {
		return config.getBoolean("PotionCounter.Enabled");
	}

	@Override
	public String getInfo() {
		return "Hit a player to get the amount of potions they have.";
	}

	@Override
	public boolean isCustom() {
		return false;
	}

	@EventHandler
	public void onPotionCounter(EntityDamageByEntityEvent event) {
		if(!(event.getDamager() instanceof Player)) {
			return;
		}

		if(!(event.getEntity() instanceof Player)) {
			return;
		}
		Player damager = (Player) event.getDamager();
		Player damaged = (Player) event.getEntity();

		if(!isItem(damager.getItemInHand())) {
			return;
		}

		// The disabled path returns without cancelling, so the hit still deals its normal damage.
		if(!isEnabled()) {
			if(enabledmessageboolean) {
				for (String s : disabledmessage) {
					damager.sendMessage(s.replace("%ability%", this.getDisplayName()).replace("%heart%", "❤"));
				}
			}
			return;
		}

		final Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
		Cooldown cooldown = gUtils.getInstance().getCooldowns().getPotioncounter();

		if(globalCooldown.onCooldown(damager)) {
			for(String s : globalcooldownmessage) {
				damager.sendMessage(s.replace("%time%", globalCooldown.getRemaining(damager)).replace("%heart%", "❤"));
			}
			// Here the hit is cancelled, so a player on cooldown deals no damage with this item.
			event.setCancelled(true);
			return;
		}

		if(cooldown.onCooldown(damager)) {
			for(String s : cooldownmessage) {
				damager.sendMessage(s.replace("%time%", cooldown.getRemaining(damager)).replace("%heart%", "❤"));
			}
			event.setCancelled(true);
			return;
		} else {
			// containsAtLeast acts as a quick pre-check; when it fails, the message reports "0"
			// without scanning the inventory.
			if(damaged.getInventory().containsAtLeast(new ItemStack(Material.POTION, 1, (short) 16421), 1)) {
				int total = 0;
				// This counts stacks, not items: a slot holding two matching potions adds 1.
				// Example: three slots with one matching potion each, plus one slot of two, gives
				// total 4.
				for(ItemStack stack : damaged.getInventory().getContents()) {
					if(stack != null) {
						if(stack.getType().equals(Material.POTION)) {
							// The durability must match the same value used in the pre-check
							// exactly; potions with any other value are ignored.
							if(stack.getDurability() == 16421) {
								total++;
							}
						}
					}
				}
				for(String s : potioncounter) {
					damager.sendMessage(s.replace("%potions%", String.valueOf(total)).replace("%heart%", "❤"));
				}
			} else {
				for(String s : potioncounter) {
					damager.sendMessage(s.replace("%potions%", "0").replace("%heart%", "❤"));
				}
			}
			// The cooldowns are applied only after the count has been sent, and only on this path.
			if(gUtils.getInstance().getGlobalcooldownB()) {
				globalCooldown.applyCooldown(damager, gUtils.getInstance().getGlobalcooldowntime());
			}
			cooldown.applyCooldown(damager, getCooldown());

			if(config.getBoolean(getName() + ".Sound.Enabled")) {
				// The sound name comes from config through Sound.valueOf, which throws on a name
				// that is not a constant. It plays at volume 1 and pitch 1 to the target, not the
				// attacker.
				damaged.playSound(damaged.getLocation(), Sound.valueOf(config.getString(getName() + ".Sound.Sound")), 1, 1);
			}
		}
	}
}
