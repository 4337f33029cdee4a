/*
 * Holds a process-wide language index and first-load flag in static fields, which any code reads
 * or replaces through static getters and setters.
 */
package prisabex.biz.phonenumberhoroscope;

import android.app.Application;

public class GlobalApplication extends Application {
	private static int language;
	private static boolean firstload;

	@Override
	public void onCreate() {
		super.onCreate();
		// Values live only in memory, so each new process starts again at 1 and true until
		// something calls a setter.
		language = 1;
		firstload = true;
	}

	public static int getLanguage() {
		return language;
	}

	public static boolean getFirstLoad() {
		return firstload;
	}

	public static void setLanguage(int idx) {
		GlobalApplication.language = idx;
	}
	public static void setFirstLoad(boolean firstload) {
		GlobalApplication.firstload = firstload;
	}
}
