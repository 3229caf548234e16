package dev.eltator.gutilities.abilities;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * All config keys live under the "ReverseSwitcher" section, and most of them are built from
 * getName().
 */
public class ReverseSwitcher extends ResetCooldownPlus {

	/* Utils */
	private final FileConfiguration config = gUtils.getInstance().getConfig();

	/* Messages */
	private final List<String> globalcooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.GlobalCooldown"));
	private final List<String> disabledmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.ItemDisabled"));
	private final Boolean enabledmessageboolean = config.getBoolean("FusionAbilities.Settings.ItemDisabledMessage");
	private final List<String> cooldownmessage = CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Cooldown.Cooldown"));
	/**
	 * This field initializer calls getName() during construction, which works only because
	 * getName() returns a constant.
	 */
	private final List<String> medkitmessage = CC.translate(gUtils.getInstance().getConfig().getStringList(getName() + ".Messages.Used"));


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
		// This key is a literal rather than being built from getName(), so renaming the ability
		// means changing it here as well.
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
	
	@EventHandler
	public void on(PlayerInteractEvent event) {
	}

 }
