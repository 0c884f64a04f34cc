// Stand-in for the game's ElytraFeatureRenderer: moves to the elytra's pivot and poses it.
package net.minecraft;

public class class_979 {
    public final class_563<class_1309> model = new class_563<>();

    public void method_17161(class_4587 matrices, class_4597 vertexConsumers, int light, class_1309 entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        matrices.method_46416(0.0F, 0.0F, 0.125F);
        model.method_17079(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
    }
}
