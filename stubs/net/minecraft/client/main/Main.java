// Stand-in for the game client: renders a player's elytra each tick read from standard input.
package net.minecraft.client.main;

import com.hidoni.customizableelytrafabric.client.render.model.ElytraWingModel;

import java.util.Scanner;

import net.minecraft.*;

import org.joml.Vector3f;

/**
 * Unlike the game client, reads one tick per input line and prints the elytra pose.
 */
public class Main {
    public static void main(String[] args) {
        class_742 player = new class_742();
        class_979 renderer = new class_979();
        ElytraWingModel<class_1309> wing = new ElytraWingModel<>();
        Scanner in = new Scanner(System.in);
        for (int tick = 1; in.hasNextLine(); tick++) {
            String line = in.nextLine();
            String[] words = line.split(" +");
            player.field_6014 = player.x;
            player.field_6036 = player.y;
            player.field_5969 = player.z;
            player.x += Double.parseDouble(words[0]);
            player.y += Double.parseDouble(words[1]);
            player.z += Double.parseDouble(words[2]);
            if (words.length > 3) player.field_6283 = Float.parseFloat(words[3]);
            player.sneaking = line.endsWith("sneaking");
            player.fallFlying = line.endsWith("flying");
            // Unlike the game's cape update, a jump of more than 10 blocks does not snap the cape
            // to the player.
            player.field_7500 += (player.x - player.field_7500) / 4;
            player.field_7521 += (player.y - player.field_7521) / 4;
            player.field_7499 += (player.z - player.field_7499) / 4;
            player.field_7483 = (float) Math.hypot(player.x - player.field_6014, player.z - player.field_5969);
            player.field_5973 += player.field_7483;
            class_4587 stack = new class_4587();
            renderer.method_17161(stack, null, 0, player, 0, 0, 1, 0, 0, 0);
            wing.method_17079(player, 0, 0, 0, 0, 0);
            Vector3f move = stack.matrix.getTranslation(new Vector3f());
            Vector3f turn = stack.matrix.getEulerAnglesXYZ(new Vector3f()).mul(57.29578F);
            System.out.printf("tick %d: elytra roll %.4f, wing roll %.4f, translation %.3f %.3f %.3f, rotation %.1f %.1f %.1f%n",
                    tick, renderer.model.roll, wing.roll, move.x, move.y, move.z, turn.x, turn.y, turn.z);
        }
    }
}
