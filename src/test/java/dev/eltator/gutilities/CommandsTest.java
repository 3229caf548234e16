/*
 * Runs the /ability subcommands, their tab completion and /eltator as the op player Steve on a
 * fresh host for each test. Chat output is compared with exact translated strings, and the effects
 * are checked on inventories, config.yml on disk, cooldowns and ability state. bomb is the
 * BelchBomb ability, looked up once per test.
 */
package dev.eltator.gutilities;

import static java.util.Arrays.asList;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldowns;
import dev.eltator.gutilities.utils.ResetCooldownPlus;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    @TempDir
    File dir;
    Host host;
    StandInPlayer p;
    ResetCooldownPlus bomb;

    @BeforeEach
    void start() throws Exception {
        host = Host.enabled(dir);
        p = host.op("Steve");
        // The join greeting is cleared so each assertEquals sees only the command's own output.
        p.getMessages().clear();
        bomb = host.plugin.getAbilityManager().getAbility("BelchBomb");
    }

    @Test
    void listNamesEveryAbility() {
        p.performCommand("ability list");
        List<String> m = p.getMessages();
        // The output has one line more than the ten abilities checked below, and each ability
        // appears with its display name and enabled state.
        assertEquals(11, m.size());
        for (String name : new String[] {"ArmorViolator", "BelchBomb", "FakePearl", "PotionCounter",
                "ReverseSwitcher", "TeleportBow", "WebGun", "Combo", "NinjaStar", "TimeWarp"}) {
            String display = host.plugin.getAbilityManager().getAbility(name).getDisplayName();
            assertTrue(m.contains(CC.translate("&d" + name + " &7- &f" + display + " &7- &aEnabled")), name);
        }
    }

    @Test
    void giveAddsAbilityItem() {
        StandInPlayer alex = host.player("Alex");
        alex.getMessages().clear();
        p.performCommand("ability give Alex NinjaStar 3");
        ResetCooldownPlus star = host.plugin.getAbilityManager().getAbility("NinjaStar");
        ItemStack item = alex.getInventory().getItem(0);
        assertTrue(star.isItem(item));
        assertEquals(3, item.getAmount());
        String name = CC.translate("&d&lNinja Star");
        assertEquals(asList(CC.translate("&aYou gave &f3x " + name + " &ato &fAlex&a!")), p.getMessages());
        assertEquals(asList(CC.translate("&aYou received &f3x " + name + "&a!")), alex.getMessages());
    }

    @Test
    void giveErrorsGiveNothing() {
        StandInPlayer alex = host.player("Alex");
        // Each case pairs the arguments after "ability give" with the single error line expected:
        // an unknown player, an unknown ability, an amount that is not a number and a missing
        // ability.
        String[][] cases = {{"Nobody NinjaStar", "&cPlayer not found!"}, {"Alex Nope", "&cAbility not found!"},
                {"Alex NinjaStar x", "&cThat is not a number!"},
                {"Alex", "&cUsage: /ability give <player> <ability> [amount]"}};
        for (String[] c : cases) {
            p.getMessages().clear();
            p.performCommand("ability give " + c[0]);
            assertEquals(asList(CC.translate(c[1])), p.getMessages(), c[0]);
        }
        // No failed give puts anything into either inventory.
        assertNull(alex.getInventory().getItem(0));
        assertNull(p.getInventory().getItem(0));
    }

    @Test
    void reloadAppliesEditedConfig() throws Exception {
        Path file = new File(dir, "config.yml").toPath();
        String text = new String(Files.readAllBytes(file), UTF_8);
        // The display name is edited in the file on disk, and reload must pick it up.
        Files.write(file, text.replace("&2&lBelch Bomb", "&2Burp").getBytes(UTF_8));
        p.performCommand("ability reload");
        assertEquals(asList(CC.translate("&aThe config files have been reloaded!")), p.getMessages());
        // The bomb looked up before the reload shows the new name, so existing ability objects are
        // updated in place.
        assertEquals(CC.translate("&2Burp"), bomb.getDisplayName());
    }

    @Test
    void toggleSavesStateAndDisablesAbility() {
        StandInPlayer near = host.player("Alex");
        host.give(p, "BelchBomb");
        p.getMessages().clear();
        p.performCommand("ability toggle BelchBomb");
        assertEquals(asList(CC.translate("&dBelchBomb &fis now &cdisabled&f!")), p.getMessages());
        assertFalse(bomb.isEnabled());
        // The config is read fresh from disk, which proves the toggle saved the file and did not
        // only change memory.
        assertFalse(YamlConfiguration.loadConfiguration(new File(dir, "config.yml")).getBoolean("BelchBomb.Enabled"));
        p.getMessages().clear();
        host.rightClick(p);
        assertEquals(asList(CC.translate("&cThe &2&lBelch Bomb &cis currently disabled!")), p.getMessages());
        assertTrue(near.getActivePotionEffects().isEmpty());
        p.getMessages().clear();
        p.performCommand("ability toggle BelchBomb");
        assertEquals(asList(CC.translate("&dBelchBomb &fis now &aenabled&f!")), p.getMessages());
        assertTrue(bomb.isEnabled());
    }

    @Test
    void resetCooldownAllowsUseAgain() {
        Cooldowns c = host.plugin.getCooldowns();
        host.give(p, "BelchBomb");
        // A second item is given so one is still in hand after the first use.
        host.give(p, "BelchBomb");
        host.rightClick(p);
        assertTrue(c.getGlobalCooldown().onCooldown(p) && c.getBelchbomb().onCooldown(p));
        p.getMessages().clear();
        p.performCommand("ability resetcooldown Steve");
        assertEquals(asList(CC.translate("&aThe cooldowns of &fSteve &ahave been reset!")), p.getMessages());
        assertFalse(c.getGlobalCooldown().onCooldown(p) || c.getBelchbomb().onCooldown(p));
        p.getMessages().clear();
        host.rightClick(p);
        // After the reset, the second use succeeds and sends only the used message.
        assertEquals(asList(CC.translate("&aYou used the &2&lBelch Bomb&a!")), p.getMessages());
    }

    @Test
    void infoDescribesAbility() {
        // The ability name is accepted in lowercase. The 90 s cooldown and the other lines come
        // from the default config.
        p.performCommand("ability info belchbomb");
        assertEquals(asList(CC.translate("&2&lBelch Bomb"), CC.translate("&7" + bomb.getInfo()),
                CC.translate("&dCooldown: &f90s"), CC.translate("&dEnabled: &aYes")), p.getMessages());
    }

    @Test
    void tabCompletesArgumentsAndAbilities() {
        // With no argument typed, every subcommand is listed in this order. Typed text then
        // filters the list by prefix, and the third argument of give completes ability names.
        assertEquals(asList("list", "give", "reload", "toggle", "resetcooldown", "info"), host.server.tabComplete(p, "ability "));
        assertEquals(asList("toggle"), host.server.tabComplete(p, "ability t"));
        assertEquals(asList("TimeWarp"), host.server.tabComplete(p, "ability toggle Ti"));
        assertEquals(asList("NinjaStar"), host.server.tabComplete(p, "ability give Steve Ni"));
    }

    @Test
    void eltatorShowsPluginYml() {
        p.performCommand("eltator");
        // The line is built from the plugin's name, version and author.
        assertEquals(asList(CC.translate("&dgUtilities &fv1.0 &7by &fEltaTor")), p.getMessages());
    }
}
