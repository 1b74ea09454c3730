// Stand-in for ProjectE 1.0.1's ItemInfo: an item as the transmutation knowledge holds it.
package moze_intel.projecte.api;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemInfo(Item item) {
    public static ItemInfo fromStack(ItemStack stack) { return new ItemInfo(stack.m_41720_()); }

    public ItemStack createStack() { return new ItemStack(item, 1); }
}
