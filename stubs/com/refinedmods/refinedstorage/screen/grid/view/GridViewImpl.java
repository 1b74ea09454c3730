// Stand-in for Refined Storage 1.12.4's GridViewImpl: keeps the entries by id; sort lists them by
// getActiveSort (largest quantity first).
package com.refinedmods.refinedstorage.screen.grid.view;

import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GridViewImpl implements IGridView {
    protected final Map<UUID, IGridStack> map = new HashMap<>();
    private List<IGridStack> stacks = List.of();

    @Override public List<IGridStack> getStacks() { return stacks; }

    @Override
    public void setStacks(List<IGridStack> stacks) {
        map.clear();
        for (IGridStack stack : stacks) map.put(stack.getId(), stack);
        sort();
    }

    @Override
    public void postChange(IGridStack stack, int delta) {
        IGridStack existing = map.get(stack.getId());
        if (existing == null) map.put(stack.getId(), stack);
        else existing.grow(delta);
        if (map.get(stack.getId()).getQuantity() <= 0) map.remove(stack.getId());
        sort();
    }

    @Override
    public void sort() { stacks = map.values().stream().sorted(getActiveSort()).toList(); }

    private Comparator<IGridStack> getActiveSort() {
        // Fixed here to quantity descending with ties broken by id, where Refined Storage sorts by
        // the grid's settings.
        return Comparator.comparingInt(IGridStack::getQuantity).reversed().thenComparing(IGridStack::getId);
    }
}
