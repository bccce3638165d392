/*
 * Serves as the mod's common entry point: initialization first calls ModEnchantments.init, then
 * registers PlayerSaveHandler's server tick and item-use hooks. id builds identifiers under the
 * MOD_ID namespace.
 */
package com.veldenix.totallylegitenchants;

import com.veldenix.totallylegitenchants.enchantment.ModEnchantments;
import com.veldenix.totallylegitenchants.handler.PlayerSaveHandler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TotallyLegitEnchants implements ModInitializer {
	public static final String MOD_ID = "totally_legit_enchants";
	public static final Logger LOGGER = LoggerFactory.getLogger("Totally Legit Enchants");

	@Override
	public void onInitialize() {
		ModEnchantments.init();
		PlayerSaveHandler.register();
	}

	/**
	 * Every identifier the mod builds shares the MOD_ID namespace; for example, id("capcut") pairs
	 * totally_legit_enchants with capcut.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
