package net.cyvotix.foninfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/**
 * Starts the app as the phone would: GLActivity, then the MainActivity intent it sends, and prints
 * the rows of the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		GLActivity gl = Robolectric.buildActivity(GLActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent intent = shadowOf(gl).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		for (Map.Entry<String, String> row : MainActivityTest.rows(main).entrySet())
			System.out.println(row.getKey() + "\n  " + row.getValue().replace("\n", "\n  "));
	}
}
