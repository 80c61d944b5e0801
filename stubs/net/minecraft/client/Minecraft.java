// Stand-in for Minecraft's client and its integrated server (not served here): the host's game loop. Each typed
// line is one tick of this client, the server and one other client, then one frame, told in one status line.
package net.minecraft.client;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Function;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Minecraft implements Function<String, String> {
    public LocalPlayer player;
    private final List<Level> levels = List.of(new Level(true), new Level(false), new Level(true));
    private final ServerPlayer serverPlayer = new ServerPlayer(levels.get(1));
    /** The other client's copy of this player. */
    private final Player copy = new Player(levels.get(2));
    private final List<Player> players;
    private final Camera camera;
    private final AvatarRenderer renderer = new AvatarRenderer();
    private final PlayerModel model = new PlayerModel();

    public Minecraft() {
        player = new LocalPlayer(levels.get(0));
        camera = new Camera(player);
        players = List.of(player, serverPlayer, copy);
        players.forEach(each -> each.setPos(0.5, 64, 0.5));
    }

    /** Runs one tick from a line of words: left, right, block X Y Z, yaw DEGREES, shoot. */
    @Override
    public String apply(String line) {
        Scanner words = new Scanner(line).useLocale(Locale.ROOT);
        Set<Integer> held = new HashSet<>();
        boolean shoot = false;
        while (words.hasNext()) {
            String word = words.next();
            switch (word) {
                case "left" -> held.add(InputConstants.KEY_Z);
                case "right" -> held.add(InputConstants.KEY_X);
                case "block" -> {
                    int x = words.nextInt(), y = words.nextInt(), z = words.nextInt();
                    levels.forEach(level -> level.setBlock(x, y, z));
                }
                case "yaw" -> {
                    float yaw = words.nextFloat();
                    players.forEach(each -> each.setYRot(yaw));
                }
                case "shoot" -> shoot = true;
                default -> throw new IllegalArgumentException("Unknown word: " + word);
            }
        }
        for (KeyMapping mapping : KeyMapping.ALL) mapping.down = held.contains(mapping.key);
        player.tick();
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(handler -> handler.onEndTick(this));
        // Queued packets reach the server within the same tick and before it ticks, whereas in the
        // game they cross a connection and are handled later on the server thread.
        while (!ClientPlayNetworking.SENT.isEmpty()) {
            Map.Entry<CustomPacketPayload.Type<?>, RegistryFriendlyByteBuf> packet = ClientPlayNetworking.SENT.poll();
            ServerPlayNetworking.receive(serverPlayer, packet.getKey(), packet.getValue());
        }
        serverPlayer.tick();
        copy.getEntityData().assignValues(serverPlayer.getEntityData().packDirty());
        copy.tick();
        String shot = "-";
        if (shoot) {
            Projectile projectile = new Projectile(levels.get(1));
            Vec3 eye = serverPlayer.getEyePosition(1f);
            projectile.setPos(eye.x, eye.y, eye.z);
            projectile.shootFromRotation(serverPlayer, 0f, serverPlayer.getYRot(), 0f, 1.5f, 1f);
            shot = projectile.position().toString();
        }

        // Every frame is drawn at partial tick 1, so positions and the camera are never
        // interpolated between ticks as the game does.
        camera.update(runsNormally -> 1f);
        HitResult hit = player.raycastHitResult(1f, player);
        AvatarRenderState state = new AvatarRenderState();
        renderer.extractRenderState(copy, state, 1f);
        model.setupAnim(state);
        return String.format(Locale.ROOT, "client %s | server %s | copy %s | speed %.3f | hitbox %s | camera %s roll %.1f"
                        + " | crosshair %s %s | model body %.1f head %.1f arms %.1f/%.1f | shot %s",
                lean(player), lean(serverPlayer), lean(copy),
                player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), serverPlayer.getBoundingBox(),
                camera.position(), camera.roll(), hit.getType(), hit.getLocation(), roll("body"), roll("head"),
                roll("left_arm"), roll("right_arm"), shot);
    }

    private static String lean(Player player) {
        if (!(player instanceof PeekStateHolder holder)) return "-";
        return String.format(Locale.ROOT, "%s %.2f", holder.peek$getDirection(), holder.peek$getLeanProgress());
    }

    private double roll(String part) {
        ModelPart modelPart = model.root().getChild(part);
        return Math.toDegrees(modelPart.zRot);
    }
}
