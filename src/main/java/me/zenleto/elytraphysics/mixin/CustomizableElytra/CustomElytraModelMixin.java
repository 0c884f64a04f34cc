/*
 * Mixin into another mod's ElytraWingModel that routes a float local of setAngles through
 * ElytraPhysicsClient.setWingRoll. The HEAD injection records the entity first, so the STORE
 * modifier later in the same call sees the current entity. The plugin applies this mixin only when
 * the customizableelytra mod is loaded.
 */
package me.zenleto.elytraphysics.mixin.CustomizableElytra;

import com.hidoni.customizableelytrafabric.client.render.model.ElytraWingModel;

import me.zenleto.elytraphysics.client.ElytraPhysicsClient;

import net.minecraft.class_1309;
import net.minecraft.class_4592;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ElytraWingModel.class)
public abstract class CustomElytraModelMixin<T extends class_1309> extends class_4592<T> {
    /**
     * Holds the entity from the latest setAngles call and keeps it between calls. It is null
     * before the first call, and setWingRoll returns the value unchanged for null.
     */
    private T entity;

    @Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void setReference(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        this.entity = livingEntity;
    }

    /**
     * ordinal 6 picks the seventh float local, counting from zero. Its value is replaced every
     * time that local is stored.
     */
    @ModifyVariable(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("STORE"), ordinal = 6)
    private float setSpread(float originalValue) {
        return ElytraPhysicsClient.setWingRoll(originalValue, this.entity);
    }
}
