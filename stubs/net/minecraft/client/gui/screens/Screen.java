// Stand-in for Minecraft 1.20.1's Screen (SRG names).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Screen {
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
