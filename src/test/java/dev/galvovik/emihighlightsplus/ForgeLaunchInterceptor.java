package dev.galvovik.emihighlightsplus;

import java.util.List;

import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.platform.launcher.LauncherInterceptor;

/**
 * Starts the game once through the Forge stand-in, with every integration's mod at its supported
 * version, and has JUnit load the test classes in the game's class loader, where Mixin wove them.
 */
public final class ForgeLaunchInterceptor implements LauncherInterceptor {
    static final List<String> MODS = List.of("ae2=15.4.9", "refinedstorage=1.12.4", "projecte=1.0.1", "sophisticatedbackpacks=3.20.2");

    private final ClassLoader game;

    public ForgeLaunchInterceptor() throws Exception {
        game = FMLLoader.launch(MODS);
    }

    @Override
    public <T> T intercept(Invocation<T> invocation) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(game);
        try {
            return invocation.proceed();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    @Override
    public void close() {
    }
}
