package com.veldenix.totallylegitenchants;

import static com.veldenix.totallylegitenchants.enchantment.ModEnchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.veldenix.totallylegitenchants.util.EnchantmentUtils;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.Loader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the mod as its loader does, then acts as the game; each case has a player of its own. */
class TotallyLegitEnchantsTest {
    /**
     * Runs once before every test. The events are static fields, so whatever the entrypoints
     * register stays in place for all tests, and each case only needs fresh worlds and players.
     */
    @BeforeAll
    static void startMod() throws Exception {
        Loader.entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Loader.entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /**
     * Applies level 3 through the registry lookup. A key whose data file is missing makes
     * orElseThrow throw before the test's own checks run.
     */
    static class_1799 stack(class_1937 world, class_1792 item, class_5321<class_1887> key) {
        class_1799 stack = new class_1799(item);
        stack.method_7978(world.method_30349().method_30530(class_7924.field_41265).method_10223(key.method_29177()).orElseThrow(), 3);
        return stack;
    }

    static void fall(class_1657 p, double distance, double speed) {
        p.y = 64;
        p.field_6017 = distance;
        p.velocity = new class_243(0, speed, 0);
    }

    /** Falls at -1.2 from y 64 toward stone at y 58, the scan depth for that speed. */
    static class_3222 faller(MinecraftServer server) {
        server.method_30002().setBlock(0, 58, 0, class_2246.field_10340);
        class_3222 p = new class_3222(server.method_30002());
        fall(p, 8, -1.2);
        p.mainHand = stack(p.method_51469(), new class_1792(), CHEATING);
        server.method_3760().method_14571().add(p);
        return p;
    }

    static void tick(MinecraftServer server) { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server); }
    static boolean land(class_1657 p) { return p.method_5747(20, 1, new class_1282()); }
    static class_1269 use(class_1657 p, class_1937 world) { return UseItemCallback.EVENT.invoker().interact(p, world, class_1268.field_5808); }

    @Test
    void cheatingCatchesTheFallAndCancelsTheLanding() {
        var server = new MinecraftServer();
        var p = faller(server);
        // The enchanted tool moves to the off hand behind a plain main-hand item, so activation
        // must come from the off hand. The variable tool keeps that stack so its wear can be
        // checked.
        var tool = p.offHand = p.mainHand;
        p.mainHand = new class_1799(new class_1792());
        tick(server);
        assertEquals("Cheating activated.", p.actionBar);
        // Activation turns the -1.2 fall into a rise of 0.08, clears the fall distance and adds
        // slow falling.
        assertTrue(p.velocity.field_1351 == 0.08 && p.field_6017 == 0 && p.method_6059(class_1294.field_5906));
        // Each activation adds one point of wear to the tool.
        assertEquals(1, tool.damage);
        assertTrue(p.method_51469().particles.contains(class_2398.field_11215) && p.method_51469().sounds.contains(class_3417.field_26980));
        assertFalse(land(p));
    }

    @Test
    void cheatingDoesNotActivate() {
        // A new block, neither solid nor a fluid, joins the class_3481.field_22414 tag, so case 12
        // is blocked by tag membership alone.
        class_2248 tagged = new class_2248(false, class_3610.NONE);
        class_3481.field_22414.values().add(tagged);
        // Each case changes one thing that must stop activation. These are: game mode; too short a
        // fall (5.9 against the 8 in faller); too slow a speed (-0.25, and -0.9, whose scan stops
        // short of the stone that -1.2 reaches); ground, water, lava, climbing or gliding; slow
        // falling already on; a cobweb at the player's block; powder snow above; the tagged block
        // or water in the path; and a plain held item.
        List<Consumer<class_3222>> cases = List.of(p -> p.creative = true, p -> p.spectator = true, p -> p.field_6017 = 5.9,
            p -> fall(p, 8, -0.25), p -> p.onGround = true, p -> p.inWater = true, p -> p.inLava = true, p -> p.climbing = true,
            p -> p.gliding = true, p -> p.method_6092(new class_1293(class_1294.field_5906, 8, 0, true, false, false)),
            p -> p.method_51469().setBlock(0, 64, 0, class_2246.field_10343), p -> p.method_51469().setBlock(0, 65, 0, class_2246.field_27879),
            p -> p.method_51469().setBlock(0, 62, 0, tagged), p -> p.method_51469().setBlock(0, 62, 0, class_2246.field_10382),
            p -> fall(p, 8, -0.9), p -> p.mainHand = new class_1799(new class_1792()));
        for (int i = 0; i < cases.size(); i++) {
            // A new server and faller per case, so no earlier case's world or blocks carry over.
            var server = new MinecraftServer();
            var p = faller(server);
            cases.get(i).accept(p);
            tick(server);
            assertNull(p.actionBar, "case " + i);
        }
    }

