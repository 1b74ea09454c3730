// Stand-in for ProjectE 1.0.1's transmutation output slot.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.inventory.Slot;

public class SlotOutput extends Slot {
    /**
     * A plain slot here, while ProjectE's output slot refuses placed items.
     */
    public SlotOutput(TransmutationInventory inventory, int index, int x, int y) { super(inventory.outputs, index, x, y); }
}
