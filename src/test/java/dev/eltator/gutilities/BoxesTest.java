/*
 * Tests lootboxes, ability boxes and airdrops by writing YAML into the temporary data folder
 * before building a Host, giving items by command and firing place, interact, click and drag
 * events. Outcomes are read from inventory counts, dropped item entities, dispatched commands,
 * chat messages and block types as host.seconds moves time on. count and dropped total items by
 * material across the inventory and the world.
 */
package dev.eltator.gutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eltator.gutilities.utils.CC;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoxesTest {

    @TempDir
    File dir;

    /**
     * The lootbox.yml file is written before Host.enabled so the plugin reads it at startup.
     * Opening one box yields Amount 2 rolls of the single Chance 1 reward plus one final reward:
     * two potions, one diamond, two "say r" commands and one "say f".
     */
    private Host lootboxes() throws Exception {
        write("lootbox.yml", "Lootboxes:", "  Amount: 2", "  Item: {Material: CHEST, Name: Box, Lore: [L]}",
                "  Rewards:", "    '1': {Material: POTION, Amount: 1, Name: P, Data: {Enabled: true, Data: 16421},"
                        + " Command: {Enabled: true, Command: 'say r %player%'}, Chance: 1}",
                "  FinalRewards:", "    '1': {Material: DIAMOND, Amount: 1, Name: D,"
                        + " Command: {Enabled: true, Command: 'say f %player%'}, Chance: 1}");
        return Host.enabled(dir);
    }

    private void write(String name, String... lines) throws Exception {
        Files.write(new File(dir, name).toPath(), Arrays.asList(lines));
    }

    /**
     * Empty slots are null and skipped, and the amounts of all matching stacks are summed.
     */
    private static int count(StandInPlayer p, Material m) {
        int n = 0;
        for (ItemStack s : p.getInventory().getContents()) {
            n += s != null && s.getType() == m ? s.getAmount() : 0;
        }
        return n;
    }

    /**
     * Collects the material of every dropped item entity, in the world's entity order.
     */
    private static List<Material> dropped(Host host) {
        List<Material> out = new ArrayList<>();
        for (Entity e : host.server.getWorld().getEntities()) {
            if (e instanceof Item) {
                out.add(((Item) e).getItemStack().getType());
            }
        }
        return out;
    }

    /**
     * Gives one airdrop by command, puts a dispenser at (3, 64, 3) and reports it as placed by p.
     */
    private static Block placeAirdrop(Host host, StandInPlayer p) {
        p.performCommand("airdrop give " + p.getName() + " 1");
        Block block = host.server.getWorld().getBlockAt(3, 64, 3);
        block.setType(Material.DISPENSER);
        host.fire(new BlockPlaceEvent(block, p));
        return block;
    }

    /**
     * The fired event is returned so callers can check whether the plugin cancelled it.
     */
    private static PlayerInteractEvent open(Host host, StandInPlayer p, Block block) {
        return host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block));
    }

    @Test
    void lootboxOpens() throws Exception {
        Host host = lootboxes();
        StandInPlayer p = host.op("Steve");
        p.performCommand("lootbox give Steve 2");

        assertTrue(host.rightClick(p).isCancelled());
        // Two boxes were given and one opened, so one chest remains.
        assertEquals(1, count(p, Material.CHEST));
        assertEquals(2, count(p, Material.POTION));
        assertEquals(1, count(p, Material.DIAMOND));
        // Slot 0 still holds the remaining box, so the first potion lands in slot 1 with the
        // configured Data value as its durability.
        assertEquals(16421, p.getInventory().getItem(1).getDurability(), "Data value");
        Inventory menu = p.getOpenInventory().getTopInventory();
        // The menu that opens lists the rewards in the order they were rolled: both potions, then
        // the final diamond.
        assertEquals("P", menu.getItem(0).getItemMeta().getDisplayName());
        assertEquals("P", menu.getItem(1).getItemMeta().getDisplayName());
        assertEquals("D", menu.getItem(2).getItemMeta().getDisplayName());
        List<String> dispatched = host.server.getDispatched();
        assertEquals(2, Collections.frequency(dispatched, "say r Steve"));
        assertEquals(1, Collections.frequency(dispatched, "say f Steve"));
    }

    @Test
    void boxesCannotBePlacedButPlainBlocksCan() throws Exception {
        Host host = lootboxes();
        StandInPlayer p = host.op("Steve");
        p.performCommand("lootbox give Steve 1");
        p.performCommand("abilitybox give Steve 1");
        p.getInventory().setItem(2, new ItemStack(Material.CHEST));
        Block block = host.server.getWorld().getBlockAt(1, 64, 1);

        // Slot 0 holds the lootbox, slot 1 the ability box and slot 2 a plain chest, so only
        // placing a box is cancelled.
        for (int slot = 0; slot < 3; slot++) {
            p.getInventory().setHeldItemSlot(slot);
            assertEquals(slot < 2, host.fire(new BlockPlaceEvent(block, p)).isCancelled(), "slot " + slot);
        }
    }

    @Test
    void menuRefusesClicks() throws Exception {
        Host host = lootboxes();
        StandInPlayer p = host.op("Steve");
        p.performCommand("lootbox give Steve 1");
        host.rightClick(p);

        assertTrue(host.fire(new InventoryClickEvent(p.getOpenInventory(), 0)).isCancelled());
        assertTrue(host.fire(new InventoryDragEvent(p.getOpenInventory())).isCancelled());
        // An inventory created with a null holder is not a menu, so a click in it goes through.
        p.openInventory(Bukkit.createInventory(null, 9, "Chest"));
        assertFalse(host.fire(new InventoryClickEvent(p.getOpenInventory(), 0)).isCancelled());
    }

    @Test
    void fullInventoryDropsLootboxRewards() throws Exception {
        Host host = lootboxes();
        StandInPlayer p = host.op("Steve");
        p.performCommand("lootbox give Steve 1");
        // Slots 1 to 35 are filled, leaving only slot 0 with the box.
        for (int i = 1; i < 36; i++) {
            p.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        }
        host.rightClick(p);

        // Using the last box frees slot 0, yet all three rewards are still dropped in roll order
        // rather than put there.
        assertEquals(Arrays.asList(Material.POTION, Material.POTION, Material.DIAMOND), dropped(host));
        assertNull(p.getInventory().getItem(0));
    }

    @Test
    void abilityBoxGivesAbilityItems() throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer p = host.op("Steve");
        p.performCommand("abilitybox give Steve 2");
        host.rightClick(p);

        // One of the two boxes remains in slot 0. Every other stack that is not an ender chest
        // counts as a reward and must match some ability's item.
        assertEquals(1, p.getInventory().getItem(0).getAmount());
        int rewards = 0;
        for (ItemStack s : p.getInventory().getContents()) {
            if (s != null && s.getType() != Material.ENDER_CHEST) {
                rewards += s.getAmount();
                assertTrue(host.plugin.getAbilityManager().getAbilities().stream().anyMatch(a -> a.isItem(s)), "" + s);
            }
        }
        assertEquals(2, rewards);
    }

    @Test
    void fullInventoryDropsAbilityBoxRewards() throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer p = host.op("Steve");
        p.performCommand("abilitybox give Steve 1");
        for (int i = 1; i < 36; i++) {
            p.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        }
        host.rightClick(p);

        // With the inventory full, both ability rewards are dropped as entities.
        assertEquals(2, dropped(host).size());
        assertNull(p.getInventory().getItem(0));
    }

    @Test
    void airdropDeploysAndOpensOnce() throws Exception {
        Host host = Host.enabled(dir);
        StandInPlayer p = host.op("Steve");
        Block block = placeAirdrop(host, p);

        // Placing the airdrop does not leave the dispenser; the block turns to air for a
        // ten-second countdown.
        assertTrue(p.getMessages().contains(CC.translate("&aAirdrop called in! It lands in &f10 &aseconds.")));
        assertEquals(Material.AIR, block.getType());
        host.seconds(9);
        assertEquals(Material.AIR, block.getType());
        block.setType(Material.DISPENSER);
        // A dispenser placed by hand during the countdown is not the airdrop, so interacting with
        // it is not cancelled.
        assertFalse(open(host, p, block).isCancelled(), "a plain dispenser in the countdown");
        host.seconds(1);
        assertEquals(Material.DISPENSER, block.getType());
        assertTrue(p.getMessages().containsAll(CC.translate(Arrays.asList(
                "&aYour airdrop has landed! Right-click it to open.", "&7It can only be opened once."))));

        assertTrue(open(host, p, block).isCancelled());
        List<String> d = host.server.getDispatched();
        int gives = Collections.frequency(d, "give Steve diamond 1");
        // Each of the 9 rewards is a diamond sword, a diamond give command or an xp command. For
        // example 5 swords + 3 gives + 1 xp = 9. Each give command comes with four golden apples,
        // so 3 gives mean 12 apples.
        assertEquals(9, count(p, Material.DIAMOND_SWORD) + gives + Collections.frequency(d, "xp 500 Steve"));
        assertEquals(4 * gives, count(p, Material.GOLDEN_APPLE));
        assertEquals(Material.AIR, block.getType());
        assertTrue(p.getMessages().contains(CC.translate("&aYou opened the airdrop!")));

        block.setType(Material.DISPENSER);
        int messages = p.getMessages().size();
        int commands = d.size();
        // The airdrop opens only once; a dispenser put back in the same place is left alone and
        // sends no messages or commands.
        assertFalse(open(host, p, block).isCancelled());
        assertEquals(Material.DISPENSER, block.getType());
        assertEquals(messages, p.getMessages().size());
        assertEquals(commands, d.size());
    }

    @Test
    void noItemRewardRunsOnlyItsCommand() throws Exception {
        // This file holds a single Chance 1 reward marked NoItem, so every roll picks it. With
        // this file the block is a dispenser after one host second.
        write("airdrop.yml", "FusionAirdrops:", "  Item: {Name: A, Lore: [A]}", "  Rewards:",
                "    '1': {Material: STONE, Amount: 1, DisplayName: S, NoItem: true,"
                        + " Command: {Enabled: true, Command: 'xp 5 %player%'}, Chance: 1}");
        Host host = Host.enabled(dir);
        StandInPlayer p = host.op("Steve");
        Block block = placeAirdrop(host, p);
        host.seconds(1);
        PlayerInteractEvent refused = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block);
        // An interact event that is already cancelled is ignored: the block stays and no command
        // runs.
        refused.setCancelled(true);
        host.fire(refused);
        assertEquals(Material.DISPENSER, block.getType());
        assertEquals(0, Collections.frequency(host.server.getDispatched(), "xp 5 Steve"));
        open(host, p, block);

        assertEquals(0, count(p, Material.STONE));
        // Nine rolls run the command nine times and give no stone.
        assertEquals(9, Collections.frequency(host.server.getDispatched(), "xp 5 Steve"));
    }
}
