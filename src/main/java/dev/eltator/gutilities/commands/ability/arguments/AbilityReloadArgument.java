/*
 * Re-reads config.yml from the data folder into the plugin's existing configuration object, then
 * asks the plugin to rebuild its other files and registries. A read or parse failure reports the
 * exception message and returns before anything else runs.
 */
package dev.eltator.gutilities.commands.ability.arguments;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandArgument;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

@CommandInfo(names = "reload", permission = "hydrogen.abilities.reload",
        usage = "reload",
        description = "Reload the config files!")
public class AbilityReloadArgument extends CommandArgument {

    private final gUtils instance;

    public AbilityReloadArgument(gUtils instance) {
        this.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        try {
            // Loaded into the same object, which the abilities keep from getConfig().
            instance.getConfig().load(new File(instance.getDataFolder(), "config.yml"));
        } catch (IOException | InvalidConfigurationException e) {
            sender.sendMessage(CC.translate("&cThe config could not be reloaded: " + e.getMessage()));
            return;
        }
        // These four plugin calls run only after config.yml loaded without error, and always in
        // this order, so a broken file never reaches them.
        instance.customConfig();
        instance.registerAirdrops();
        instance.registerLootboxrewards();
        instance.registerBoxes();
        sender.sendMessage(CC.translate("&aThe config files have been reloaded!"));
    }
}
