// Stand-in for Minecraft's DeltaTracker (not served here): how far a frame lies between two ticks.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
