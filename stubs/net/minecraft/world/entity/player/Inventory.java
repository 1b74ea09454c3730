// Stand-in for Minecraft 1.20.1's player Inventory (SRG names): the 36 main stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /**
     * Slots past 35 throw here, while Minecraft's Inventory maps them to armor and offhand.
     */
    @Override public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }

    @Override public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
}
