package net.cyvotix.foninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {
	static final String[] KEYS = { "Main", "CPU", "Sensors", "Files", "Mem", "Proc", "Prop" };
	ExportActivity export;

	@Before
	public void open() {
		export = Robolectric.buildActivity(ExportActivity.class).setup().get();
	}

	private void click(int id) {
		export.findViewById(id).performClick();
	}

	@Test
	public void allChecksEveryBoxAndExportsThemAsHtml() {
		assertEquals(View.GONE, export.findViewById(R.id.tvWarn).getVisibility());
		click(R.id.btnAll);
		LinearLayout boxes = (LinearLayout) export.findViewById(R.id.checkboxes);
		assertEquals(KEYS.length, boxes.getChildCount());
		for (int i = 0; i < boxes.getChildCount(); i++)
			assertTrue(((CheckBox) boxes.getChildAt(i)).isChecked());
		assertEquals(View.VISIBLE, export.findViewById(R.id.tvWarn).getVisibility());

		click(R.id.btnExport);
		assertEquals(Activity.RESULT_OK, shadowOf(export).getResultCode());
		Intent result = shadowOf(export).getResultIntent();
		for (String key : KEYS)
			assertTrue(key, result.getBooleanExtra(key, false));
		assertTrue(result.getBooleanExtra("HTML", false));
		assertTrue(export.isFinishing());
	}

	@Test
	public void exportNeedsACheckedBoxAndGivesTheChosenForm() {
		click(R.id.btnExport);
		assertEquals(export.getString(R.string.nothing_checked), ShadowToast.getTextOfLatestToast());
		assertFalse(export.isFinishing());

		click(R.id.cbCPU);
		click(R.id.rbText);
		click(R.id.btnExport);
		Intent result = shadowOf(export).getResultIntent();
		assertTrue(result.getBooleanExtra("CPU", false));
		assertFalse(result.getBooleanExtra("Main", true));
		assertFalse(result.getBooleanExtra("HTML", true));
	}

	@Test
	public void cancelGivesCanceled() {
		click(R.id.btnCancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(export).getResultCode());
		assertTrue(export.isFinishing());
	}
}
