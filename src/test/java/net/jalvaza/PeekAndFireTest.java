/*
 * Exercises the peek mod end to end on a fresh game from Loader.start for every play or inside
 * call, so static state such as the key list and the packet queue starts empty each time. The play
 * helper feeds word lines to the game, one tick each, and the tests match the text of the returned
 * status lines. The inside helper instead loads a nested Runnable through that loader, so its
 * assertions see the transformed player, level and geometry classes. Expected numbers are lean
 * progress, movement speed, hitbox, camera, crosshair, model roll and shot values after a known
 * count of ticks.
 */
package net.jalvaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Loader;
import net.jalvaza.network.PeekDirectionPayload;
import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekGeometry;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * Each test loads the mod into a new game through the stand-in loader, so the mixins are applied by the Mixin library
 * and the entrypoints are called from fabric.mod.json. The status line is the one the README describes.
 */
class PeekAndFireTest {
    /** The client reads the keys at the end of its tick, so with Z held for five ticks every side reaches full lean. */
    static final String[] LEFT_HELD = {"left", "left", "left", "left", "left"};

    @SuppressWarnings("unchecked")
    private static List<String> play(String... lines) throws Exception {
        // The game object comes from the new class loader, so it can only be reached through
        // Function rather than as this test's Minecraft type.
        Function<String, String> game = (Function<String, String>)
                Loader.start().loadClass(Minecraft.class.getName()).getConstructor().newInstance();
        List<String> statuses = new ArrayList<>();
        for (String line : lines) statuses.add(game.apply(line));
        return statuses;
    }

    /**
     * Final tick's status, where the full-lean values are read after five held ticks.
     */
    private static String last(List<String> statuses) {
        return statuses.get(statuses.size() - 1);
    }

    /** Runs a check in the loader's class loader, where the game and mod classes are the transformed ones. */
    private static void inside(Class<? extends Runnable> check) throws Exception {
        ((Runnable) Loader.start().loadClass(check.getName()).getConstructor().newInstance()).run();
    }

    /** The status part that follows a label, e.g. "server LEFT 0.32" gives "LEFT 0.32". */
    private static List<String> part(String label, List<String> statuses) {
        // The leading .* is greedy, so the last occurrence of the label wins, and a status in
        // which the label does not appear comes back whole instead of failing.
        return statuses.stream().map(s -> s.replaceAll(".*\\b" + label + " (\\S+ \\S+) .*", "$1")).toList();
    }

    @Test
    void loaderAppliesTheMixinsAndCallsBothEntrypoints() throws Exception {
        // The initialize message is printed during Loader.start, which inside calls, so standard
        // error must be swapped before it; the finally puts it back even when a check in Loaded
        // throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            inside(Loaded.class);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Peek And Fire initialized!"));
    }

    public static class Loaded implements Runnable {
        @Override
        public void run() {
            // One mapping per peek key; the count is exact only because KeyMapping.ALL is a new
            // static list in each loader.
            assertEquals(2, KeyMapping.ALL.size());
            // A plain Player only implements PeekStateHolder when the mixin was applied to it.
            assertTrue(new Player(new Level(true)) instanceof PeekStateHolder);
        }
    }

    @Test
    void zPeeksLeftXPeeksRightAndBothCancelOut() throws Exception {
        // After one tick the client shows LEFT but still 0.00, because the keys are read after its
        // own tick, while the server receives the packet and then ticks to 0.32.
        assertTrue(play("left").get(0).startsWith("client LEFT 0.00 | server LEFT 0.32"));
        assertTrue(play("right").get(0).startsWith("client RIGHT 0.00 | server RIGHT 0.32"));
        assertTrue(play("left right").get(0).startsWith("client NONE 0.00 | server NONE 0.00"));
    }

    @Test
    void aBlockBesideTheUpperBodyRefusesThePeek() throws Exception {
        // At yaw 0 a left lean moves the box toward +x, so a block at 1,65,0 sits beside the upper
        // body on the lean side.
        assertTrue(play("block 1 65 0 left").get(0).startsWith("client NONE 0.00 | server NONE 0.00"));
        // Free for the box leaned once; a test from the already leaned box would hit it and make the lean flicker.
        String free = "yaw 75.5 block 1 65 1 left";
        // Each line repeats the yaw and block, so all five ticks see one world; progress runs
        // 0.32, 0.64, 0.96, 1.00, 1.00.
        assertTrue(last(play(free, free, free, free, free)).startsWith("client LEFT 1.00 | server LEFT 1.00"));
    }

    @Test
    void serverSetsTheReceivedDirectionAndIdsOutsideTheRangeGiveNone() throws Exception {
        inside(Received.class);
    }

