/*
 * Checks the give subcommand shared by the lootbox, airdrop and abilitybox commands, most tests
 * running once per row of BOXES: the item built, its amount, the messages to giver and receiver,
 * giving to everyone, dropping when the inventory is full, refusals for bad input, and the lb
 * alias. Every test starts a fresh enabled Host whose op Steve is the giver named in the expected
 * messages.
 */
package dev.eltator.gutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eltator.gutilities.utils.CC;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class GiveCommandsTest {

    @TempDir
    File dir;

    /**
     * One CsvSource row per command with five columns: command, Material constant name, display
     * name, lore line and message noun; JUnit trims unquoted values and converts the second by
     * name, so a comma inside a value would split it.
     */
    private static final String BOXES = "lootbox, CHEST, &6&lLootbox, &7Right-click to open this lootbox., lootbox(es)\n"
            + "airdrop, DISPENSER, &b&lAirdrop, &7Place it to call in an airdrop., airdrop(s)\n"
            + "abilitybox, ENDER_CHEST, &5&lAbility Box, &7Right-click to get 2 random ability items., ability box(es)";

    /**
     * Skips empty (null) slots, so the list size counts occupied stacks.
     */
    private static List<ItemStack> stacks(StandInPlayer p) {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : p.getInventory().getContents()) {
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * The giver is fixed as Steve, so this matches only gives sent by the op built in each test.
     */
    private static String received(String noun, int n) {
        return CC.translate("&aYou received &f" + n + " &a" + noun + " from &fSteve&a.");
    }

    @ParameterizedTest
    @CsvSource(textBlock = BOXES)
    void giveToOnePlayer(String cmd, Material material, String name, String lore, String noun) throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer steve = host.op("Steve");
        StandInPlayer alex = host.player("Alex");
        steve.performCommand(cmd + " give Alex 3");

        ItemStack box = stacks(alex).get(0);
        // A single stack of 3 shows the amount arrives as one stack, not as separate items.
        assertEquals(1, stacks(alex).size());
        assertEquals(material, box.getType());
        assertEquals(3, box.getAmount());
        assertEquals(CC.translate(name), box.getItemMeta().getDisplayName());
        assertEquals(Collections.singletonList(CC.translate(lore)), box.getItemMeta().getLore());
        assertTrue(alex.getMessages().contains(received(noun, 3)), alex.getMessages().toString());
        assertTrue(steve.getMessages().contains(CC.translate("&aYou gave &fAlex &f3 &a" + noun + ".")),
                steve.getMessages().toString());
        assertTrue(stacks(steve).isEmpty());
        // The console gives one more; the ItemStack read above must go from 3 to 4, so a repeat
        // gift merges into the existing stack.
        host.server.dispatchCommand(host.server.getConsoleSender(), cmd + " give Alex 1");
        assertEquals(4, box.getAmount());
    }

    @ParameterizedTest
    @CsvSource(textBlock = BOXES)
    void giveAllGivesEveryoneOneStack(String cmd, Material material, String name, String lore, String noun)
            throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer steve = host.op("Steve");
        List<StandInPlayer> all = Arrays.asList(steve, host.player("Alex"), host.player("Bob"));
        // all includes the sender, so Steve both receives a stack and gets the summary line.
        steve.performCommand(cmd + " give all 2");

        for (StandInPlayer p : all) {
            assertEquals(1, stacks(p).size(), p.getName());
            assertEquals(material, stacks(p).get(0).getType());
            assertEquals(2, stacks(p).get(0).getAmount());
            // Exactly one copy per player, so the giver, who is also a receiver, is not told
            // twice.
            assertEquals(1, Collections.frequency(p.getMessages(), received(noun, 2)), p.getName());
        }
        assertEquals(1, Collections.frequency(steve.getMessages(),
                CC.translate("&aYou gave everyone &f2 &a" + noun + ".")));
    }

    @ParameterizedTest
    @CsvSource(textBlock = BOXES)
    void fullInventoryDropsTheGift(String cmd, Material material, String name, String lore, String noun)
            throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer alex = host.player("Alex");
        // Filling all 36 slots with full stone stacks leaves no room for the gift.
        for (int i = 0; i < 36; i++) {
            alex.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        }
        host.op("Steve").performCommand(cmd + " give Alex 2");

        List<ItemStack> dropped = new ArrayList<>();
        for (Entity e : host.server.getWorld().getEntities()) {
            if (e instanceof Item) {
                dropped.add(((Item) e).getItemStack());
            }
        }
        // Exactly one Item entity of the box material and amount 2 shows the whole gift was
        // dropped as a single stack; the receiver is still told.
        assertEquals(1, dropped.size());
        assertEquals(material, dropped.get(0).getType());
        assertEquals(2, dropped.get(0).getAmount());
        assertTrue(alex.getMessages().contains(received(noun, 2)));
    }

    @ParameterizedTest
    @ValueSource(strings = {"lootbox", "airdrop", "abilitybox"})
    void refusesBadGives(String cmd) throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer steve = host.op("Steve");
        StandInPlayer alex = host.player("Alex");
        // Alex lacks permission; Steve then sends a missing amount, an unknown player and a
        // non-numeric amount.
        alex.performCommand(cmd + " give Alex 1");
        steve.performCommand(cmd + " give Alex");
        steve.performCommand(cmd + " give Nobody 1");
        steve.performCommand(cmd + " give Alex x");

        assertTrue(alex.getMessages().contains(CC.translate("&cYou do not have permission to use this command.")));
        // Only Steve's last three messages are compared, so earlier lines do not matter, but the
        // refusals must come last and in the order the commands ran.
        assertEquals(Arrays.asList(CC.translate("&cUsage: /" + cmd + " give <player/all> amount"),
                CC.translate("&cPlayer not found!"), CC.translate("&cThat is not a number!")),
                steve.getMessages().subList(steve.getMessages().size() - 3, steve.getMessages().size()));
        // No refused call may leave an item with either player.
        assertTrue(stacks(alex).isEmpty() && stacks(steve).isEmpty());
    }

    @Test
    void aliasGives() throws Exception {
        StandInPlayer steve = Host.enabled(dir).op("Steve");
        // The lb alias must reach the lootbox command, shown by the CHEST it gives.
        steve.performCommand("lb give Steve 1");
        assertEquals(Material.CHEST, stacks(steve).get(0).getType());
    }
}
