/*
 * One-way switch: available stays true until the first fail call, which reports once through the
 * supplied consumer; classify runs a predicate only while available and turns its exceptions into
 * a trip.
 */
package dev.galvovik.emihighlightsplus.client.compat;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Fails one optional integration closed for the current session.
 */
public final class CompatibilityCircuitBreaker {
    private final Consumer<Throwable> report;
    private volatile boolean failed;

    public CompatibilityCircuitBreaker(Consumer<Throwable> report) {
        this.report = report;
    }

    public boolean available() {
        return !failed;
    }

    public void fail(Throwable failure) {
        Throwable cause = failure;
        // Reflection and static-initializer wrappers are peeled off so the checks below see the
        // underlying error.
        while ((cause instanceof InvocationTargetException
                || cause instanceof ExceptionInInitializerError) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        // JVM-level errors and thread termination are rethrown instead of being recorded as a
        // compat failure.
        if (cause instanceof VirtualMachineError fatal) throw fatal;
        if (cause instanceof ThreadDeath death) throw death;
        // The lock makes check-and-set atomic, so concurrent failures report exactly once; the
        // failure is reported as passed in, wrappers included.
        synchronized (this) {
            if (failed) return;
            failed = true;
        }
        report.accept(failure);
    }

    public <T> boolean classify(Predicate<T> predicate, T entry) {
        if (!available()) return false;
        try {
            return predicate.test(entry);
        } catch (RuntimeException | LinkageError failure) {
            fail(failure);
            return false;
        }
    }
}
