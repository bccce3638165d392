/*
 * Runs server-side effects for the Cheating and CapCut enchantments, using three UUID-keyed maps
 * of expiry ticks. On each server tick it purges entries whose tick has passed, then runs
 * tickCheating for every listed player. tickCheating may arm a fall save and apply the Cheating
 * effects. Using a class_1802.field_8705 item that carries CapCut opens a 15-tick window.
 * handleFallDamage consumes a CapCut window first, otherwise an armed Cheating save, and returns
 * true when either one applies.
 */
package com.veldenix.totallylegitenchants.handler;

import com.veldenix.totallylegitenchants.enchantment.ModEnchantments;
import com.veldenix.totallylegitenchants.util.EnchantmentUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5321;

public final class PlayerSaveHandler {
    /**
     * Minimum gap between Cheating activations, counted from the activation tick.
     */
    private static final long CHEATING_COOLDOWN_TICKS = 100L;
    /**
     * Armed-save lifetime. tickCheating returns early while a save is armed, so a new activation
     * waits for it to clear. For example, landing 30 ticks after arming leaves the 100-tick
     * cooldown to block until tick +100.
     */
    private static final long CHEATING_FALL_SAVE_READY_TICKS = 120L;
    /**
     * An item use at tick 1000 stores an expiry of 1015.
     */
    private static final long CAPCUT_WINDOW_TICKS = 15L;

    /**
     * Each map holds expiry ticks; removeExpiredLongs drops an entry once its value is at or below
     * the current tick.
     */
    public static final Map<UUID, Long> cheatingCooldowns = new HashMap<>();
    public static final Map<UUID, Long> cheatingFallSaveReady = new HashMap<>();
    public static final Map<UUID, Long> capcutMlgWindow = new HashMap<>();

    private PlayerSaveHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            long tick = server.method_30002().method_75260();
            // Cleanup runs before the player loop, so tickCheating never sees a save whose expiry
            // is at or before this tick.
            cleanupExpiredEntries(tick);
            for (class_3222 player : server.method_3760().method_14571()) {
                tickCheating(player, tick);
            }
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            // A failed player check, or any item that is not a class_1802.field_8705 with CapCut,
            // yields class_1269.field_5811; a match yields field_5812.
            if (!isActiveSurvivalLikePlayer(player)) {
                return class_1269.field_5811;
            }

            class_1799 stack = player.method_5998(hand);
            if (!stack.method_31574(class_1802.field_8705) || !EnchantmentUtils.hasEnchantment(world, stack, ModEnchantments.CAPCUT)) {
                return class_1269.field_5811;
            }

