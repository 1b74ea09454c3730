/*
 * Holds one circuit breaker per optional mod integration, shared by all code touching that mod.
 * The first failure logs a warning naming the integration and disables only that integration until
 * restart.
 */
package dev.galvovik.emihighlightsplus.client.compat;

import dev.galvovik.emihighlightsplus.EmiHighlightsPlus;

import java.util.function.Predicate;

public enum OptionalCompatGuard {
    AE2("AE2"),
    RS("Refined Storage"),
    PROJECT_E("ProjectE");

    private final CompatibilityCircuitBreaker breaker;

    OptionalCompatGuard(String name) {
        breaker = new CompatibilityCircuitBreaker(failure -> EmiHighlightsPlus.LOGGER.warn(
                "{} compatibility failed; EH integration disabled until Minecraft restarts", name, failure));
    }

    public boolean available() {
        return breaker.available();
    }

    public void fail(Throwable failure) {
        breaker.fail(failure);
    }

    public <T> boolean classify(Predicate<T> predicate, T entry) {
        return breaker.classify(predicate, entry);
    }
}
