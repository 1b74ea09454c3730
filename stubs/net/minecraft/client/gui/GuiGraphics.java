// Stand-in for Minecraft 1.20.1's GuiGraphics (SRG names), a renderer stand-in: it keeps the pose
// stack and records what was filled and drawn, at which z, so a run can read it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** One recorded draw: what kind, what was drawn, where, and at which z. */
    public record Drawn(String kind, Object what, int x, int y, float z) {}

    private final PoseStack pose = new PoseStack();
    public final List<Drawn> drawn = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { record("fill", color, x1, y1, 0); }

    public void m_280480_(ItemStack stack, int x, int y) { record("item", stack, x, y, 150); }

    /** Vanilla draws the item decorations at z 200. */
    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) { record("decorations", stack, x, y, 200); }

    public int m_280488_(Font font, String text, int x, int y, int color) { record("text", text, x, y, 0); return x; }

    public void m_280153_(Font font, ItemStack stack, int x, int y) { record("tooltip", stack, x, y, 400); }

    private void record(String kind, Object what, int x, int y, float z) { drawn.add(new Drawn(kind, what, x, y, pose.z() + z)); }
}
