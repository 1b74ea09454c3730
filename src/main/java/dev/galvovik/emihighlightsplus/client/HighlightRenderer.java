package dev.galvovik.emihighlightsplus.client;

import net.minecraft.client.gui.GuiGraphics;

public final class HighlightRenderer {
    /** The highlight is drawn above the item, which sits below z 200. */
    private static final float HIGHLIGHT_Z = 250.0F;
    private static final int COLOR = 0x6600FF66;
    /** Vanilla draws the item decorations (count, bar) at z 200. */
    public static final int DECORATION_Z = 200;

    public void render(GuiGraphics graphics, int x, int y) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0, 0, HIGHLIGHT_Z);
        try {
            graphics.m_280509_(x, y, x + 16, y + 16, COLOR);
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    public void renderDecorationLayer(GuiGraphics graphics, Runnable layer) {
        renderDecorationLayer(graphics, decorationOffset(DECORATION_Z), layer);
    }

    public void renderDecorationLayer(GuiGraphics graphics, float z, Runnable layer) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0, 0, z);
        try {
            layer.run();
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

    /** The lift that puts a layer drawn at z just above the highlight. */
    public static float decorationOffset(int z) {
        return Math.max(0.0F, HIGHLIGHT_Z + 1.0F - z);
    }
}
