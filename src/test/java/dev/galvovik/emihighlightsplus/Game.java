/*
 * Test helpers that set shared game state and build the screens the integration tests run against.
 * reset returns every switch to its default and clears EMI's tree, crafting mode, favorites and
 * inventory reference, along with the player and the screen. require then installs a fresh tree in
 * crafting mode with the given items as synthetic favorites. open makes a screen current, and
 * render, drawn, positions and highlights read back what a GuiGraphics recorded, while each
 * factory builds fixed contents at fixed positions.
 */
package dev.galvovik.emihighlightsplus;

import dev.galvovik.emihighlightsplus.config.ClientConfig;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.bom.MaterialTree;
import dev.emi.emi.runtime.EmiFavorite;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import appeng.api.stacks.AEItemKey;
import appeng.client.gui.me.common.MEStorageScreen;
import appeng.menu.me.common.GridInventoryEntry;
import com.refinedmods.refinedstorage.screen.grid.GridScreen;
import com.refinedmods.refinedstorage.screen.grid.stack.IGridStack;
import com.refinedmods.refinedstorage.screen.grid.stack.ItemGridStack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.gui.GUITransmutation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.client.gui.BackpackScreen;

/** Drives the game the way the player and the other mods would, on the stand-ins. */
final class Game {
    /**
     * One instance shared by all tests; reset replaces the player and screen fields on it, not the
     * object itself.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Four distinct items that the factories place and the tests require.
     */
    static final Item DIAMOND = new Item(), IRON = new Item(), GOLD = new Item(), STICK = new Item();

    private Game() {
    }

    static void reset() {
        // Tests switch integrations off one at a time, so all of them go back to true here, while
        // DEBUG is set to false separately below.
        for (var value : List.of(ClientConfig.ENABLED, ClientConfig.AE2_ENABLED, ClientConfig.RS_ENABLED,
                ClientConfig.PROJECT_E_ENABLED, ClientConfig.SOPHISTICATED_BACKPACKS_ENABLED)) value.set(true);
        ClientConfig.DEBUG.set(false);
        // With no tree and crafting mode off, EmiRequiredIngredientProvider returns an inactive
        // snapshot until require is called.
        BoM.tree = null;
        BoM.craftingMode = false;
        EmiFavorites.syntheticFavorites.clear();
        EmiScreenManager.lastPlayerInventory = null;
        // A new player per test drops any inventory contents and menu left behind by an earlier
        // test.
        MC.f_91074_ = new LocalPlayer();
        MC.f_91080_ = null;
    }

    static ItemStack stack(Item item) {
        return new ItemStack(item, 1);
    }

    /** Puts EMI's recipe tree in crafting mode, still needing the given items. */
    static void require(Item... items) {
        // A new MaterialTree object on every call, so the provider sees a different tree reference
        // and rebuilds even when it holds a cached snapshot.
        BoM.tree = new MaterialTree();
        BoM.craftingMode = true;
        // Favorites are replaced, not appended: require(DIAMOND, GOLD) leaves exactly two
        // favorites, one per item.
        EmiFavorites.syntheticFavorites.clear();
        for (Item item : items) EmiFavorites.syntheticFavorites.add(new EmiFavorite.Synthetic(List.of(EmiStack.of(stack(item)))));
    }

    static <S extends AbstractContainerScreen<?>> S open(S screen) {
        // Sets both the screen in f_91080_ and the player's f_36096_ to the screen's menu, so the
        // EMI filter's check that the menu belongs to the current screen can hold.
        MC.f_91080_ = screen;
        MC.f_91074_.f_36096_ = screen.m_6262_();
        return screen;
    }

