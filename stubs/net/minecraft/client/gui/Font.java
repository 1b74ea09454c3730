// Stand-in for Minecraft 1.20.1's Font: nothing is really rendered.
package net.minecraft.client.gui;

public class Font {}
