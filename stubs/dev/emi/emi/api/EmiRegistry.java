// Stand-in for EMI's EmiRegistry: the mod registers nothing in it.
package dev.emi.emi.api;

public interface EmiRegistry {}
