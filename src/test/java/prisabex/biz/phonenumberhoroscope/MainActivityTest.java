/*
 * Robolectric tests drive the launcher activity through its own views, the way a user would: type
 * a number, tap the horoscope button, then read or click inside the dialog that opens. Helpers
 * launch from the manifest's launcher entry, type and tap, repeat saves, and lay out the history
 * list so its rows can be read as "number|result". Saved history lives in the default shared
 * preferences and survives a relaunch, so a test that needs an empty list clears them first.
 * InterstitialAd.show opens a Dialog, so an interstitial appears as the latest dialog.
 */
package prisabex.biz.phonenumberhoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does: the activity named by the manifest's launcher entry. */
	private static ActivityController<MainActivity> launch() throws Exception {
		return start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<MainActivity> start(Intent intent) throws Exception {
		// Builds whichever class the intent names, so a launcher entry naming the wrong class
		// fails here; the casts are unchecked because that class is known only at run time.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the views and the options menu exist when this
		// returns.
		return (ActivityController<MainActivity>) Robolectric.buildActivity(type, intent).setup();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Types the number, taps the horoscope button and returns the newest dialog shown. */
	private static Dialog horoscope(MainActivity activity, String number) {
		((EditText) activity.findViewById(R.id.txtphonenumber)).setText(number);
		activity.findViewById(R.id.btnhoroscope).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void save(MainActivity activity, String... numbers) {
		for (String number : numbers) {
			// The first save after a resume leaves an interstitial open, but the next call still
			// reads its own dialog because it is the newest one shown.
			horoscope(activity, number).findViewById(R.id.btnSave).performClick();
		}
	}

	private static ListView list(MainActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Without populateItems the ListView creates no child rows, and getChildCount would stay
		// at zero.
		shadowOf(list).populateItems();
		return list;
	}

	/** The rows on screen, each as "number|result". */
	private static List<String> rows(MainActivity activity) {
		ListView list = list(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.lbltelnumber)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.lblresult)).getText());
		}
		return rows;
	}

	/** The drawable resource that the language menu item shows. */
	private static int languageIcon(MainActivity activity) {
		// Compares resource ids, because two drawables cannot be compared directly.
		return shadowOf(shadowOf(activity).getOptionsMenu().findItem(R.id.action_langauge).getIcon()).getCreatedFromResId();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheMainScreenInEnglish() throws Exception {
		MainActivity activity = launch().get();
		assertTrue(activity.getApplication() instanceof GlobalApplication);
		assertEquals("Horoscope", ((Button) activity.findViewById(R.id.btnhoroscope)).getText().toString());
		assertEquals("", ((TextView) activity.findViewById(R.id.lblerror)).getText().toString());
		assertEquals(0, list(activity).getChildCount());
	}

	@Test
	public void horoscopeShowsTheNumberAsTypedAndTheResultOfItsDigitsModulo80() throws Exception {
		Dialog dialog = horoscope(launch().get(), "012 345-678");
		assertTrue(dialog.isShowing());
		assertEquals("012 345-678", text(dialog, R.id.lblphonenumber));
		assertEquals("Fair\nFuture less bright and less hope", text(dialog, R.id.lblresult));
	}

	@Test
	public void badInputShowsAnErrorAndNoDialog() throws Exception {
		MainActivity activity = launch().get();
		TextView error = (TextView) activity.findViewById(R.id.lblerror);
		horoscope(activity, "");
		assertEquals("Please enter a phone number.", error.getText().toString());
		// Letters, symbols with no digits, and an overlong run of digits all get the same message.
		for (String input : new String[] { "012a", "+ -", "12345678901234567890" }) {
			// Clears the label so that each pass proves this input set the message; the input is
			// the assertion's message, so a failure names the input.
			error.setText("");
			horoscope(activity, input);
			assertEquals(input, "Please enter digits only\n(0-9)", error.getText().toString());
		}
		// None of the inputs opened a dialog, so there is no latest dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void saveKeepsTheFiveNewestAndShowsOneInterstitialPerResume() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		Dialog first = horoscope(activity, "1");
		first.findViewById(R.id.btnSave).performClick();
		// The first save in a resume closes the horoscope dialog and opens the interstitial;
		// dismissing it keeps the later same-dialog checks meaningful.
		assertFalse(first.isShowing());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertNotSame(first, ad);
		assertTrue(ad.isShowing());
		ad.dismiss();

		for (String number : new String[] { "2", "3", "4", "5", "6" }) {
			Dialog dialog = horoscope(activity, number);
			dialog.findViewById(R.id.btnSave).performClick();
			// No ad follows these saves, so the dismissed horoscope dialog is still the latest
			// one.
			assertSame(dialog, ShadowDialog.getLatestDialog());
		}
		List<String> numbers = new ArrayList<String>();
		for (String row : rows(activity)) {
			numbers.add(row.substring(0, row.indexOf('|')));
		}
		// The list is newest first and keeps five entries, so "1" has been dropped.
		assertEquals(Arrays.asList("6", "5", "4", "3", "2"), numbers);
		assertEquals("", ((EditText) activity.findViewById(R.id.txtphonenumber)).getText().toString());

		// A pause and resume allows one more interstitial, which the next save shows.
		controller.pause().resume();
		Dialog next = horoscope(activity, "7");
		next.findViewById(R.id.btnSave).performClick();
		assertNotSame(next, ShadowDialog.getLatestDialog());
	}

	@Test
	public void closeSavesNothing() throws Exception {
		MainActivity activity = launch().get();
		Dialog dialog = horoscope(activity, "123");
		dialog.findViewById(R.id.btnClose).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", ((EditText) activity.findViewById(R.id.txtphonenumber)).getText().toString());
		assertEquals(0, list(activity).getChildCount());
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void historyComesBackAfterARestartInAlternatingColours() throws Exception {
		// Per the test names, the results use the number modulo 80: 81 gives 1 and 2 gives 2.
		save(launch().get(), "81", "2");
		MainActivity restarted = launch().get();
		// After the relaunch the rows are read back from preferences, newest first.
		assertEquals(Arrays.asList("2|Fair\nHas Luck and Bad, can not get much benefit", "81|Excellent\nGood progress, can win"),
				rows(restarted));
		ListView list = list(restarted);
		// The first and second rows get different backgrounds.
		assertEquals(0x30FF0000, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
		assertEquals(0x300000FF, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
	}

	@Test
	public void deleteRemovesJustThatRow() throws Exception {
		for (int position = 0; position < 5; position++) {
			// History persists across launches, so each pass clears it to start from the same five
			// rows.
			prefs().edit().clear().commit();
			MainActivity activity = launch().get();
			save(activity, "1", "2", "3", "4", "5");
			List<String> expected = rows(activity);
			// Deleting at each position in turn checks the first row, the middle rows and the last
			// row.
			list(activity).getChildAt(position).findViewById(R.id.imgdelete).performClick();
			expected.remove(position);
			assertEquals(expected, rows(activity));
		}
		// The last pass left four rows, so deleting from the top counts down from 3 to 0.
		MainActivity activity = launch().get();
		for (int left = 3; left >= 0; left--) {
			list(activity).getChildAt(0).findViewById(R.id.imgdelete).performClick();
			assertEquals(left, rows(activity).size());
		}
	}

	@Test
	public void languageMenuTogglesKhmerAndRestarts() throws Exception {
		MainActivity english = launch().get();
		save(english, "78");
		assertEquals(R.drawable.english, languageIcon(english));
		shadowOf(english).clickMenuItem(R.id.action_langauge);
		// Toggling finishes the activity and starts it again rather than updating it in place.
		assertTrue(english.isFinishing());
		// The default differs from the expected value, so a missing key fails the check.
		assertEquals(1, prefs().getInt(Perferences.PREF_LANGUAGE, 0));

		// The restarted activity is built from the intent that the old one started.
		MainActivity khmer = start(shadowOf(english).getNextStartedActivity()).get();
		// 012 345-678 reads as 12345678, and 12345678 mod 80 = 78, the same index as the saved
		// number 78, so both show the same entry.
		String entry = Html.fromHtml(khmer.resultlists[78]).toString();
		assertEquals("ទំនាយ", ((Button) khmer.findViewById(R.id.btnhoroscope)).getText().toString());
		assertEquals(Arrays.asList("78|" + entry), rows(khmer));
		Dialog dialog = horoscope(khmer, "012 345-678");
		assertEquals(entry, text(dialog, R.id.lblresult));
		// Khmer results are set in the activity's own typeface.
		assertSame(khmer.KhmerFont, ((TextView) dialog.findViewById(R.id.lblresult)).getTypeface());
		assertEquals(R.drawable.khmer, languageIcon(khmer));

		shadowOf(khmer).clickMenuItem(R.id.action_langauge);
		// A second toggle goes back to 0; this default is 1, so only a stored 0 passes.
		assertEquals(0, prefs().getInt(Perferences.PREF_LANGUAGE, 1));
	}

	@Test
	public void storeMenuItemsOpenTheMarket() throws Exception {
		MainActivity activity = launch().get();
		shadowOf(activity).clickMenuItem(R.id.action_check_updates);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=prisabex.biz.phonenumberhoroscope", intent.getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_more);
		assertEquals("market://search?q=pub:Example Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adsFollowTheLifecycle() throws Exception {
		ActivityController<MainActivity> controller = launch();
		assertTrue(controller.get().findViewById(R.id.adView) instanceof AdView);
		// Steps through every lifecycle callback so that the banner's pause, resume and destroy
		// calls run without error.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void preferencesScreenIsRegisteredAndOpens() throws Exception {
		// getActivityInfo throws if the manifest has no entry for the class, so this call is
		// itself the check.
		RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), Perferences.class), 0);
		assertFalse(Robolectric.buildActivity(Perferences.class).setup().get().isFinishing());
	}
}
