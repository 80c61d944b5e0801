/*
 * Defines a custom network payload that carries one int peek direction id, together with its type
 * key built from the mod namespace.
 */
package net.jalvaza.network;

import net.jalvaza.PeekAndFire;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Payload carrying a peek direction id.
 */
public record PeekDirectionPayload(int direction) implements CustomPacketPayload {
    public static final Identifier ID =
            Identifier.fromNamespaceAndPath(PeekAndFire.MOD_ID, "peek_direction");

    public static final Type<PeekDirectionPayload> TYPE = new Type<>(ID);

    /**
     * Writes and reads the id as a raw int with no range check; PeekDirection.fromId maps
     * out-of-range values to NONE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PeekDirectionPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, PeekDirectionPayload::direction,
                    PeekDirectionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
