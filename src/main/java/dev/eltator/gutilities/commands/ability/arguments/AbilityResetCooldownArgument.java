/*
 * Clears every cooldown of one online player at once. The player is found by the name in the
 * second word. Each Cooldown that Cooldowns.getAll returns then drops that player's entry, so the
 * global and window cooldowns are cleared along with the per-ability ones.
 */
package dev.eltator.gutilities.commands.ability.arguments;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldown;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandArgument;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandInfo(names = "resetcooldown", permission = "hydrogen.abilities.resetcooldown",
        usage = "resetcooldown <player>",
        description = "Remove every cooldown of a player!")
public class AbilityResetCooldownArgument extends CommandArgument {

    private final gUtils instance;

    public AbilityResetCooldownArgument(gUtils instance) {
        this.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(CC.createUsage(label, "resetcooldown <player>"));
            return;
        }
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(CC.translate("&cPlayer not found!"));
            return;
        }
        // Only cooldowns listed in getAll are reached; one left out of that array would survive
        // this command.
        for (Cooldown cooldown : instance.getCooldowns().getAll()) {
            // Removing an absent entry does nothing, so a player with no cooldowns is still
            // reported as reset.
            cooldown.removeCooldown(target);
        }
        sender.sendMessage(CC.translate("&aThe cooldowns of &f" + target.getName() + " &ahave been reset!"));
    }
}
