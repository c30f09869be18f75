package org.fenrenex.android.option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;

/**
 * The options dialog: lists the editable settings and the variant with their current values;
 * choosing one offers its values, and a chosen value is stored at once and reported.
 */
public class AndroidOptionsEditor {

	/**
	 * Readable names of the settings, their values and the variants.
	 */
	public interface Translator {

		/**
		 * The title of a setting; "variant" names the variant.
		 */
		String option(String key);

		/**
		 * The name of a setting's value.
		 */
		String option(String key, String value);

		String variant(Enum<?> variant);
	}

	private final FenreNexActivity activity;

	private final Runnable changed;

	private final GamePreferences preferences;

	private final Enum<?>[] variants;

	private final Translator translator;

	public AndroidOptionsEditor(FenreNexActivity activity, Runnable changed) {
		this.activity = activity;
		this.changed = changed;
		GameApplication application = activity.getGameApplication();
		preferences = application.getPreferences();
		variants = application.getVariantClass().getEnumConstants();
		translator = application.createOptionTranslator();
	}

	public void show() {
		final List<String> keys = new ArrayList<String>(preferences.getEditableKeys());
		keys.add(GamePreferences.VARIANT);
		String[] items = new String[keys.size()];
		for (int i = 0; i < items.length; i++) {
			String key = keys.get(i);
			items[i] = translator.option(key) + ": " + getValueNames(key)[getSelected(key)];
		}
		new AlertDialog.Builder(activity).setTitle(R.string.g4a_options)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choose(keys.get(which));
					}
				}).show();
	}

	/**
	 * Offers the values of a setting; the chosen one is stored, reported and the settings are shown again.
	 */
	private void choose(final String key) {
		new AlertDialog.Builder(activity).setTitle(translator.option(key))
				.setSingleChoiceItems(getValueNames(key), getSelected(key), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (GamePreferences.VARIANT.equals(key)) {
							preferences.setVariant(variants[which]);
						} else {
							preferences.setValue(key, preferences.getValues(key)[which]);
						}
						dialog.dismiss();
						changed.run();
						show();
					}
				}).show();
	}

	private String[] getValueNames(String key) {
		boolean variant = GamePreferences.VARIANT.equals(key);
		String[] names = new String[variant ? variants.length : preferences.getValues(key).length];
		for (int i = 0; i < names.length; i++) {
			names[i] = variant ? translator.variant(variants[i]) : translator.option(key, preferences.getValues(key)[i]);
		}
		return names;
	}

	/**
	 * The index of the current value; with no variant chosen, the first.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private int getSelected(String key) {
		if (GamePreferences.VARIANT.equals(key)) {
			Enum<?> variant = preferences.getVariant((Class) variants[0].getDeclaringClass());
			return variant == null ? 0 : variant.ordinal();
		}
		return Arrays.asList(preferences.getValues(key)).indexOf(preferences.getValue(key));
	}
}
