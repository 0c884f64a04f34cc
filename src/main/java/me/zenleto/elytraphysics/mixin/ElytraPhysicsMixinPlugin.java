/*
 * Decides, at mixin load time, whether each mixin is applied, keyed only by the target class name.
 * Four target classes belonging to other mods are gated on whether a given mod id is loaded; any
 * other target is applied. Each decision is printed to standard output. The remaining hooks are
 * empty or return null.
 */
package me.zenleto.elytraphysics.mixin;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Checks if other mods related to Elytra models/capes are loaded and toggles the mixins targeting them accordingly.
 */
public class ElytraPhysicsMixinPlugin implements IMixinConfigPlugin {
    /**
     * Each supplier is evaluated on every shouldApplyMixin call, not cached. Two entries share the
     * customizableelytra check. Keys must match the dotted target names exactly.
     */
    private static final Map<String, Supplier<Boolean>> CONDITIONAL_MIXINS = ImmutableMap.of(
            "com.hidoni.customizableelytrafabric.client.render.CustomizableElytraFeatureRenderer", () -> FabricLoader.getInstance().isModLoaded("customizableelytra"),
            "com.hidoni.customizableelytrafabric.client.render.model.ElytraWingModel", () -> FabricLoader.getInstance().isModLoaded("customizableelytra"),
            "net.minecraftcapes.player.render.ElytraLayer", () -> FabricLoader.getInstance().isModLoaded("minecraftcapes"),
            "com.illusivesoulworks.elytraslot.client.ElytraSlotLayer", () -> FabricLoader.getInstance().isModLoaded("elytraslot")
    );

    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // A target missing from the map gets a supplier that returns true, so unlisted targets are
        // never skipped.
        boolean shouldApply = CONDITIONAL_MIXINS.getOrDefault(targetClassName, () -> {
            return true;
        }).get();
        // Printed for applied and skipped mixins alike, once per checked target and mixin pair.
        System.out.println("Mixin for class " + targetClassName + (shouldApply ? " applied successfully" : " was not applied"));
        return shouldApply;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
