// Stand-in for Refined Storage 1.12.4's IGridStack: one grid entry.
package com.refinedmods.refinedstorage.screen.grid.stack;

import java.util.UUID;

public interface IGridStack {
    UUID getId();

    Object getIngredient();

    int getQuantity();

    void grow(int by);
}
