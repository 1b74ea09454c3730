// Stand-in for EMI's MaterialTree: only its batch count is read.
package dev.emi.emi.bom;

public class MaterialTree {
    public long batches = 1;
}
