/*
 * Preference screen whose onCreate only forwards to the superclass, plus shared key constants for
 * five stored items, five matching result indexes and the language.
 */
package prisabex.biz.phonenumberhoroscope;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Perferences extends PreferenceActivity {

	/**
	 * Each key's string equals its constant name, and saved values are looked up by that string,
	 * so changing a string loses values stored under the old one.
	 */
	public static final String PREF_ITEM1 = "PREF_ITEM1";
	public static final String PREF_ITEM2 = "PREF_ITEM2";
	public static final String PREF_ITEM3 = "PREF_ITEM3";
	public static final String PREF_ITEM4 = "PREF_ITEM4";
	public static final String PREF_ITEM5 = "PREF_ITEM5";

	public static final String PREF_ITEM_RESULTINDEX1 = "PREF_ITEM_RESULTINDEX1";
	public static final String PREF_ITEM_RESULTINDEX2 = "PREF_ITEM_RESULTINDEX2";
	public static final String PREF_ITEM_RESULTINDEX3 = "PREF_ITEM_RESULTINDEX3";
	public static final String PREF_ITEM_RESULTINDEX4 = "PREF_ITEM_RESULTINDEX4";
	public static final String PREF_ITEM_RESULTINDEX5 = "PREF_ITEM_RESULTINDEX5";

	/**
	 * MainActivity.onCreate loads GlobalApplication's in-memory language from this key.
	 */
	public static final String PREF_LANGUAGE = "PREF_LANGUAGE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No preferences are added here, so the screen shows only what the superclass provides.
		super.onCreate(savedInstanceState);
	}
}
