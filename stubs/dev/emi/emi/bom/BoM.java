// Stand-in for EMI's BoM: the recipe tree and whether it is in crafting mode.
package dev.emi.emi.bom;

public final class BoM {
    public static MaterialTree tree;
    public static boolean craftingMode;

    private BoM() {}
}