    static GuiGraphics render(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    static List<GuiGraphics.Drawn> drawn(GuiGraphics graphics, String kind) {
        return graphics.drawn.stream().filter(drawn -> drawn.kind().equals(kind)).toList();
    }

    static List<List<Integer>> positions(List<GuiGraphics.Drawn> drawn) {
        return drawn.stream().map(each -> List.of(each.x(), each.y())).toList();
    }

    /** The x, y of each highlight drawn when the screen renders. */
    static List<List<Integer>> highlights(AbstractContainerScreen<?> screen) {
        // Highlights are the fill draws recorded when rendering with the mouse at (-1, -1),
        // returned as [x, y] pairs in draw order.
        return positions(drawn(render(screen, -1, -1), "fill"));
    }

    static List<Item> items(EmiPlayerInventory inventory) {
        return inventory.stacks.stream().map(stack -> stack.getItemStack().m_41720_()).toList();
    }

    static void tick() {
        // Posts an END-phase client tick on the Forge bus; ProjectETest relies on it to make the
        // transmutation outputs re-sort.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Routes standard error into a buffer while the action runs and restores the old stream in
     * finally, even if the action throws. Everything the action wrote to standard error is
     * returned.
     */
    static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    static AbstractContainerMenu menu() {
        // An anonymous menu with no slots, which the factories then fill.
        return new AbstractContainerMenu() {
        };
    }

    /** A backpack with DIAMOND at (8, 18) and IRON at (26, 18); the player's DIAMOND at (8, 84). */
    static BackpackScreen backpack() {
        // Storage slots come first and the player's slot last. Only the last is backed by the
        // player's inventory, which is what the Inventory checks in the adapter and in the EMI
        // filter key on.
        AbstractContainerMenu menu = menu();
        SimpleContainer storage = new SimpleContainer(2);
        storage.m_6836_(0, stack(DIAMOND));
        storage.m_6836_(1, stack(IRON));
        menu.f_38839_.add(new Slot(storage, 0, 8, 18));
        menu.f_38839_.add(new Slot(storage, 1, 26, 18));
        MC.f_91074_.m_150109_().m_6836_(0, stack(DIAMOND));
        menu.f_38839_.add(new Slot(MC.f_91074_.m_150109_(), 0, 8, 84));
        return open(new BackpackScreen(menu));
    }

    /** A transmutation table that knows IRON (EMC 100), GOLD (50) and DIAMOND (10). */
    static GUITransmutation transmutation() {
        // The knowledge values give ProjectE's default output order IRON, GOLD, DIAMOND (EMC 100,
        // 50, 10), which ProjectETest expects when nothing is required.
        TransmutationInventory inventory = new TransmutationInventory();
        inventory.knowledge.put(new ItemInfo(IRON), 100L);
        inventory.knowledge.put(new ItemInfo(GOLD), 50L);
        inventory.knowledge.put(new ItemInfo(DIAMOND), 10L);
        GUITransmutation screen = open(new GUITransmutation(new TransmutationContainer(inventory)));
        inventory.updateClientTargets();
        return screen;
    }

    /** An ME terminal holding IRON x50, GOLD x30 and DIAMOND x10. */
    static MEStorageScreen<?> terminal() {
        MEStorageScreen<?> screen = open(new MEStorageScreen<>(menu()));
        // Posting the entries in this order gives the terminal its default view IRON, GOLD,
        // DIAMOND, which AE2Test asserts.
        screen.postUpdate(List.of(new GridInventoryEntry(AEItemKey.of(stack(IRON)), 50),
                new GridInventoryEntry(AEItemKey.of(stack(GOLD)), 30), new GridInventoryEntry(AEItemKey.of(stack(DIAMOND)), 10)));
        return screen;
    }

    static IGridStack gridStack(Item item, int quantity) {
        // Each grid stack gets a random UUID, so two stacks of the same item are separate entries.
        return new ItemGridStack(UUID.randomUUID(), stack(item), quantity);
    }

    /** A grid whose view got its first snapshot: IRON x50 at (8, 20), DIAMOND x10 at (26, 20). */
    static GridScreen grid() {
        GridScreen screen = open(new GridScreen(menu()));
        // setStacks supplies the view's full snapshot; RefinedStorageTest shows that a view draws
        // nothing until it has received one.
        screen.getView().setStacks(List.of(gridStack(IRON, 50), gridStack(DIAMOND, 10)));
        return screen;
    }

    static List<Object> gridItems(GridScreen screen) {
        // Casts each entry's ingredient to ItemStack, so every grid entry is expected to hold an
        // item.
        return screen.getView().getStacks().stream().map(stack -> (Object) ((ItemStack) stack.getIngredient()).m_41720_()).toList();
    }
}
