// Stand-in for Fabric Loader and its Mixin service: applies the mods' mixins, runs their entrypoints, starts the game.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.io.*;
import java.net.URL;
import java.util.*;

import net.fabricmc.api.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public interface FabricLoader {
    Set<String> MODS = new HashSet<>();
    ClassLoader PARENT = FabricLoader.class.getClassLoader();
    /** Loads the game and the mods through Mixin's transformer. */
    ClassLoader LOADER = new ClassLoader(PARENT) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (name.matches("(java|org\\.(spongepowered|objectweb|joml)|com\\.google|net\\.fabricmc)\\..*")) return super.loadClass(name, resolve);
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                byte[] bytes = StandInMixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    };

    static FabricLoader getInstance() {
        // Unlike Fabric Loader, which reports only mods it discovered, isModLoaded here is true
        // for any id given in main's arguments as well as for ids read from fabric.mod.json files.
        return MODS::contains;
    }

    boolean isModLoaded(String id);

    static void main(String[] args) throws Exception {
        MODS.addAll(List.of(args));
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
            JsonObject mod = new JsonParser().parse(new InputStreamReader(url.openStream())).getAsJsonObject();
            mods.add(mod);
            MODS.add(mod.get("id").getAsString());
            // Each mixins entry must be a plain config name and every mod must have the array.
            // Fabric Loader also takes objects naming an environment and lets the array be left
            // out.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                // Entrypoints must be class name strings and each mod must list both kinds. Fabric
                // Loader also accepts objects with an adapter and skips kinds a mod leaves out.
                for (JsonElement type : mod.getAsJsonObject("entrypoints").getAsJsonArray(entrypoint)) {
                    Object instance = Class.forName(type.getAsString(), true, LOADER).getConstructor().newInstance();
                    if (entrypoint.equals("main")) ((ModInitializer) instance).onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
        Class.forName("net.minecraft.client.main.Main", true, LOADER).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
        private static IMixinTransformer transformer;

        private record Key(String name) implements IPropertyKey {}

        @Override
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
            super.offer(internal);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
            ClassNode node = new ClassNode();
            new ClassReader(name).accept(node, readerFlags);
            return node;
        }

        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
        @Override public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
        @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, LOADER); }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, PARENT); }
        @Override public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public String getName() { return "Stand-in Fabric Loader"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
    }
}
