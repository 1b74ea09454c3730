// Stand-in for AE2 15.4.9's GridInventoryEntry: a key and its stored amount.
package appeng.menu.me.common;

import appeng.api.stacks.AEKey;

public class GridInventoryEntry {
    private final AEKey what;
    private final long storedAmount;

    public GridInventoryEntry(AEKey what, long storedAmount) { this.what = what; this.storedAmount = storedAmount; }

    public AEKey getWhat() { return what; }

    public long getStoredAmount() { return storedAmount; }
}
