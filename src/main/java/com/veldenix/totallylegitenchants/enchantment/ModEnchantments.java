/*
 * Holds registry keys for the Cheating, Combat Log and CapCut enchantments, which both handlers
 * use to test held items. The keys are built when the class loads, so init only logs.
 */
package com.veldenix.totallylegitenchants.enchantment;

import com.veldenix.totallylegitenchants.TotallyLegitEnchants;

import net.minecraft.class_1887;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ModEnchantments {
    public static final class_5321<class_1887> CHEATING = key("cheating");
    public static final class_5321<class_1887> COMBAT_LOG = key("combat_log");
    public static final class_5321<class_1887> CAPCUT = key("capcut");

    private ModEnchantments() {
    }

    public static void init() {
        TotallyLegitEnchants.LOGGER.info("Loaded data-driven enchantment keys for Totally Legit Enchants.");
    }

    /**
     * Builds a key in class_7924.field_41265 from the mod's namespaced id; for example,
     * key("cheating") uses id("cheating").
     */
    private static class_5321<class_1887> key(String path) {
        return class_5321.method_29179(class_7924.field_41265, TotallyLegitEnchants.id(path));
    }
}
