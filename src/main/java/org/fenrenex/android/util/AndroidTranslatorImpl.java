package org.fenrenex.android.util;

import android.content.Context;

/**
 * Placeholder until the options editor lands.
 */
public class AndroidTranslatorImpl {

	public static <T> T createTranslator(Class<T> type, Context context) {
		return null;
	}
}
