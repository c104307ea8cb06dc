/*
 * Supplies the current wall-clock time in epoch milliseconds, boxed as a Long.
 */
package com.valnezo.cache.promotion;

import com.valnezo.cache.spi.Supplier;

final class CurrentTimeSupplier implements Supplier {

	@Override
	public Object get() {
		return now();
	}

	public Long now() {
		return System.currentTimeMillis();
	}

}
