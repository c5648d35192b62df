/*
 * Lets the user choose which sections of device information to export and returns the choice to
 * the calling activity as a result intent. exportClick stores seven boolean extras plus an HTML
 * flag, and finishes with RESULT_OK only when at least one box is checked. cancelClick finishes
 * with RESULT_CANCELED and no data, and allClick ticks the boxes.
 */
package net.cyvotix.foninfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

public class ExportActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expoprt);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_expoprt, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no further action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void cancelClick(View v) {
		setResult(RESULT_CANCELED, null);
		finish();
	}

	/**
	 * Only CheckBox views that are direct children of the checkboxes layout are ticked; other
	 * children are skipped. tvWarn is then made visible.
	 */
	public void allClick(View v) {
		LinearLayout ctr = (LinearLayout) findViewById(R.id.checkboxes);
		int count = ctr.getChildCount();

		for (int i = 0; i < count; i++) {
			View view = ctr.getChildAt(i);
			if (view instanceof CheckBox)
				((CheckBox) view).setChecked(true);
		}
		findViewById(R.id.tvWarn).setVisibility(View.VISIBLE);
	}

	public void exportClick(View v) {
		Intent intent = new Intent();
		// ok turns true once any box is checked. For example, if only Mem is checked, Mem is true,
		// the other six extras are false, and ok is true.
		boolean ok = false;
		CheckBox cb = ((CheckBox) findViewById(R.id.cbMain));
		ok = (ok || cb.isChecked());
		intent.putExtra("Main", cb.isChecked());
		cb = ((CheckBox) findViewById(R.id.cbCPU));
		ok = (ok || cb.isChecked());
		intent.putExtra("CPU", cb.isChecked());
		cb = ((CheckBox) findViewById(R.id.cbSensors));
		ok = (ok || cb.isChecked());
		intent.putExtra("Sensors", cb.isChecked());
		cb = ((CheckBox) findViewById(R.id.cbFiles));
		ok = (ok || cb.isChecked());
		intent.putExtra("Files", cb.isChecked());
		cb = ((CheckBox) findViewById(R.id.cbMem));
		ok = (ok || cb.isChecked());
		intent.putExtra("Mem", cb.isChecked());
		cb = ((CheckBox) findViewById(R.id.cbProc));
		ok = (ok || cb.isChecked());
		intent.putExtra("Proc", cb.isChecked());
		cb = ((CheckBox) findViewById(R.id.cbProp));
		ok = (ok || cb.isChecked());
		intent.putExtra("Prop", cb.isChecked());

		// With nothing checked, the activity stays open and the filled intent is discarded.
		if (ok == false) {
			Toast.makeText(this, getString(R.string.nothing_checked),
					Toast.LENGTH_SHORT).show();
		} else {
			RadioButton rb = (RadioButton) findViewById(R.id.rbHTML);
			// HTML is true when the HTML radio button is selected and false otherwise.
			intent.putExtra("HTML", rb.isChecked());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
