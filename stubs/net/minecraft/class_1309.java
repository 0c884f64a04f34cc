// Stand-in for the game's LivingEntity, with what it inherits from Entity.
package net.minecraft;

public class class_1309 {
    public double field_6014, field_6036, field_5969, x, y, z;
    public float field_6220, field_6283, field_6039, field_5973;
    public boolean sneaking, fallFlying;

    public boolean method_6128() { return fallFlying; }
    public boolean method_18276() { return sneaking; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
}
