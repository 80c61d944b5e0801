// Stand-in for Fabric API's ServerPlayNetworking (not served here): decodes received payloads for their receivers.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                             PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type);
    }

    /** Handles a packet from the player's client: decoded with the registered codec, then passed on. */
    @SuppressWarnings("unchecked")
    public static void receive(ServerPlayer player, CustomPacketPayload.Type<?> type, RegistryFriendlyByteBuf buffer) {
        CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().codec(type).decode(buffer);
        ((PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type)).receive(payload, () -> player);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        ServerPlayer player();
    }
}
