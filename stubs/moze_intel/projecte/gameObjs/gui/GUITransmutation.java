// Stand-in for ProjectE 1.0.1's transmutation table screen.
package moze_intel.projecte.gameObjs.gui;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * Adds nothing to the base screen, unlike ProjectE's, which has a search box.
 */
public class GUITransmutation extends AbstractContainerScreen<TransmutationContainer> {
    public GUITransmutation(TransmutationContainer menu) { super(menu); }
}
