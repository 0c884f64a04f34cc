/*
 * Holds two static helpers for elytra rendering. The first shifts and rotates a matrix stack from
 * the gap between a player's cape-related fields and the entity's position. The second lowers a
 * wing roll value by how far the entity moved since its previous coordinates. Both act only on
 * class_742 instances and return early for other entities. The client initializer itself is empty.
 */
package me.zenleto.elytraphysics.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_7833;

@Environment(EnvType.CLIENT)
public class ElytraPhysicsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}

    /**
     * Changes the given stack in place with one translation and three rotations. Whatever is drawn
     * next with this stack inherits them.
     */
    public static void applyMovementTransformation(class_4587 matrixStack, class_1309 livingEntity, float tickDelta) {
        if (livingEntity instanceof class_742 abstractClientPlayerEntity) {
            // Either entity check being true leaves the stack untouched.
            if (livingEntity.method_18276() || livingEntity.method_6128()) {
                return;
            }
            // The deltas are the cape's lerped position minus the entity's, one per axis.
            double deltaX = class_3532.method_16436(tickDelta, abstractClientPlayerEntity.field_7524, abstractClientPlayerEntity.field_7500) - class_3532.method_16436(tickDelta, abstractClientPlayerEntity.field_6014, livingEntity.method_23317());
            double deltaY = class_3532.method_16436(tickDelta, abstractClientPlayerEntity.field_7502, abstractClientPlayerEntity.field_7521) - class_3532.method_16436(tickDelta, abstractClientPlayerEntity.field_6036, livingEntity.method_23318());
            double deltaZ = class_3532.method_16436(tickDelta, abstractClientPlayerEntity.field_7522, abstractClientPlayerEntity.field_7499) - class_3532.method_16436(tickDelta, abstractClientPlayerEntity.field_5969, livingEntity.method_23321());
            // Interpolates yaw by hand from field_6220 toward field_6283. With 10, 20 and a
            // tickDelta of 0.5 it gives 15.
            float bodyYaw = abstractClientPlayerEntity.field_6220 + (abstractClientPlayerEntity.field_6283 - abstractClientPlayerEntity.field_6220) * tickDelta;
            double sinYaw = class_3532.method_15374(bodyYaw * 0.017453292F);
            double negCosYaw = -class_3532.method_15362(bodyYaw * 0.017453292F);
            // Vertical delta times 10 feeds the pitch. A deltaY of 0.5 gives 5 before method_15363
            // is called with -6 and 32.
            float wingPitch = (float)deltaY * 10.0F;
            wingPitch = class_3532.method_15363(wingPitch, -6.0F, 32.0F);
            // The forward and side values weight the X and Z deltas by the pairs (sinYaw,
            // negCosYaw) and (negCosYaw, -sinYaw). These pairs are perpendicular, so the
            // horizontal delta splits into two separate components, each scaled by 100.
            float forwardSpeed = (float)(deltaX * sinYaw + deltaZ * negCosYaw) * 100.0F;
            forwardSpeed = class_3532.method_15363(forwardSpeed, 0.0F, 150.0F);
            float sideSpeed = (float)(deltaX * negCosYaw - deltaZ * sinYaw) * 100.0F;
            sideSpeed = class_3532.method_15363(sideSpeed, -20.0F, 20.0F);
            if (forwardSpeed < 0.0F) {
                forwardSpeed = 0.0F;
            }

            float strideDistance = class_3532.method_16439(tickDelta, abstractClientPlayerEntity.field_7505, abstractClientPlayerEntity.field_7483);
            // The added term is multiplied by strideDistance, so when strideDistance is 0 the
            // pitch gains nothing here.
            wingPitch += class_3532.method_15374(class_3532.method_16439(tickDelta, abstractClientPlayerEntity.field_6039, abstractClientPlayerEntity.field_5973) * 6.0F) * 32.0F * strideDistance;
            if (abstractClientPlayerEntity.method_18276()) {
                wingPitch += 25.0F;
            }
            // Lifts by forwardSpeed/150 of 0.2; a forwardSpeed of 75 gives 0.1. It comes before
            // the rotations, so the lift itself is not rotated by them.
            matrixStack.method_46416(0.0F, 0.2F * (forwardSpeed / 150.0F), 0.0F);
            // The tilt is 6 degrees plus half the forward speed plus the pitch. A forwardSpeed of
            // 40 and a wingPitch of 5 give 31 degrees.
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(6.0F + forwardSpeed / 2.0F + wingPitch));
            // Both remaining axes turn by the same half side value, e.g. 10 for a sideSpeed of 20.
            matrixStack.method_22907(class_7833.field_40718.rotationDegrees(sideSpeed / 2.0F));
            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(sideSpeed / 2.0F));
        }
    }

    /**
     * Reduces the incoming wing roll by the entity's speed. Non-player entities, and fall-flying
     * ones, pass through unchanged.
     */
    public static float setWingRoll(float originalValue, class_1309 entity) {
        // A null entity also falls to the final return unchanged, since instanceof is false for
        // null.
        if (entity instanceof class_742) {
            if (entity.method_6128()) return originalValue;
            // Absolute per-axis differences, so the direction of movement does not matter.
            double deltaX = Math.abs(entity.field_6014 - entity.method_23317());
            double deltaY = Math.abs(entity.field_6036 - entity.method_23318());
            double deltaZ = Math.abs(entity.field_5969 - entity.method_23321());
            float speed = (float) class_3532.method_33825(deltaX, deltaY, deltaZ);
            // Values under 0.08 remove nothing. A value of 0.6 becomes 0.2 after the division and
            // lowers the roll by 0.2; the next call passes 0 and 0.5 as bounds.
            if (speed < 0.08) speed = 0;
            speed /= 3;
            speed = class_3532.method_15363(speed, 0F, 0.5F);
            return originalValue - speed;
        }
        return originalValue;
    }
}
