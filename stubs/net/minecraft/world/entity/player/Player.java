// Stand-in for Minecraft 1.20.1's Player (SRG names): its inventory and open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player {
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu f_36096_;

    public Inventory m_150109_() { return inventory; }
}
