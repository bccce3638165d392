/*
 * Reads an item's level of a given enchantment key by resolving the key against the world's lookup
 * on each call, and hasEnchantment reduces that level to a yes or no.
 */
package com.veldenix.totallylegitenchants.util;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Utility functions for querying enchantment levels on items.
 */
public final class EnchantmentUtils {
    private EnchantmentUtils() {}

    public static boolean hasEnchantment(class_1937 world, class_1799 stack, class_5321<class_1887> enchantment) {
        return getLevel(world, stack, enchantment) > 0;
    }

    public static int getLevel(class_1937 world, class_1799 stack, class_5321<class_1887> enchantment) {
        // A stack for which method_7960 is true yields 0 without any lookup.
        if (stack.method_7960()) {
            return 0;
        }

        Optional<class_6880.class_6883<class_1887>> entry = world
            .method_30349()
            .method_30530(class_7924.field_41265)
            .method_10223(enchantment.method_29177());

        // An identifier the lookup doesn't know gives an empty Optional, so that key reads as
        // level 0 instead of failing.
        return entry.map(enchantmentEntry -> class_1890.method_8225(enchantmentEntry, stack)).orElse(0);
    }
}
