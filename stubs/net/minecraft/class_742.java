// Stand-in for the game's AbstractClientPlayerEntity, with PlayerEntity's fields.
package net.minecraft;

public class class_742 extends class_1309 {
    public double field_7524, field_7500, field_7502, field_7521, field_7522, field_7499;
    public float field_7505, field_7483;
}
