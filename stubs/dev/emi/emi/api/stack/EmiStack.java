// Stand-in for EMI's EmiStack: wraps an item stack.
package dev.emi.emi.api.stack;

import net.minecraft.world.item.ItemStack;

public final class EmiStack {
    private final ItemStack stack;

    private EmiStack(ItemStack stack) { this.stack = stack; }

    public static EmiStack of(ItemStack stack) { return new EmiStack(stack); }

    public ItemStack getItemStack() { return stack; }
}
