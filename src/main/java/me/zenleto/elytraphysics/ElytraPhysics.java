/*
 * Mod entry point for the common side; its initializer does nothing.
 */
package me.zenleto.elytraphysics;

import net.fabricmc.api.ModInitializer;

public class ElytraPhysics implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
