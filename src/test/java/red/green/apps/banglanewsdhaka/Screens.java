package red.green.apps.banglanewsdhaka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user would: from the launcher, into each activity that a screen starts.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Saves the area code (none when null), runs the launcher and returns the screen it opens.
     */
    public static Activity launch(String areaCode) {
        if (areaCode != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(SplashScreen.areaIdKey, areaCode).commit();
        }
        return follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    /**
     * Starts the activity that the given one started last.
     */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(next, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
