/*
 * Hooks the game's elytra feature renderer so that each render call hands its matrix stack, entity
 * and partial tick to ElytraPhysicsClient.applyMovementTransformation. The call comes right after
 * the renderer's translate, so the movement pose is added on top of the pivot and before the
 * renderer goes on.
 */
package me.zenleto.elytraphysics.mixin;

import me.zenleto.elytraphysics.client.ElytraPhysicsClient;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_979;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The handler's parameters follow the target's arguments in order, then the CallbackInfo; only the
 * stack, entity and tickDelta are used.
 */
@Mixin(class_979.class)
public abstract class ElytraFeatureRendererMixin {
    /**
     * Runs once the stack is at the elytra's pivot, so the elytra turns about it.
     */
    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;ILnet/minecraft/entity/LivingEntity;FFFFFF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;translate(FFF)V", shift = At.Shift.AFTER))
    private void applyMovement(class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, class_1309 livingEntity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        // Changes the renderer's own stack in place, so the turn composes after the pivot
        // translate and applies to whatever is drawn next.
        ElytraPhysicsClient.applyMovementTransformation(matrixStack, livingEntity, tickDelta);
    }
}
