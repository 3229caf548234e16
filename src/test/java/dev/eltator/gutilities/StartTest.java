/*
 * Starts the plugin with the licence refused and checks it stops after writing config.yml: no
 * lootbox.yml, no reply even to an op's /ability, and no executor on any of the five commands.
 */
package dev.eltator.gutilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File dir;

    @Test
    void refusedLicenceSetsUpNothing() throws Exception {
        Host host = Host.refused(dir);
        StandInPlayer player = host.op("Steve");
        player.performCommand("ability");

        assertTrue(new File(dir, "config.yml").exists());
        assertFalse(new File(dir, "lootbox.yml").exists());
        assertTrue(player.getMessages().isEmpty());
        for (String name : new String[] {"ability", "eltator", "lootbox", "airdrop", "abilitybox"}) {
            // A null from getPluginCommand would throw NullPointerException here rather than fail
            // the assertion.
            assertNull(host.server.getPluginCommand(name).getExecutor(), name);
        }
    }
}
