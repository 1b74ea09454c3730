// Stand-in for Refined Storage 1.12.4's BaseScreen: renderItem draws an item, its decorations when
// asked, and its quantity with renderQuantity.
package com.refinedmods.refinedstorage.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class BaseScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected BaseScreen(T menu) { super(menu); }

    public abstract void renderForeground(GuiGraphics graphics, int mouseX, int mouseY);

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { renderForeground(graphics, mouseX, mouseY); }

    public void renderItem(GuiGraphics graphics, int x, int y, ItemStack stack, boolean overlay, String text, int textColor) {
        graphics.m_280480_(stack, x, y);
        if (overlay) graphics.m_280302_(Minecraft.m_91087_().f_91062_, stack, x, y, "");
        if (text != null) renderQuantity(graphics, x, y, text, textColor);
    }

    public void renderQuantity(GuiGraphics graphics, int x, int y, String qty, int color) {
        graphics.m_280168_().m_85836_();
        // Only the lift to z 300 is kept, with no half-size text scaling as Refined Storage uses
        // without its large-font option.
        graphics.m_280168_().m_252880_(0, 0, 300);
        graphics.m_280488_(Minecraft.m_91087_().f_91062_, qty, x, y, color);
        graphics.m_280168_().m_85849_();
    }
}
