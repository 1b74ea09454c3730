// Stand-in for Refined Storage 1.12.4's IGridView.
package com.refinedmods.refinedstorage.screen.grid.view;

import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;

import java.util.List;

public interface IGridView {
    List<IGridStack> getStacks();

    void setStacks(List<IGridStack> stacks);

    void postChange(IGridStack stack, int delta);

    void sort();
}
