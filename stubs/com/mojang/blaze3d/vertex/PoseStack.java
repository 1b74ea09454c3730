// Stand-in for Minecraft 1.20.1's PoseStack (SRG names): keeps the stack of translations only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

public class PoseStack {
    public final ArrayDeque<float[]> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new float[3]); }

    public void m_85836_() { poses.push(poses.peek().clone()); }

    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("pose stack underflow");
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x; pose[1] += y; pose[2] += z;
    }

    public float z() { return poses.peek()[2]; }
}
