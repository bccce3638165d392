/*
 * Injects at the start of the targeted class_1657 method; when PlayerSaveHandler.handleFallDamage
 * returns true for this player, that method is cancelled and returns false, otherwise it runs
 * unchanged.
 */
package com.veldenix.totallylegitenchants.mixin;

import com.veldenix.totallylegitenchants.handler.PlayerSaveHandler;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void totallyLegitEnchants$handleFallDamage(double fallDistance, float damageMultiplier, class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object lets the mixin use itself as the target instance it is merged
        // into at runtime.
        class_1657 player = (class_1657) (Object) this;
        if (PlayerSaveHandler.handleFallDamage(player)) {
            cir.setReturnValue(false);
        }
    }
}
