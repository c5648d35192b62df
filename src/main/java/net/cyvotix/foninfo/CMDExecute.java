package net.cyvotix.foninfo;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs shell commands and returns what they print on standard output.
 */
public class CMDExecute {
	/** Set by checkForRoot; executeCommand then runs the command through su. */
	private boolean rooted = false;

	/**
	 * Runs a command line, split on spaces as Runtime.exec(String) does. Each output line ends
	 * with "\n".
	 */
	public String run(String command) throws IOException {
		return join(read(Runtime.getRuntime().exec(command)));
	}

	public String run(String[] args, String workdir) throws IOException {
		return join(read(new ProcessBuilder(args).directory(new File(workdir)).start()));
	}

	/**
	 * True when su gives a root shell, that is when "su -c id" exits 0.
	 */
	public boolean checkForRoot() {
		try {
			Process p = Runtime.getRuntime().exec(new String[] { "su", "-c", "id" });
			read(p);
			rooted = p.exitValue() == 0;
		} catch (IOException e) {
			rooted = false;
		}
		return rooted;
	}

	/**
	 * Returns the output lines, or null when the command cannot be started.
	 */
	public ArrayList<String> executeCommand(String[] args) {
		try {
			if (rooted)
				args = new String[] { "su", "-c", TextUtils.join(" ", args) };
			return read(Runtime.getRuntime().exec(args));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Reads the process's output to the end and waits for it to exit. */
	private static ArrayList<String> read(Process p) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		try {
			String line;
			while ((line = in.readLine()) != null)
				lines.add(line);
			p.waitFor();
		} catch (InterruptedException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		return lines;
	}

	private static String join(ArrayList<String> lines) {
		StringBuilder sb = new StringBuilder();
		for (String line : lines)
			sb.append(line).append("\n");
		return sb.toString();
	}
}
