// Stand-in for AE2 15.4.9's AEKey: what a terminal entry holds.
package appeng.api.stacks;

import net.minecraft.world.item.ItemStack;

public abstract class AEKey {
    public abstract ItemStack wrapForDisplayOrFilter();
}
