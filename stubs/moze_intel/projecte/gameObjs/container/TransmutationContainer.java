// Stand-in for ProjectE 1.0.1's TransmutationContainer: the 16 output slots of its inventory.
package moze_intel.projecte.gameObjs.container;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotOutput;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class TransmutationContainer extends AbstractContainerMenu {
    public final TransmutationInventory transmutationInventory;

    public TransmutationContainer(TransmutationInventory inventory) {
        transmutationInventory = inventory;
        // This stub has only output slots, while ProjectE's container also adds input, lock and
        // player slots.
        for (int i = 0; i < 16; i++) f_38839_.add(new SlotOutput(inventory, i, 8 + 18 * (i % 4), 18 + 18 * (i / 4)));
    }
}