    @Test
    void cheatingSaveIsClearedByLandingWaterLavaOrExpiry() {
        // Cases 0 to 2 end the fall and are seen by a second tick. Cases 3 and 4 skip that tick,
        // so only the time decides: a save made at time 0 no longer cancels a landing at 120 or
        // 121.
        List<Consumer<class_3222>> cases = List.of(p -> p.onGround = true, p -> p.inWater = true, p -> p.inLava = true,
            p -> p.method_51469().time = 120, p -> p.method_51469().time = 121);
        for (int i = 0; i < cases.size(); i++) {
            var server = new MinecraftServer();
            var p = faller(server);
            tick(server);
            cases.get(i).accept(p);
            if (i < 4) {
                tick(server);
            }
            assertTrue(land(p), "case " + i);
        }
    }

    @Test
    void cheatingCooldownHoldsFor100Ticks() {
        var server = new MinecraftServer();
        var p = faller(server);
        tick(server);
        p.onGround = true;
        tick(server);
        p.onGround = false;
        // Slow falling from the first activation is removed, since slow falling that is already
        // active blocks activation on its own (case 9 above).
        p.effects.clear();
        fall(p, 8, -1.2);
        // Activation at time 0 gave damage 1. At 99 the cooldown still holds; at 100 it has run
        // out and the tool wears to 2.
        server.method_30002().time = 99;
        tick(server);
        assertEquals(1, p.mainHand.damage);
        server.method_30002().time = 100;
        tick(server);
        assertEquals(2, p.mainHand.damage);
    }

    @Test
    void capCutSavesOneLandingWithinItsWindowAndBeforeCheating() {
        var server = new MinecraftServer();
        var p = faller(server);
        var world = p.method_51469();
        // Cheating activates first, at time 0, so its own save is already pending when CapCut is
        // used.
        tick(server);
        p.mainHand = stack(world, class_1802.field_8705, CAPCUT);
        // Using the enchanted water bucket succeeds and opens CapCut's window from time 0.
        assertEquals(class_1269.field_5812, use(p, world));
        world.time = 14;
        tick(server);
        // The landing at 14 is cancelled, and the CapCut message shows CapCut handled it ahead of
        // Cheating.
        assertFalse(land(p));
        assertEquals("CapCut saved the clip.", p.actionBar);
        assertTrue(world.particles.contains(class_2398.field_11202) && world.sounds.contains(class_3417.field_14834));
        // The next landing is still cancelled but shows no CapCut message, so CapCut saved just
        // one landing.
        p.actionBar = null;
        assertFalse(land(p));
        assertNull(p.actionBar);
        use(p, world);
        // Used again at 14 and landing at 29, fifteen ticks on, the landing goes through, unlike
        // the one 14 ticks after use above.
        world.time = 29;
        tick(server);
        assertTrue(land(p));
    }

    @Test
    void capCutPassesOrRecordsNothing() {
        // The players' own world is a server world. Cases 0 to 3 use the bucket in it and expect a
        // pass.
        var world = new class_3218();
        List<Consumer<class_3222>> cases = List.of(p -> p.mainHand = new class_1799(class_1802.field_8705),
            p -> p.mainHand = stack(world, new class_1792(), CAPCUT), p -> p.creative = true, p -> p.spectator = true, p -> {});
        for (int i = 0; i < cases.size(); i++) {
            var p = new class_3222(world);
            p.mainHand = stack(world, class_1802.field_8705, CAPCUT);
            cases.get(i).accept(p);
            // Case 4 changes nothing but uses the bucket in a client world. Success comes back,
            // yet the landing that follows is not saved, so nothing was recorded.
            assertEquals(i < 4 ? class_1269.field_5811 : class_1269.field_5812, use(p, i < 4 ? world : new class_1937(true)), "case " + i);
            // Game mode is reset, so only a missing record can explain a landing that goes
            // through.
            p.creative = p.spectator = false;
            assertTrue(land(p), "case " + i);
        }
    }

