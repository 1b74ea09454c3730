// Stand-in for Minecraft 1.20.1's AbstractContainerScreen with Forge's patch (SRG names): render
// draws each slot, then the labels, then posts ContainerScreenEvent.Render.Foreground.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;

    protected AbstractContainerScreen(T menu) { f_97732_ = menu; }

    public T m_6262_() { return f_97732_; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background, widgets, hovered-slot highlight and leftPos/topPos offset are left out,
        // unlike vanilla's render.
        for (Slot slot : f_97732_.f_38839_) m_280092_(graphics, slot);
        m_280003_(graphics, mouseX, mouseY);
        MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(this, graphics, mouseX, mouseY));
    }

    protected void m_280092_(GuiGraphics graphics, Slot slot) {
        // Empty slots draw nothing, where vanilla may draw a slot background icon.
        if (slot.m_7993_().m_41619_()) return;
        graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        graphics.m_280302_(Minecraft.m_91087_().f_91062_, slot.m_7993_(), slot.f_40220_, slot.f_40221_, null);
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
}
