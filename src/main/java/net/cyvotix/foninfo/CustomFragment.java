/*
 * Shows device details chosen from a spinner in a text view. Positions 1 to 5 run fixed system
 * commands through CMDExecute, position 6 opens a dialog that runs a command the user types, and
 * position 0 does nothing. The spinner listener calls FillExtraInfo, which dispatches to the
 * static fetch methods or to FillCustomInfo. After a custom command, SetCustomText sets the shared
 * notRun flag and moves the spinner back to 0. The fields tv and spinner are usable only after
 * onCreateView has run.
 */
package net.cyvotix.foninfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class CustomFragment extends Fragment {

	public CustomFragment() {
		// Required empty public constructor
	}

	private OnFragmentInteractionListener mListener;
	TextView tv;
	Spinner spinner;
	/**
	 * True only while SetCustomText moves the spinner back to position 0, so a selection callback
	 * in that window skips FillExtraInfo.
	 */
	boolean notRun = false;
	/**
	 * Use this factory method to create a new instance of this fragment.
	 */
	public static CustomFragment newInstance() {
		CustomFragment fragment = new CustomFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_custom, container, false);
		tv = (TextView) view.findViewById(R.id.textView1);

		// The order of the extralist labels must match the case numbers in FillExtraInfo.
		String[] extras = getResources().getStringArray(R.array.extralist);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity()
				.getBaseContext(), android.R.layout.simple_spinner_item, extras);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner = (Spinner) view.findViewById(R.id.spinner1);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int pos, long id) {
				if (!notRun){
				FillExtraInfo(pos);}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("YOUR_TEST_DEVICE_ID")
        .build();
        
        mAdView.loadAd(adRequest);

		return view;
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Interface for passing interactions from this fragment to its host.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * For positions 1 to 3, a null result is shown as the cantexec string; the fetch method
	 * returns null when its command throws IOException. For 4 and 5, the fetch methods return an
	 * empty string on failure, so the view then shows only a newline. Position 0 and any other
	 * value leave the text unchanged.
	 */
	protected void FillExtraInfo(int pos) {
		String s;
		switch (pos) {
		case 1:
			s = fetch_hdd_info();
			tv.setText(s != null ? s + "\n" : getString(R.string.cantexec));
			break;
		case 2:
			s = fetch_mem_info();
			tv.setText(s != null ? s + "\n" : getString(R.string.cantexec));
			break;
		case 3:
			s = fetch_proc_info();
			tv.setText(s != null ? s + "\n" : getString(R.string.cantexec));
			break;
		case 4:
			s = fetch_tel_status() + "\n";
			tv.setText(s);
			break;
		case 5:
			s = fetch_top_status() + "\n";
			tv.setText(s);
			break;
		case 6:
			FillCustomInfo();
			break;
		default:
			break;
		}

	}

	/**
	 * Runs top for one iteration (-n 1), passing the app's files directory path along with the
	 * arguments. Returns the output plus a newline, or an empty string if run throws.
	 */
	public String fetch_top_status() {
		String str = "";
		String path = getActivity().getApplicationContext().getFilesDir()
				.getAbsolutePath();
		CMDExecute cmdexe = new CMDExecute();
		String[] s = { "top", "-n", "1" };
		try {
			str += cmdexe.run(s, path) + "\n";
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return str;
	}

	/**
	 * On Ok, runs the typed command and puts each output line, preceded by a newline, into the
	 * text view. If executeCommand returns null, the view shows cantexec instead. Cancel only
	 * closes the dialog.
	 */
	public void FillCustomInfo() {
		Context ctx = this.getActivity();
		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);

		alert.setTitle("Shell execute");
		alert.setMessage("Enter command:");

		// Set an EditText view to get user input
		final EditText input = new EditText(ctx);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable value = input.getText();
				// Split on runs of spaces with the ends trimmed: "ls -l" and " ls  -l " both give
				// ["ls", "-l"].
				String[] sa = value.toString().trim().split(" +");
				// An empty entry still gives a one-element array holding the empty string, which
				// is passed on as is.
				CMDExecute cmdexe = new CMDExecute();
				cmdexe.checkForRoot();
				String result = "";

				ArrayList<String> res = cmdexe.executeCommand(sa);
				if (res != null) {
					for (String str : res) {
						result+= "\n"+str;
					}
				} else {
					result = getString(R.string.cantexec);
				}
				tv.setText(result);
				// cleaning spinner
				SetCustomText((getString(R.string.executed)) + " " + value);

			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert.show();
	}

	/**
	 * Resetting to position 0 lets a later choice of the custom item register as a new selection;
	 * a spinner gives no callback for re-choosing the position it already shows.
	 */
	public void SetCustomText(String text) {
		notRun = true;
		Toast.makeText(getActivity().getApplicationContext(),
				text,
				Toast.LENGTH_SHORT).show();
		spinner.setSelection(0);
		notRun=false;
	}

	/**
	 * Returns the getprop output plus a newline, or an empty string if run throws IOException.
	 */
	public static String fetch_tel_status() {
		String str = "";
		CMDExecute cmdexe = new CMDExecute();
		try {
			str += cmdexe.run("/system/bin/getprop") + "\n";
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns null when run throws, which FillExtraInfo turns into the cantexec message.
	 * fetch_hdd_info and fetch_proc_info follow the same rule.
	 */
	public static String fetch_mem_info() {
		String result = null;

		CMDExecute execute = new CMDExecute();
		try {
			result = execute.run("/system/bin/cat /proc/meminfo");
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the HDD information from the system
	 */
	public static String fetch_hdd_info() {
		String result = null;

		// Get the Sd card space
		CMDExecute execute = new CMDExecute();
		try {
			result = execute.run("df");
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return result;
	}

	public static String fetch_proc_info() {
		String result = null;
		CMDExecute execute = new CMDExecute();
		try {
			result = execute.run("ps");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
