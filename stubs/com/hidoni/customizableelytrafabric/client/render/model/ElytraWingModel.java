// Stand-in for the customizableelytra mod's elytra wing, posed at rest as the game's.
package com.hidoni.customizableelytrafabric.client.render.model;

import net.minecraft.class_1309;
import net.minecraft.class_4592;

public class ElytraWingModel<T extends class_1309> extends class_4592<T> {
    public float roll;

    public void method_17079(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float pitch = 0.2617994F;
        float roll = -0.2617994F;
        this.roll = roll;
    }
}
