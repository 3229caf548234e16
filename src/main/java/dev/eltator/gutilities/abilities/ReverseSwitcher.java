/*
 * Lets a player undo a recent plugin-caused teleport by right-clicking this item. onSwitch stores
 * where each such teleport started and opens a window cooldown. onInteract checks enabled, global
 * cooldown, own cooldown and then that window. If all pass, it sends the player back to the stored
 * spot, clears the entry and window, applies cooldowns and takes one item from the hand. The
 * switches map and the window cooldown are the state the two handlers share.
 */
package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class ReverseSwitcher extends ResetCooldownPlus {

	/* Utils */
	private final FileConfiguration config = gUtils.getInstance().getConfig();

	/* Messages */
	private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
	private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
	private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
	private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
	/**
	 * getName() is called during field setup, which works because it returns a constant.
	 */
	private final List<String> reverseswitchermessage = CC.translate(gUtils.getInstance().getConfig().getStringList(getName() + ".Messages.Used"));
	private final List<String> notswitchedmessage = CC.translate(gUtils.getInstance().getConfig().getStringList(getName() + ".Messages.NotSwitched"));
	/**
	 * Keyed by the switched player, holding where they were taken from. Each new switch replaces
	 * the earlier entry.
	 */
	private final HashMap<Player, Location> switches = new HashMap<>();


	/* Methods */

	@Override
	public String getName() {
		return "ReverseSwitcher";
	}

	@Override
	public String getDisplayName() {
		return CC.translate(config.getString(getName() + ".Item.Name"));
	}

	@Override
	public List<String> getLore() {
		return CC.translate(config.getStringList(getName() + ".Item.Lore"));
	}

	@Override
	public int getCooldown() {
		return config.getInt(getName() + ".Cooldown");
	}

	@Override
	public ItemStack getItemStack() {
		return new ItemStack(Material.valueOf(gUtils.getInstance().getConfig().getString("ReverseSwitcher.Item.Material")));
	}

	@Override
	public boolean isEnabled() {
		return config.getBoolean(getName() + ".Enabled");
	}

	@Override
	public String getInfo() {
		return "Teleport back to where you were switched if you were switched within the last 3 seconds!";
	}

	@Override
	public boolean isCustom() {
		return false;
	}
	
	/**
	 * A switch is a plugin teleport of the player. A cooldown marks the window,
	 * SecondsFromSwitch seconds, during which the player can go back.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSwitch(PlayerTeleportEvent event) {
		// At MONITOR, cancelled teleports are skipped, so only teleports that actually happen open
		// a window.
		if(event.isCancelled() || event.getCause() != PlayerTeleportEvent.TeleportCause.PLUGIN) {
			return;
		}
		switches.put(event.getPlayer(), event.getFrom());
		// Example: SecondsFromSwitch 3 lets the player go back for 3 seconds after the switch. A
		// later switch restarts the window and replaces the stored location.
		gUtils.getInstance().getCooldowns().getReverseswitcherWindow().applyCooldown(event.getPlayer(), config.getInt(getName() + ".Settings.SecondsFromSwitch"));
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Only right clicks trigger the item; left clicks and physical actions pass through.
		if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if(!isItem(player.getItemInHand())) {
			return;
		}
		if(!isEnabled()) {
			if(enabledmessageboolean) {
				for(String s : disabledmessage) {
					player.sendMessage(s.replace("%ability%", getDisplayName()).replace("%heart%", "❤"));
				}
				// The interaction is cancelled only when the disabled message is turned on; with
				// it off, the click proceeds as normal.
				event.setCancelled(true);
			}
			return;
		}

		Cooldown cooldown = gUtils.getInstance().getCooldowns().getReverseswitcher();
		Cooldown switchWindow = gUtils.getInstance().getCooldowns().getReverseswitcherWindow();
		Cooldown globalCooldown = gUtils.getInstance().getCooldowns().getGlobalCooldown();
		// The cooldown and window refusals below return without cancelling the interact event.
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
		// The window decides, not the map: a map entry can outlive its window and is just ignored
		// until replaced or used.
		if(!switchWindow.onCooldown(player)) {
			for(String s : notswitchedmessage) {
				player.sendMessage(s.replace("%heart%", "❤"));
			}
			return;
		}

		// Going back is itself a plugin teleport, so the window is ended only after it.
		player.teleport(switches.get(player));
		// Clearing both here, after the return teleport has been recorded, means a second click
		// cannot bounce the player back again.
		switches.remove(player);
		switchWindow.removeCooldown(player);
		for(String s : reverseswitchermessage) {
			player.sendMessage(s.replace("%ability%", getDisplayName()).replace("%heart%", "❤"));
		}
		if(gUtils.getInstance().getGlobalcooldownB()) {
			globalCooldown.applyCooldown(player, gUtils.getInstance().getGlobalcooldowntime());
		}
		cooldown.applyCooldown(player, getCooldown());
		// Uses up one item: a stack of 1 leaves the hand empty, and a stack of 3 becomes 2.
		if(player.getInventory().getItemInHand().getAmount() == 1) {
			player.getInventory().setItemInHand(null);
		} else {
			player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
		}
		player.updateInventory();
	}

 }
