package net.jalvaza;

import net.jalvaza.network.PeekDirectionPayload;
import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekStateHolder;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PeekAndFire implements ModInitializer {
    public static final String MOD_ID = "peek-and-fire";

    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The payload type must be registered with its codec so the server can decode incoming
        // peek packets.
        PayloadTypeRegistry.serverboundPlay().register(PeekDirectionPayload.TYPE, PeekDirectionPayload.CODEC);
        // Runs for each received packet: the client's id is mapped through fromId and stored on
        // the sending player, which must implement PeekStateHolder.
        ServerPlayNetworking.registerGlobalReceiver(PeekDirectionPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            PeekDirection direction = PeekDirection.fromId(payload.direction());
            ((PeekStateHolder) player).peek$setDirection(direction);
        });
        LOGGER.info("Peek And Fire initialized!");
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("peek") gives peek-and-fire:peek.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
