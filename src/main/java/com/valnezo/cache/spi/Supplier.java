package com.valnezo.cache.spi;

/**
 * This interface helps create a proper result.
 *
 */
public interface Supplier<T> {

    /**
     * Produces a value on demand, such as a default.
     */
    T get();
}
