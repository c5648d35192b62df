package net.cyvotix.foninfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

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
		ListAdapter rows = ((ListView) main.findViewById(R.id.list)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
			System.out.println(row.get("title") + "\n  " + String.valueOf(row.get("descr")).replace("\n", "\n  "));
		}
	}
}
