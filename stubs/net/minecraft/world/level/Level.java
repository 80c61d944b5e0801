// Stand-in for Minecraft's Level (not served here): full blocks placed by the host, with collisions and ray clips.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final boolean clientSide;
    private final List<AABB> blocks = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public void setBlock(int x, int y, int z) {
        blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    public Iterable<AABB> getBlockCollisions(Entity entity, AABB box) {
        return blocks.stream().filter(box::intersects).toList();
    }

    /** The nearest block the ray enters, or a miss at its end. */
    public HitResult clip(ClipContext context) {
        HitResult result = new HitResult(HitResult.Type.MISS, context.to());
        for (AABB block : blocks) {
            Optional<Vec3> hit = block.clip(context.from(), context.to());
            if (hit.isPresent() && (result.getType() == HitResult.Type.MISS
                    || hit.get().distanceToSqr(context.from()) < result.getLocation().distanceToSqr(context.from()))) {
                result = new HitResult(HitResult.Type.BLOCK, hit.get());
            }
        }
        return result;
    }
}