    public static class Received implements Runnable {
        @Override
        public void run() {
            ServerPlayer player = new ServerPlayer(new Level(false));
            // Ids 1 and 2 give LEFT and RIGHT; 3 and -1 give NONE even right after a valid side,
            // so an out-of-range id clears the side instead of keeping it.
            assertEquals(PeekDirection.RIGHT, receive(player, 2));
            assertEquals(PeekDirection.NONE, receive(player, 3));
            assertEquals(PeekDirection.LEFT, receive(player, 1));
            assertEquals(PeekDirection.NONE, receive(player, -1));
        }

        private static PeekDirection receive(ServerPlayer player, int id) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            // The payload is encoded here and decoded by the registered codec in receive, as a
            // sent packet would be.
            PeekDirectionPayload.CODEC.encode(buffer, new PeekDirectionPayload(id));
            ServerPlayNetworking.receive(player, PeekDirectionPayload.TYPE, buffer);
            return ((PeekStateHolder) player).peek$getDirection();
        }
    }

    @Test
    void leanSteps032ToFullSlowsBy25PercentAndDropsTheSlowdownAtZero() throws Exception {
        List<String> statuses = play("left", "left", "left", "left", "left", "", "", "", "", "");
        // Lean rises by 0.32 a tick and is capped at 1.00; after release the direction reads NONE
        // at once and progress falls by 0.32 (0.68, 0.36, 0.04) until it clamps at 0.00.
        assertEquals(List.of("LEFT 0.32", "LEFT 0.64", "LEFT 0.96", "LEFT 1.00", "LEFT 1.00",
                "NONE 0.68", "NONE 0.36", "NONE 0.04", "NONE 0.00", "NONE 0.00"), part("server", statuses));
        // At full lean the client's speed is 0.075, a quarter below the 0.100 it returns to once
        // progress is back at zero.
        assertTrue(statuses.get(4).contains("speed 0.075"));
        assertTrue(last(statuses).startsWith("client NONE 0.00") && last(statuses).contains("speed 0.100"));
    }

    @Test
    void switchingSideEasesBackThroughZeroFirst() throws Exception {
        List<String> statuses = play("left", "left", "left", "left", "right", "right", "right", "right", "right");
        // Four left ticks reach 1.00; on switching, the direction is RIGHT at once but progress
        // first eases down by 0.32 to 0.00, and only the tick after that leans right to 0.32.
        assertEquals(List.of("RIGHT 0.68", "RIGHT 0.36", "RIGHT 0.04", "RIGHT 0.00", "RIGHT 0.32"),
                part("server", statuses.subList(4, 9)));
        // At 0.68 the box is still shifted 0.68 × 0.6 ≈ 0.41 to the left: 0.20 + 0.41 = 0.61 and
        // 0.80 + 0.41 = 1.21.
        assertTrue(statuses.get(4).contains("hitbox 0.61,64.00,0.20..1.21,65.80,0.80"));
    }

    @Test
    void theServerRefusesAPeekIntoAWallAndTheOtherClientsCopyDoesNotTest() throws Exception {
        inside(WallTests.class);
    }

    public static class WallTests implements Runnable {
        @Override
        public void run() {
            Level serverLevel = new Level(false), otherClientLevel = new Level(true);
            Player server = new ServerPlayer(serverLevel), copy = new Player(otherClientLevel);
            for (Player player : List.of(server, copy)) {
                player.level().setBlock(1, 65, 0);
                player.setPos(0.5, 64, 0.5);
                ((PeekStateHolder) player).peek$setDirection(PeekDirection.LEFT);
                player.tick();
            }
            // The server player tests the block and drops the lean, while the copy in a client
            // level advances to 0.32 despite the same block.
            assertEquals(PeekDirection.NONE, ((PeekStateHolder) server).peek$getDirection());
            assertEquals(0f, ((PeekStateHolder) server).peek$getLeanProgress());
            assertEquals(0.32f, ((PeekStateHolder) copy).peek$getLeanProgress());
        }
    }

    @Test
    void theOtherClientsCopyLeansWithTheServer() throws Exception {
        // The copy only learns the lean through the entity data taken from the server player each
        // tick.
        assertEquals("LEFT 1.00", last(part("copy", play(LEFT_HELD))));
    }

    @Test
    void theHitboxMoves06ToTheLeft() throws Exception {
        // At yaw 0 full lean shifts the box 0.6 along +x: 0.20..0.80 becomes 0.80..1.40.
        assertTrue(last(play(LEFT_HELD)).contains("hitbox 0.80,64.00,0.20..1.40,65.80,0.80"));
    }

    @Test
    void aShotStartsFromTheLeanedSpot() throws Exception {
        // The projectile is placed at the server player's eye, so its spot shows that eye shifted
        // from x 0.5 to 1.10 at eye height 65.62.
        assertTrue(last(play("left", "left", "left", "left", "left shoot")).endsWith("shot 1.10,65.62,0.50"));
    }

    @Test
    void theCameraSlides06AndRolls6Degrees() throws Exception {
        // The camera sits at the same shifted eye, 0.5 + 0.6 = 1.10, and rolls 6 degrees at full
        // lean.
        assertTrue(last(play(LEFT_HELD)).contains("camera 1.10,65.62,0.50 roll 6.0"));
    }

    @Test
    void theCameraSlideStops01ShortOfABlock() throws Exception {
        inside(CameraClamp.class);
    }

    public static class CameraClamp implements Runnable {
        @Override
        public void run() {
            Level level = new Level(true);
            level.setBlock(1, 65, 0);
            Vec3 origin = new Vec3(0.5, 65.62, 0.5);
            // The offset of 0.6 from x 0.5 would enter the block whose face is at x 1; it is cut
            // to stop 0.1 short: 1.0 − 0.1 − 0.5 = 0.4.
            assertEquals(0.4, PeekGeometry.clampOffsetToCollision(level, null, origin, new Vec3(0.6, 0, 0), 0.1).x, 1e-9);
        }
    }

    @Test
    void theCrosshairCastsFromTheLeanedEye() throws Exception {
        List<String> statuses = play("block 1 65 3", "left", "left", "left", "left", "left");
        // Unleaned, the cast from x 0.5 passes beside the block at x 1 and ends at z 5.00, 4.5
        // ahead of the eye.
        assertTrue(statuses.get(0).contains("crosshair MISS 0.50,65.62,5.00"));
        // Leaned, the cast starts at x 1.10, inside the block's x span, and hits its near face at
        // z 3.00.
        assertTrue(last(statuses).contains("crosshair BLOCK 1.10,65.62,3.00"));
    }

    @Test
    void theEyeStaysUnshiftedOutsideTheCrosshairCast() throws Exception {
        inside(EyeOutsideCast.class);
    }

    public static class EyeOutsideCast implements Runnable {
        @Override
        public void run() {
            Minecraft game = new Minecraft();
            for (String line : LEFT_HELD) game.apply(line);
            // Even at full lean getEyePosition keeps x at 0.5, so the shift belongs to the camera
            // and the crosshair cast rather than to the eye.
            assertEquals(0.5, game.player.getEyePosition(1f).x);
        }
    }

    @Test
    void theModelLeansToThePeekSide() throws Exception {
        // Left lean rolls body and arms 10 degrees and head 15, and right lean does the same with
        // the sign flipped, matching the keyframe angles of the peek clips.
        assertTrue(last(play(LEFT_HELD)).contains("model body 10.0 head 15.0 arms 10.0/10.0"));
        assertTrue(last(play("right", "right", "right", "right", "right"))
                .contains("model body -10.0 head -15.0 arms -10.0/-10.0"));
    }

    @Test
    void resolveHitTestBoxPicksTheHalfARayEntersAndTheLowerOnAMiss() throws Exception {
        inside(HitTestBox.class);
    }

    public static class HitTestBox implements Runnable {
        private static final AABB REAL = new AABB(0.2, 64, 0.2, 0.8, 65.8, 0.8);

        @Override
        public void run() {
            Player player = new ServerPlayer(new Level(false));
            // With no peek the very same box object is returned, whatever the ray.
            assertSame(REAL, resolve(player, 1.1, 65.5));
            ((PeekStateHolder) player).peek$setDirection(PeekDirection.LEFT);
            // Four ticks bring the lean to 1.00, so the upper half is fully shifted.
            for (int tick = 0; tick < 4; tick++) player.tick();
            // The box is split at half its height, 64 + 1.8 / 2 = 64.90; the lower half stays put
            // and the upper half moves 0.6 to 0.80..1.40.
            String lower = "0.20,64.00,0.20..0.80,64.90,0.80";
            assertEquals(lower, resolve(player, 0.5, 64.5).toString());
            assertEquals("0.80,64.90,0.20..1.40,65.80,0.80", resolve(player, 1.1, 65.5).toString());
            // A ray at x 3 misses both halves and falls back to the lower one.
            assertEquals(lower, resolve(player, 3, 65.5).toString());
        }

        private static AABB resolve(Player player, double x, double y) {
            // Each ray crosses the player's column along z from -5 to 5 at the given x and y.
            return PeekGeometry.resolveHitTestBox(player, REAL, new Vec3(x, y, -5), new Vec3(x, y, 5), 0.6f, 0);
        }
    }
}
