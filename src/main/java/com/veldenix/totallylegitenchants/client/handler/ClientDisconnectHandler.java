/*
 * Checks the local player at the end of every client tick and, when the Combat Log conditions
 * hold, shows a message, closes the connection with "Combat Log activated." and opens a
 * disconnected screen. tickClient first gates on a per-UUID cooldown in combatLogTriggered.
 * shouldCombatLog then applies, in order, status checks, a falling-motion check, a held Combat Log
 * item from getHeldCombatLogStack and a block scan from hasLavaInFallPath.
 */
package com.veldenix.totallylegitenchants.client.handler;

import com.veldenix.totallylegitenchants.enchantment.ModEnchantments;
import com.veldenix.totallylegitenchants.util.EnchantmentUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_419;
import net.minecraft.class_442;
import net.minecraft.class_746;

public final class ClientDisconnectHandler {
    private static final long COMBAT_LOG_COOLDOWN_TICKS = 200L;
    private static final double LAVA_SCAN_DEPTH = 4.0D;
    /**
     * Maps a player UUID to the tick at which checks may resume; entries are overwritten on each
     * trigger and never removed.
     */
    public static final Map<UUID, Long> combatLogTriggered = new HashMap<>();

    private ClientDisconnectHandler() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ClientDisconnectHandler::tickClient);
    }

    private static void tickClient(class_310 client) {
        // Nothing runs without a world, a player and method_1562(); the latter is also needed
        // below to close the connection.
        if (client.field_1687 == null || client.field_1724 == null || client.method_1562() == null) {
            return;
        }
        class_746 player = client.field_1724;
        class_1937 world = client.field_1687;
        UUID uuid = player.method_5667();
        long tick = world.method_75260();
        // A missing entry defaults to 0 and never blocks. A trigger at tick 1000 stores 1200, so
        // checks resume at tick 1200. Over 200 ticks ahead means another world.
        long until = combatLogTriggered.getOrDefault(uuid, 0L);
        if (until > tick && until - tick <= COMBAT_LOG_COOLDOWN_TICKS) {
            return;
        }
        if (!shouldCombatLog(player, world)) {
            return;
        }
        player.method_7353(class_2561.method_43470("Combat Log activated."), true);
        // The cooldown is stored before disconnecting; for example, a trigger at tick 500 blocks
        // checks until tick 700.
        combatLogTriggered.put(uuid, tick + COMBAT_LOG_COOLDOWN_TICKS);
        client.method_1562().method_48296().method_10747(class_2561.method_43470("Combat Log activated."));
        client.method_1507(new class_419(new class_442(), class_2561.method_43470("Disconnected"), class_2561.method_43470("Combat Log activated.")));
    }

    private static boolean shouldCombatLog(class_746 player, class_1937 world) {
        // Any one of these four checks, including an active class_1294.field_5918 effect, cancels
        // the trigger.
        if (player.method_68878() || player.method_7325() || player.method_5771() || player.method_6059(class_1294.field_5918)) {
            return false;
        }
        // Requires method_24828() false, field_6017 of at least 2.0 and field_1351 of
        // method_18798() below -0.08; a value of -0.05 returns false.
        if (player.method_24828() || player.field_6017 < 2.0D || player.method_18798().field_1351 >= -0.08D) {
            return false;
        }
        // The block scan runs last, only after a Combat Log item is found in either hand.
        if (getHeldCombatLogStack(player, world).isEmpty()) {
            return false;
        }
        return hasLavaInFallPath(player, world);
    }

    /**
     * The main hand wins when both hands carry Combat Log; the result is an empty Optional when
     * neither does.
     */
    private static Optional<class_1799> getHeldCombatLogStack(class_746 player, class_1937 world) {
        class_1799 mainHand = player.method_6047();
        if (EnchantmentUtils.hasEnchantment(world, mainHand, ModEnchantments.COMBAT_LOG)) {
            return Optional.of(mainHand);
        }
        class_1799 offHand = player.method_6079();
        if (EnchantmentUtils.hasEnchantment(world, offHand, ModEnchantments.COMBAT_LOG)) {
            return Optional.of(offHand);
        }
        return Optional.empty();
    }

    private static boolean hasLavaInFallPath(class_746 player, class_1937 world) {
        // Depth is |field_1351| times 12, clamped to [1, 4]. A value of -0.1 gives 1.2, so 2
        // blocks are scanned; -0.5 gives 6, clamped to 4.
        double predictedDepth = Math.min(LAVA_SCAN_DEPTH, Math.max(1.0D, Math.abs(player.method_18798().field_1351) * 12.0D));
        class_2338.class_2339 mutable = player.method_24515().method_25503();
        // Walks down from one block below the player; the first block that is
        // class_2246.field_10164, or whose fluid is in class_3486.field_15518, returns true.
        for (int i = 1; i <= Math.ceil(predictedDepth); i++) {
            mutable.method_10103(player.method_31477(), player.method_31478() - i, player.method_31479());
            class_2680 state = world.method_8320(mutable);
            if (state.method_27852(class_2246.field_10164) || state.method_26227().method_15767(class_3486.field_15518)) {
                return true;
            }
        }
        return false;
    }
}
