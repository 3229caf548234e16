/*
 * Exercises the enabled plugin through its commands and events: the help listing, permission
 * refusals, the order of cooldown checks and the draw weights of ProbabilityCollection. Each test
 * builds its own Host on a fresh @TempDir folder, so files the plugin writes and players it knows
 * never carry over between tests.
 */
package dev.eltator.gutilities;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.ProbabilityCollection;

import java.io.File;
import java.util.List;

import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {

    @TempDir
    File dir;

    @Test
    void missingOrUnknownArgumentShowsHelp() throws Exception {
        StandInPlayer p = Host.enabled(dir).op("Steve");
        // A bare /ability and an unknown subcommand must give the same help; clearing first keeps
        // the second pass from counting the first pass's lines.
        for (String line : new String[] {"ability", "ability nope"}) {
            p.getMessages().clear();
            p.performCommand(line);
            List<String> m = p.getMessages();
            // Seven lines are the header plus one per entry in usages; the command line is the
            // failure message, so a miss names the input.
            assertEquals(7, m.size(), line);
            assertEquals(CC.translate("&d&lAbilities &7Help"), m.get(0));
            String[] usages = {"list", "give <player> <ability> [amount]", "reload", "toggle <ability>",
                    "resetcooldown <player>", "info <ability>"};
            for (int i = 0; i < usages.length; i++) {
                // Index i + 1 skips the header, and only the text up to the separator is fixed, so
                // descriptions after it may change.
                assertTrue(m.get(i + 1).startsWith(CC.translate("&d/ability " + usages[i] + " &7- &f")), m.get(i + 1));
            }
        }
    }

    @Test
    void commandAndArgumentPermissionsRefuse() throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer none = host.player("Alex");
        StandInPlayer base = host.player("Bob");
        base.grant("hydrogen.abilities");
        // Alex has no permissions and Bob only hydrogen.abilities; both get the same refusal and
        // an empty first slot, so that node alone does not allow give.
        for (StandInPlayer p : new StandInPlayer[] {none, base}) {
            p.getMessages().clear();
            p.performCommand("ability give " + p.getName() + " NinjaStar");
            assertEquals(asList(CC.translate("&cYou do not have permission to use this command.")), p.getMessages());
            assertNull(p.getInventory().getItem(0));
        }
    }

    @Test
    void globalThenOwnCooldownRefuseUse() throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer p = host.op("Steve");
        // Three gives leave a stack of 3 in hand; the first click uses one, and the final check of
        // 2 proves both refused clicks consumed nothing.
        for (int i = 0; i < 3; i++) {
            host.give(p, "BelchBomb");
        }
        host.rightClick(p);
        p.getMessages().clear();
        host.rightClick(p);
        assertCooldown(p, "&cYou are on global cooldown for &f");
        // Clearing only the global cooldown lets the third click reach the ability's own cooldown,
        // which shows the global check comes first.
        host.plugin.getCooldowns().getGlobalCooldown().removeCooldown(p);
        p.getMessages().clear();
        host.rightClick(p);
        assertCooldown(p, "&cYou are on cooldown for &f");
        assertEquals(2, p.getItemInHand().getAmount());
    }

    private static void assertCooldown(StandInPlayer p, String prefix) {
        assertEquals(1, p.getMessages().size(), p.getMessages().toString());
        String m = p.getMessages().get(0);
        String start = CC.translate(prefix);
        String end = CC.translate("&c!");
        assertTrue(m.startsWith(start) && m.endsWith(end), m);
        // The middle between the prefix and the closing !: a value such as 12s passes, while an
        // unreplaced %time% fails.
        String time = m.substring(start.length(), m.length() - end.length());
        assertTrue(!time.contains("%time%") && time.endsWith("s"), time);
    }

    @Test
    void drawFollowsChances() {
        ProbabilityCollection<String> c = new ProbabilityCollection<>();
        c.add("rare", 1);
        c.add("common", 99);
        int rare = 0;
        int common = 0;
        for (int i = 0; i < 5000; i++) {
            String s = c.get();
            rare += "rare".equals(s) ? 1 : 0;
            common += "common".equals(s) ? 1 : 0;
        }
        assertEquals(5000, rare + common);
        // Weights 1 and 99 expect about 50 rare draws in 5000; the bound of 250 is 5%, and zero
        // rare draws has chance 0.99^5000, about e^-50.
        assertTrue(rare > 0 && rare < 250, "rare " + rare);
    }
}