            // The window is stored only when method_8608() is false. A repeated use before expiry
            // overwrites the value, restarting the 15 ticks.
            if (!world.method_8608()) {
                capcutMlgWindow.put(player.method_5667(), world.method_75260() + CAPCUT_WINDOW_TICKS);
            }
            return class_1269.field_5812;
        });
    }

    public static boolean handleFallDamage(class_1657 player) {
        // Returns false for worlds that are not class_3218 and for players failing
        // isActiveSurvivalLikePlayer.
        if (!(player.method_73183() instanceof class_3218 world)) {
            return false;
        }
        if (!isActiveSurvivalLikePlayer(player)) {
            return false;
        }

        UUID uuid = player.method_5667();
        // CapCut takes precedence and is honoured whenever its entry still exists, without
        // checking its expiry. When it fires, an armed Cheating save stays in its map.
        if (capcutMlgWindow.remove(uuid) != null) {
            activateCapCut(player, world);
            return true;
        }

        // The save is removed even when stale, but honoured only if its expiry is at or after the
        // current tick.
        Long saveExpiry = cheatingFallSaveReady.remove(uuid);
        if (saveExpiry != null && saveExpiry >= world.method_75260()) {
            player.field_6017 = 0.0;
            return true;
        }
        return false;
    }

    private static void tickCheating(class_3222 player, long tick) {
        UUID uuid = player.method_5667();
        Long readyUntil = cheatingFallSaveReady.get(uuid);
        // While a save is armed nothing else happens; the save is dropped at expiry or once
        // method_24828, method_5799 or method_5771 returns true.
        if (readyUntil != null) {
            if (readyUntil <= tick || player.method_24828() || player.method_5799() || player.method_5771()) {
                cheatingFallSaveReady.remove(uuid);
            }
            return;
        }

        // After the cooldown, the fall conditions and a held Cheating item must all pass, in that
        // order.
        if (cheatingCooldowns.getOrDefault(uuid, 0L) > tick) {
            return;
        }
        if (!shouldActivateCheating(player)) {
            return;
        }

        Optional<class_1799> enchantedTool = getHeldStackWith(player, ModEnchantments.CHEATING);
        if (enchantedTool.isEmpty()) {
            return;
        }

        activateCheating(player, enchantedTool.get(), tick);
    }

    private static boolean shouldActivateCheating(class_3222 player) {
        if (!isActiveSurvivalLikePlayer(player)) {
            return false;
        }
        // A field_6017 of 5.9, or a field_1351 of -0.2, is enough to stop activation.
        if (player.field_6017 < 6.0D || player.method_24828() || player.method_18798().field_1351 >= -0.25D) {
            return false;
        }
        if (player.method_5799() || player.method_5771() || player.method_6101() || player.method_6128()) {
            return false;
        }
        if (player.method_6059(class_1294.field_5906)) {
            return false;
        }

        class_3218 world = player.method_51469();
        // A soft block at feet or head level cancels the activation, as does the scan below
        // finding no solid landing.
        if (isInSoftLandingBlock(world, player.method_24515())) {
            return false;
        }

        return hasDangerousLandingSoon(world, player.method_24515(), player.method_18798().field_1351);
    }

    private static void activateCheating(class_3222 player, class_1799 stack, long tick) {
        class_3218 world = player.method_51469();
        UUID uuid = player.method_5667();

        // Cancel the current fall and stop any downward motion.
        player.field_6017 = 0.0;
        class_243 velocity = player.method_18798();
        // Keeps upward motion but replaces any downward value; for example, -1.2 becomes 0.08.
        player.method_18800(velocity.field_1352, Math.max(velocity.field_1351, 0.08D), velocity.field_1350);
        player.field_64356 = true;

        // This 8-tick class_1294.field_5906 effect also blocks shouldActivateCheating while it
        // lasts.
        player.method_6092(new class_1293(class_1294.field_5906, 8, 0, true, false, false));
        // Compares by reference: the off hand is chosen only when the stack is the same object as
        // method_6079(), which is how getHeldStackWith returns it.
        class_1268 hand = stack == player.method_6079() ? class_1268.field_5810 : class_1268.field_5808;
        stack.method_71012(1, player, hand);

        // Both values come from the same tick; for example, tick 2000 stores 2120 for the save and
        // 2100 for the cooldown.
        cheatingFallSaveReady.put(uuid, tick + CHEATING_FALL_SAVE_READY_TICKS);
        cheatingCooldowns.put(uuid, tick + CHEATING_COOLDOWN_TICKS);
        player.method_7353(class_2561.method_43470("Cheating activated."), true);

        world.method_65096(class_2398.field_11215, player.method_23317(), player.method_23318() + 0.4D, player.method_23321(), 28, 0.35D, 0.4D, 0.35D, 0.08D);
        world.method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.8F, 1.45F);
    }

    /**
     * Like the Cheating save, this resets field_6017 to 0.0, with its own message, particles and
     * sound.
     */
    private static void activateCapCut(class_1657 player, class_3218 world) {
        player.field_6017 = 0.0;
        player.method_7353(class_2561.method_43470("CapCut saved the clip."), true);
        world.method_65096(class_2398.field_11202, player.method_23317(), player.method_23318() + 0.2D, player.method_23321(), 36, 0.45D, 0.15D, 0.45D, 0.18D);
        world.method_8396(null, player.method_24515(), class_3417.field_14834, class_3419.field_15248, 0.9F, 1.1F);
    }

    /**
     * Checks the main hand first, then the off hand; the enchantment lookups use the world from
     * method_73183().
     */
    private static Optional<class_1799> getHeldStackWith(class_1657 player, class_5321<class_1887> enchantment) {
        class_1937 world = player.method_73183();
        class_1799 mainHand = player.method_6047();
        if (EnchantmentUtils.hasEnchantment(world, mainHand, enchantment)) {
            return Optional.of(mainHand);
        }
        class_1799 offHand = player.method_6079();
        if (EnchantmentUtils.hasEnchantment(world, offHand, enchantment)) {
            return Optional.of(offHand);
        }
        return Optional.empty();
    }

    private static boolean isActiveSurvivalLikePlayer(class_1657 player) {
        // Both method_68878() and method_7325() must be false; the item callback, handleFallDamage
        // and shouldActivateCheating all use this check.
        return !player.method_68878() && !player.method_7325();
    }

    private static boolean hasDangerousLandingSoon(class_3218 world, class_2338 pos, double velocityY) {
        // Depth is ceil(|velocityY|*2 + 3), clamped to [4, 10]. A value of -0.5 gives 4, -2.0
        // gives 7, and -4.0 gives 11, clamped to 10.
        int scanDepth = Math.min(10, Math.max(4, (int) Math.ceil(Math.abs(velocityY) * 2.0D + 3.0D)));
        // Going down from one block below pos, a soft block or a state whose
        // method_26227().method_15769() is false returns false. The first non-air block with a
        // non-empty method_26220 shape returns true, and reaching the depth returns false.
        for (int i = 1; i <= scanDepth; i++) {
            class_2338 checkPos = pos.method_10087(i);
            class_2680 state = world.method_8320(checkPos);
            if (isSoftLandingBlock(state)) {
                return false;
            }
            if (!state.method_26227().method_15769()) {
                return false;
            }
            if (!state.method_26215() && !state.method_26220(world, checkPos).method_1110()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInSoftLandingBlock(class_3218 world, class_2338 pos) {
        class_2680 feet = world.method_8320(pos);
        // Checks pos and the block above it.
        class_2680 head = world.method_8320(pos.method_10084());
        return isSoftLandingBlock(feet) || isSoftLandingBlock(head);
    }

    private static boolean isSoftLandingBlock(class_2680 state) {
        // Soft means class_2246.field_27879, class_2246.field_10343 or any state in
        // class_3481.field_22414.
        return state.method_27852(class_2246.field_27879) || state.method_27852(class_2246.field_10343) || state.method_26164(class_3481.field_22414);
    }

    private static void cleanupExpiredEntries(long tick) {
        removeExpiredLongs(cheatingCooldowns, tick);
        removeExpiredLongs(cheatingFallSaveReady, tick);
        removeExpiredLongs(capcutMlgWindow, tick);
    }

    private static void removeExpiredLongs(Map<UUID, Long> map, long tick) {
        // Removing through the iterator lets entries be dropped while the HashMap is traversed; an
        // expiry equal to tick counts as expired.
        Iterator<Map.Entry<UUID, Long>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() <= tick) {
                iterator.remove();
            }
        }
    }
}
