// Stand-in for AE2 15.4.9's AEKeyRendering: draws a key as its display stack.
package appeng.api.client;

import appeng.api.stacks.AEKey;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public final class AEKeyRendering {
    private AEKeyRendering() {}

    public static void drawInGui(Minecraft minecraft, GuiGraphics graphics, int x, int y, AEKey what) {
        graphics.m_280480_(what.wrapForDisplayOrFilter(), x, y);
    }
}
