// Stand-in for Sophisticated Backpacks' backpack screen, over any menu of storage and player slots.
package net.p3pp3rf1y.sophisticatedbackpacks.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class BackpackScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public BackpackScreen(AbstractContainerMenu menu) { super(menu); }
}
