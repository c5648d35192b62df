package net.cyvotix.foninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomFragmentTest {
	MainActivity main;
	Spinner spinner;
	TextView text;

	@Before
	public void openExtras() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_extras);
		shadowOf(Looper.getMainLooper()).idle();
		spinner = (Spinner) main.findViewById(R.id.spinner1);
		text = (TextView) main.findViewById(R.id.textView1);
	}

	private String choose(int pos) {
		spinner.setSelection(pos);
		shadowOf(Looper.getMainLooper()).idle();
		return text.getText().toString();
	}

	@Test
	public void extrasShowEachCommandsOutput() {
		assertTrue(choose(1).startsWith("Filesystem"));
		assertTrue(choose(2).startsWith("MemTotal:"));
		assertTrue(choose(3).contains("PID"));
		assertTrue(choose(4).matches("(?s)\\[.+\\]: \\[.*"));
		assertTrue(choose(5).matches("(?s)top - .*PID.*"));
	}

	@Test
	public void shellCommandRunsAndResetsTheSpinner() {
		choose(6);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(" echo  'one   two' ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Runs of spaces are one separator; with root, su's shell then takes the quotes.
		assertEquals(CMDExecuteTest.ROOT ? "\none two" : "\n'one two'", text.getText().toString());
		assertEquals(main.getString(R.string.executed) + "  echo  'one   two' ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, spinner.getSelectedItemPosition());
	}
}
