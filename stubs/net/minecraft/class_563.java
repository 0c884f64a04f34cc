// Stand-in for the game's ElytraEntityModel, posing the wings at rest.
package net.minecraft;

public class class_563<T extends class_1309> extends class_4592<T> {
    public float roll;

    public void method_17079(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float pitch = 0.2617994F;
        float roll = -0.2617994F;
        this.roll = roll;
    }
}
