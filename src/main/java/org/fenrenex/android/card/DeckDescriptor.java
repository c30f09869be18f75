package org.fenrenex.android.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A deck's images of one card size: drawables named g4a_cards, g4a_joker, g4a_back, g4a_empty,
 * g4a_shadow and g4a_faces followed by the suffix. The cards image holds 13 columns of faces and 4
 * rows of suits.
 */
public class DeckDescriptor {

	private final String suffix;

	private final int width;

	private final int height;

	public DeckDescriptor(String suffix, int width, int height) {
		this.suffix = suffix;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Bitmap loadCards(Context context) {
		return load(context, "g4a_cards");
	}

	public Bitmap loadJoker(Context context) {
		return load(context, "g4a_joker");
	}

	public Bitmap loadBack(Context context) {
		return load(context, "g4a_back");
	}

	public Bitmap loadEmpty(Context context) {
		return load(context, "g4a_empty");
	}

	public Bitmap loadShadow(Context context) {
		return load(context, "g4a_shadow");
	}

	public Bitmap loadFaces(Context context) {
		return load(context, "g4a_faces");
	}

	private Bitmap load(Context context, String name) {
		int id = context.getResources().getIdentifier(name + suffix, "drawable", context.getPackageName());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), id, options);
	}
}
