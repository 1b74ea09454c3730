// Stand-in for AE2 15.4.9's ME terminal screen: nine repo slots; renderSlot draws the key with
// AEKeyRendering, then the stored amount at z 200.
package appeng.client.gui.me.common;

import appeng.api.client.AEKeyRendering;
import appeng.menu.me.common.GridInventoryEntry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class MEStorageScreen<C extends AbstractContainerMenu> extends AbstractContainerScreen<C> {
    private final Repo repo = new Repo();

    public MEStorageScreen(C menu) {
        super(menu);
        for (int i = 0; i < 9; i++) menu.f_38839_.add(new RepoSlot(repo, i, 8 + 18 * i, 18));
    }

    /** What the grid sends the terminal: all of its entries. */
    public void postUpdate(List<GridInventoryEntry> entries) { repo.handleUpdate(entries); }

    public void updateBeforeRender() {}

    @Override
    protected void m_280092_(GuiGraphics graphics, Slot slot) {
        if (!(slot instanceof RepoSlot repoSlot) || repoSlot.getEntry() == null) {
            super.m_280092_(graphics, slot);
            return;
        }
        AEKeyRendering.drawInGui(Minecraft.m_91087_(), graphics, slot.f_40220_, slot.f_40221_, repoSlot.getEntry().getWhat());
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0, 0, 200);
        graphics.m_280488_(Minecraft.m_91087_().f_91062_, Long.toString(repoSlot.getEntry().getStoredAmount()), slot.f_40220_, slot.f_40221_, 0xFFFFFF);
        graphics.m_280168_().m_85849_();
    }
}
