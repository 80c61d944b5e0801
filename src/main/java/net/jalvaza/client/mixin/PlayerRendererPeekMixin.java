package net.jalvaza.client.mixin;

import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Copies the peek direction and interpolated lean progress from {@link PeekStateHolder} (on the
 * rendered {@link Avatar}) to the duck state on its {@link AvatarRenderState}, so
 * {@link AvatarModelPeekMixin} can animate the model each frame.
 */
@Mixin(AvatarRenderer.class)
public class PlayerRendererPeekMixin {

    @Inject(
            method = "extractRenderState",
            at = @At("TAIL")
    )
    private void peekAndFire$extractPeekState(Avatar avatar, AvatarRenderState state, float partialTick, CallbackInfo ci) {
        // Avatars without peek state leave the render state's peek fields unset.
        if (!(avatar instanceof PeekStateHolder holder)) return;
        // This cast relies on the render-state mixin applying to every AvatarRenderState.
        net.jalvaza.client.peek.PeekRenderStateAccess stateAccess = (net.jalvaza.client.peek.PeekRenderStateAccess) state;
        stateAccess.peekAndFire$setDirection(holder.peek$getDirection());
        float leanPrev = holder.peek$getLeanProgressPrevious();
        float leanCurrent = holder.peek$getLeanProgress();
        // Lean is interpolated here with the frame's partial tick, so the model mixin reads a
        // ready value and does not interpolate again.
        float lean = leanPrev + (leanCurrent - leanPrev) * partialTick;
        stateAccess.peekAndFire$setLeanProgress(lean);
        stateAccess.peekAndFire$setLeanDirection(holder.peek$getLeanDirection());
    }
}
