// Stand-in for EMI's EmiFavorite and its synthetic kind, which EMI makes for what the tree still needs.
package dev.emi.emi.runtime;

import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

public class EmiFavorite {
    private final List<EmiStack> stacks;

    public EmiFavorite(List<EmiStack> stacks) { this.stacks = List.copyOf(stacks); }

    public List<EmiStack> getEmiStacks() { return stacks; }

    public static class Synthetic extends EmiFavorite {
        public Synthetic(List<EmiStack> stacks) { super(stacks); }
    }
}
