// Stand-in for EMI's EmiFavorites: the synthetic favorites of the recipe tree.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

public final class EmiFavorites {
    public static final List<EmiFavorite.Synthetic> syntheticFavorites = new ArrayList<>();

    private EmiFavorites() {}
}
