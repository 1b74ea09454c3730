// Stand-in for Minecraft 1.20.1's Slot (SRG names): one index of a container, at x and y.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int f_40219_;
    public final Container f_40218_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        f_40218_ = container; f_40219_ = slot; f_40220_ = x; f_40221_ = y;
    }

    public ItemStack m_7993_() { return f_40218_.m_8020_(f_40219_); }

    public boolean m_6659_() { return true; }

    public boolean m_8010_(Player player) { return true; }
}
