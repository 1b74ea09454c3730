// Stand-in for Refined Storage 1.12.4's GridScreen: draws its view's stacks in rows of nine and
// the tooltip of the hovered one.
package com.refinedmods.refinedstorage.screen.grid;

import com.refinedmods.refinedstorage.screen.BaseScreen;
import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;
import com.refinedmods.refinedstorage.screen.grid.view.GridViewImpl;
import com.refinedmods.refinedstorage.screen.grid.view.IGridView;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class GridScreen extends BaseScreen<AbstractContainerMenu> {
    private IGridView view = new GridViewImpl();

    public GridScreen(AbstractContainerMenu menu) { super(menu); }

    public IGridView getView() { return view; }

    public void setView(IGridView view) { this.view = view; }

    public boolean canSort() { return true; }

    public void tick(int x, int y) {}

    @Override
    public void renderForeground(GuiGraphics graphics, int mouseX, int mouseY) {
        List<IGridStack> stacks = view.getStacks();
        // Every stack is drawn, nine per row, with no scrolling or visible-row limit as Refined
        // Storage's grid has.
        for (int i = 0; i < stacks.size(); i++) {
            int x = 8 + 18 * (i % 9), y = 20 + 18 * (i / 9);
            renderItem(graphics, x, y, (ItemStack) stacks.get(i).getIngredient(), true, Integer.toString(stacks.get(i).getQuantity()), 0xFFFFFF);
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) drawGridTooltip(graphics, stacks.get(i), mouseX, mouseY);
        }
    }

    public void drawGridTooltip(GuiGraphics graphics, IGridStack stack, int mouseX, int mouseY) {
        graphics.m_280153_(Minecraft.m_91087_().f_91062_, (ItemStack) stack.getIngredient(), mouseX, mouseY);
    }
}
