// Stand-in for Minecraft's ModelPart (not served here): a rotated part of a model with named children.
package net.minecraft.client.model.geom;

import java.util.Map;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart getChild(String name) {
        return children.get(name);
    }

    public void resetPose() {
        xRot = yRot = zRot = 0f;
        children.values().forEach(ModelPart::resetPose);
    }
}
