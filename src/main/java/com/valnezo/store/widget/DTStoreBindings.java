/*
 * Attaches a StoreDataSource to a keyboard or an edit view by writing the given source into that
 * widget's package-visible dataSource field.
 */
package com.valnezo.store.widget;

import com.valnezo.store.data.source.StoreDataSource;

public class DTStoreBindings
{
	// Source.

	public static void bindKeyboardSource(DTStoreKeyboard keyboard, StoreDataSource source)
	{
		keyboard.dataSource = source;
	}

	public static void bindEditViewSource(DTStoreEditView editView, StoreDataSource source)
	{
		editView.dataSource = source;
	}
}
