/*
 * Each client tick, turns the two peek keys into a desired lean direction and cancels it if the
 * upper body would hit blocks at full lean. When the result changes, it applies the lean to the
 * local player and sends it to the server. Keys must be registered before the tick handler,
 * because every tick reads them.
 */
package net.jalvaza.client;

import net.jalvaza.network.PeekDirectionPayload;
import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekGeometry;
import net.jalvaza.peek.PeekStateHolder;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.AABB;

public class PeekAndFireClient implements ClientModInitializer {
    /**
     * Last direction applied and sent. Starting at NONE means nothing is sent until a key first
     * changes the result.
     */
    private PeekDirection lastSent = PeekDirection.NONE;

    @Override
    public void onInitializeClient() {
        PeekKeyBinds.register();
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    private void tick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) return;

        boolean left = PeekKeyBinds.peekLeft.isDown();
        boolean right = PeekKeyBinds.peekRight.isDown();
        // Holding both keys or neither gives NONE, so the two keys cancel each other out.
        PeekDirection desired = (left == right)
                ? PeekDirection.NONE
                : (left ? PeekDirection.LEFT : PeekDirection.RIGHT);
        if (desired != PeekDirection.NONE) {
            // Only the upper half of the body is tested against walls at full peek offset.
            // getBoundingBox is already moved by the current lean, so that shift is undone.
            AABB realBox = player.getBoundingBox().move(PeekGeometry.hitboxOffset(player, 0.6f).scale(-1));
            double midY = (realBox.minY + realBox.maxY) * 0.5;
            AABB upperReal = new AABB(realBox.minX, midY, realBox.minZ, realBox.maxX, realBox.maxY, realBox.maxZ);
            AABB testBox = upperReal.move(PeekGeometry.horizontalOffset(player, desired, 1.0f, 0.6f));
            if (player.level().getBlockCollisions(player, testBox).iterator().hasNext()) {
                desired = PeekDirection.NONE;
            }
        }
        // Skipping unchanged directions limits packets to actual changes, at most one per key
        // press or release.
        if (desired == lastSent) return;
        lastSent = desired;

        // Apply locally so the animation runs on the same tick the key changes.
        ((PeekStateHolder) player).peek$setDirection(desired);

        // Without a receiving channel the lean still applies locally, but nothing is sent.
        if (ClientPlayNetworking.canSend(PeekDirectionPayload.TYPE)) {
            ClientPlayNetworking.send(new PeekDirectionPayload(desired.id()));
        }
    }
}
