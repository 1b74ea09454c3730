// Stand-in for Refined Storage 1.12.4's ItemGridStack.
package com.refinedmods.refinedstorage.screen.grid.stack;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public class ItemGridStack implements IGridStack {
    private final UUID id;
    private final ItemStack stack;
    private int quantity;

    public ItemGridStack(UUID id, ItemStack stack, int quantity) { this.id = id; this.stack = stack; this.quantity = quantity; }

    @Override public UUID getId() { return id; }

    @Override public Object getIngredient() { return stack; }

    @Override public int getQuantity() { return quantity; }

    /**
     * In this stub grow changes a separate count, while Refined Storage grows the stack's own
     * count.
     */
    @Override public void grow(int by) { quantity += by; }
}
