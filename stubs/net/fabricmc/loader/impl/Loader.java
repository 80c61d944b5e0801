// Stand-in for Fabric Loader (not served here): reads fabric.mod.json, applies its mixin configs with the real
// Mixin library, calls the main and client entrypoints, then runs the stand-in game loop on standard input.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Defines the game, Fabric API and mod classes itself, each passed through the Mixin transformer. */
public class Loader extends ClassLoader {
    private static final List<String> OWN_PACKAGES =
            List.of("net.minecraft.", "com.mojang.", "net.fabricmc.fabric.", "net.jalvaza.");
    private static IMixinTransformer transformer;

    private Loader() {
        super(Loader.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (OWN_PACKAGES.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    /** Loads the mod into a new game: mixins are applied once, the entrypoints are called for each game. */
    public static synchronized ClassLoader start() throws Exception {
        JsonObject mod;
        try (InputStream in = Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (transformer == null) {
            MixinBootstrap.init();
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.isJsonObject()
                        ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
        }
        Loader loader = new Loader();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entry is read as a plain class name; Fabric Loader also accepts an object with an
        // adapter and a value, which this loop rejects, and here a missing main or client list
        // throws instead of being skipped.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) loader.loadClass(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) loader.loadClass(client.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
        return loader;
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Function<String, String> game = (Function<String, String>)
                start().loadClass("net.minecraft.client.Minecraft").getConstructor().newInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.println(game.apply(line));
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }
}
