// Stand-in for ProjectE 1.0.1's TransmutationInventory: updateClientTargets orders the learned items
// by EMC, highest first, and fills the 16 output slots with the page `searchpage`.
package moze_intel.projecte.gameObjs.container.inventory;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class TransmutationInventory {
    public final Map<ItemInfo, Long> knowledge = new LinkedHashMap<>();
    public final SimpleContainer outputs = new SimpleContainer(16);
    public int searchpage;

    public void updateClientTargets() {
        Comparator<ItemInfo> byEmc = Comparator.comparingLong(knowledge::get);
        List<ItemInfo> targets = knowledge.keySet().stream().sorted(byEmc.reversed()).skip(searchpage * 16L).limit(16).toList();
        for (int i = 0; i < 16; i++) outputs.m_6836_(i, i < targets.size() ? targets.get(i).createStack() : ItemStack.f_41583_);
    }
}
