// Stand-in for AE2 15.4.9's AEItemKey.
package appeng.api.stacks;

import net.minecraft.world.item.ItemStack;

public final class AEItemKey extends AEKey {
    private final ItemStack stack;

    private AEItemKey(ItemStack stack) { this.stack = stack; }

    /**
     * AE2 gives null for an empty stack; this stub wraps it.
     */
    public static AEItemKey of(ItemStack stack) { return new AEItemKey(stack); }

    @Override public ItemStack wrapForDisplayOrFilter() { return stack; }
}
