/*
 * Mixin into class_563 that passes the seventh float local of setAngles through
 * ElytraPhysicsClient.setWingRoll. The HEAD injection stores the entity before the modifier reads
 * it in the same call. class_563 is not a key in the plugin's map, so this mixin is always
 * applied.
 */
package me.zenleto.elytraphysics.mixin;

import me.zenleto.elytraphysics.client.ElytraPhysicsClient;

import net.minecraft.class_1309;
import net.minecraft.class_4592;
import net.minecraft.class_563;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_563.class)
public abstract class ElytraModelMixin<T extends class_1309> extends class_4592<T> {
    /**
     * Last entity seen by setAngles; it is null until the first call, which setWingRoll tolerates.
     */
    private T entity;

    @Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void setReference(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        this.entity = livingEntity;
    }

    /**
     * Runs on each store to the float local with zero-based ordinal 6, swapping in the adjusted
     * roll.
     */
    @ModifyVariable(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("STORE"), ordinal = 6)
    private float setSpread(float originalValue) {
        return ElytraPhysicsClient.setWingRoll(originalValue, this.entity);
    }
}
