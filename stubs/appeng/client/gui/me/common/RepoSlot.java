// Stand-in for AE2 15.4.9's RepoSlot: a terminal slot showing the repo's view entry at its index.
package appeng.client.gui.me.common;

import appeng.menu.me.common.GridInventoryEntry;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class RepoSlot extends Slot {
    private final Repo repo;
    private final int offset;

    public RepoSlot(Repo repo, int offset, int x, int y) { super(null, offset, x, y); this.repo = repo; this.offset = offset; }

    public GridInventoryEntry getEntry() { return repo.get(offset); }

    @Override
    public ItemStack m_7993_() { return getEntry() == null ? ItemStack.f_41583_ : getEntry().getWhat().wrapForDisplayOrFilter(); }
}
