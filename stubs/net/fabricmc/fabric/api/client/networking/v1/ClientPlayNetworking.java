// Stand-in for Fabric API's ClientPlayNetworking (not served here): encodes payloads into the queue to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPlayNetworking {
    /** Packets sent and not yet read by the server. */
    public static final Queue<Map.Entry<CustomPacketPayload.Type<?>, RegistryFriendlyByteBuf>> SENT = new ArrayDeque<>();

    /** True when the server has a receiver for the type. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.serverboundPlay().codec(payload.type()).encode(buffer, payload);
        SENT.add(Map.entry(payload.type(), buffer));
    }
}
