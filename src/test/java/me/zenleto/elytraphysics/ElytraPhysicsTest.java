package me.zenleto.elytraphysics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import me.zenleto.elytraphysics.client.ElytraPhysicsClient;
import me.zenleto.elytraphysics.mixin.ElytraPhysicsMixinPlugin;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ElytraPhysicsTest {
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Runs once for the class, so every test shares one loaded game and one output buffer.
     */
    @BeforeAll
    static void startModOnceAsMixinBootsOnce() throws Exception {
        // One line per tick: x, y and z moved, then an optional body yaw, with a trailing word for
        // sneaking or fall-flying. Tick 2 moves 0.3 along z and tick 3 moves 0.3 along x. Ticks 4
        // and 5 move along z while sneaking and while flying.
        System.setIn(new ByteArrayInputStream("0 0 0\n0 0 0.3\n0.3 0 0\n0 0 0.3 0 sneaking\n0 0 0.3 0 flying\n".getBytes()));
        // Swapped before main runs, so everything Main prints lands in output.
        System.setOut(new PrintStream(output));
        // Passing customizableelytra makes isModLoaded report that mod, so its optional mixin is
        // expected to apply.
        FabricLoader.main(new String[] {"customizableelytra"});
    }

    private static void assertPrinted(String text) {
        // Substring match over all ticks, so an expected line may come from any tick unless its
        // text names one.
        assertTrue(output.toString().contains(text));
    }

    @Test
    void modLoadsWithItsMixinConfigAndPlugin() {
        assertPrinted("class_563 applied successfully");
    }

    @Test
    void pluginAppliesOptionalModMixinOnlyWhenInstalled() {
        assertPrinted("ElytraWingModel applied successfully");
        // minecraftcapes is neither passed in nor read as a mod, so its mixin is expected to be
        // refused.
        assertFalse(new ElytraPhysicsMixinPlugin().shouldApplyMixin("net.minecraftcapes.player.render.ElytraLayer", ""));
    }

    @Test
    void elytraWingsSpreadWithSpeed() {
        assertPrinted("tick 1: elytra roll -0.2618");
        // Tick 2 moves 0.3, and a third of that, 0.1, is taken from the rest roll -0.2618 to give
        // -0.3618.
        assertPrinted("tick 2: elytra roll -0.3618");
    }

    @Test
    void optionalModWingSpreadsTheSame() {
        assertPrinted("tick 2: elytra roll -0.3618, wing roll -0.3618");
    }

    @Test
    void elytraLiftsTiltsAndRollsWithMovement() {
        assertPrinted("translation 0.000 0.000 0.125, rotation 6.0 0.0 -0.0");
        assertPrinted("translation 0.000 0.030 0.125, rotation 26.6 0.0 -0.0");
        assertPrinted("translation 0.000 0.022 0.125, rotation 8.4 9.8 10.2");
        // The text before tick 5 is the end of tick 4. So both the sneaking tick and the flying
        // tick expect no lift or rotation, and tick 5 keeps the rest roll although it moved.
        assertPrinted("0.125, rotation -0.0 0.0 -0.0\ntick 5: elytra roll -0.2618, wing roll -0.2618, translation 0.000 0.000 0.125, rotation -0.0 0.0 -0.0");
    }

    @Test
    void setWingRollSubtractsAThirdOfTheSpeedUpToHalf() {
        // A z of 0.07 from the origin leaves the roll as it is. A z of 3 is cut to the 0.5 limit.
        // A plain living entity is left unchanged.
        class_742 player = new class_742();
        player.z = 0.07;
        assertEquals(-0.26F, ElytraPhysicsClient.setWingRoll(-0.26F, player));
        player.z = 3;
        assertEquals(-0.76F, ElytraPhysicsClient.setWingRoll(-0.26F, player), 1e-6F);
        class_1309 entity = new class_1309();
        entity.z = 3;
        assertEquals(-0.26F, ElytraPhysicsClient.setWingRoll(-0.26F, entity));
    }

    @Test
    void applyMovementTransformationHoldsItsTermsToTheirRanges() {
        // Forward speed, wing pitch and sideways speed at 150, 32 and 20 with the cape far behind, above and aside.
        assertTrue(new Matrix4f().translate(0, 0.2F, 0).rotateX(1.9722F).rotateZ(0.17453F).rotateY(0.17453F).equals(transform(10, 0), 1e-4F));
        // With the cape ahead, below and to the other side, the forward and pitch terms add
        // nothing, while yaw and roll stop at -0.17453 radians, which is -10 degrees.
        assertTrue(new Matrix4f().rotateZ(-0.17453F).rotateY(-0.17453F).equals(transform(-10, 0), 1e-4F));
        // Halfway through a turn to -180 degrees, the body faces +x.
        assertEquals(0.2F, transform(10, -180).m31());
    }

    /**
     * Leaves the player at the origin and puts the cape at -offset along x and z and at +offset
     * up. It then applies the transform at tickDelta 0.5 and returns the stack's matrix.
     */
    private static Matrix4f transform(double offset, float bodyYaw) {
        class_742 player = new class_742();
        player.field_7500 = player.field_7499 = -offset;
        player.field_7521 = offset;
        player.field_6283 = bodyYaw;
        class_4587 stack = new class_4587();
        ElytraPhysicsClient.applyMovementTransformation(stack, player, 0.5F);
        return stack.matrix;
    }
}