    /** Falls at -0.2 (a 3-block scan) toward lava 3 blocks below, with Combat Log in the off hand. */
    static class_310 client() {
        var client = new class_310();
        var world = client.field_1687 = new class_1937(true);
        // Lava at 61, three blocks under the player at 64.
        world.setBlock(0, 61, 0, class_2246.field_10164);
        var p = client.field_1724 = new class_746(world);
        fall(p, 2, -0.2);
        p.offHand = stack(world, new class_1792(), COMBAT_LOG);
        // The connection keeps the reason the client is disconnected with.
        client.networkHandler = new class_634(new class_2535());
        return client;
    }

    static void tick(class_310 client) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client); }

    @Test
    void combatLogDisconnectsThenRestsFor200Ticks() {
        var client = client();
        // One tick triggers it: the message goes to the action bar and the connection, and a
        // disconnect screen over class_442 is set.
        tick(client);
        assertEquals("Combat Log activated.", client.field_1724.actionBar);
        assertEquals("Combat Log activated.", client.networkHandler.method_48296().disconnectReason);
        assertEquals(new class_419(new class_442(), class_2561.method_43470("Disconnected"), class_2561.method_43470("Combat Log activated.")), client.screen);
        client.screen = null;
        // At 199 no screen comes back after the trigger at 0; at 200 the 200-tick rest is over and
        // it fires again.
        client.field_1687.time = 199;
        tick(client);
        assertNull(client.screen);
        client.field_1687.time = 200;
        tick(client);
        assertNotNull(client.screen);
        client.screen = null;
        // With the clock moved back to 0, before the last trigger at 200, it fires again rather
        // than waiting.
        client.field_1687.time = 0;
        tick(client);
        assertNotNull(client.screen);
    }

    @Test
    void combatLogDoesNotTrigger() {
        // One change per case: game mode; lava; fire resistance; ground; a fall distance of 1.9
        // against the 2 in client; too slow a speed (-0.08, and -0.16, whose scan falls short of
        // the lava three blocks down); and a plain off-hand item.
        List<Consumer<class_746>> cases = List.of(p -> p.creative = true, p -> p.spectator = true, p -> p.inLava = true,
            p -> p.method_6092(new class_1293(class_1294.field_5918, 100, 0, false, true, true)), p -> p.onGround = true,
            p -> p.field_6017 = 1.9, p -> fall(p, 2, -0.08), p -> p.offHand = new class_1799(new class_1792()), p -> fall(p, 2, -0.16));
        for (int i = 0; i < cases.size(); i++) {
            var client = client();
            cases.get(i).accept(client.field_1724);
            tick(client);
            assertNull(client.screen, "case " + i);
        }
    }

    @Test
    void enchantmentLookupReadsTheLevelThroughTheRegistry() {
        var world = new class_1937(false);
        var stack = stack(world, new class_1792(), CAPCUT);
        var missing = class_5321.method_29179(class_7924.field_41265, TotallyLegitEnchants.id("missing"));
        // A holder for a key with no data file sits in the stack's map at level 2, beside CapCut
        // at 3.
        stack.method_7978(new class_6880.class_6883<>(missing), 2);
        assertEquals(3, EnchantmentUtils.getLevel(world, stack, CAPCUT));
        // The stack holds level 2 for the missing key, yet 0 comes back, so the level is read only
        // for what the registry resolves.
        assertEquals(0, EnchantmentUtils.getLevel(world, stack, missing));
        // A stack with count 0 is empty, and an empty stack reports no enchantment even with
        // CapCut at 3 in its map.
        stack.count = 0;
        assertFalse(EnchantmentUtils.hasEnchantment(world, stack, CAPCUT));
    }
}
