package org.fenrenex.android.option;

/**
 * Placeholder until the options editor lands.
 */
public class AndroidOptionsEditor {

	public interface Translator {
	}
}
