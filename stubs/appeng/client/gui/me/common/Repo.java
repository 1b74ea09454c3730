// Stand-in for AE2 15.4.9's terminal Repo: updateView rebuilds the view sorted by getComparator
// (largest stored amount first).
package appeng.client.gui.me.common;

import appeng.menu.me.common.GridInventoryEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Repo {
    private final List<GridInventoryEntry> entries = new ArrayList<>();
    private final ArrayList<GridInventoryEntry> view = new ArrayList<>();

    public void handleUpdate(List<GridInventoryEntry> update) {
        entries.clear();
        entries.addAll(update);
        updateView();
    }

    public void updateView() {
        view.clear();
        view.addAll(entries);
        view.sort(getComparator());
    }

    private Comparator<? super GridInventoryEntry> getComparator() {
        // A fixed order in this stub, where AE2 takes the order from the terminal's sort settings.
        return Comparator.comparingLong(GridInventoryEntry::getStoredAmount).reversed();
    }

    public GridInventoryEntry get(int index) { return index < view.size() ? view.get(index) : null; }
}
