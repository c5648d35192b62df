package net.cyvotix.foninfo;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Reads the phone's memory, CPU frequencies, storage and system properties.
 */
public class SystemUtils {
	private static final String CPU0_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";
	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB" };

	/** Total RAM in kB, from the MemTotal line of /proc/meminfo. */
	public static int getMemoryTotal() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("MemTotal:"))
					return Integer.parseInt(line.replaceAll("\\D", ""));
			}
		} finally {
			in.close();
		}
		throw new IOException("No MemTotal in /proc/meminfo");
	}

	/** The frequencies of cpu0 in kHz; they throw when the file can't be read. */
	public static int getCPUFrequencyMin() throws IOException {
		return readInt(CPU0_FREQ + "cpuinfo_min_freq");
	}

	public static int getCPUFrequencyMax() throws IOException {
		return readInt(CPU0_FREQ + "cpuinfo_max_freq");
	}

	public static int getCPUFrequencyCurrent() throws IOException {
		return readInt(CPU0_FREQ + "scaling_cur_freq");
	}

	private static int readInt(String file) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(file));
		try {
			return Integer.parseInt(in.readLine().trim());
		} finally {
			in.close();
		}
	}

	/** Bytes in all on the file system that holds path. */
	public static long getStorageTotalSize(String path) {
		StatFs stat = new StatFs(path);
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/** Bytes available on the file system that holds path. */
	public static long getStorageFreeSize(String path) {
		StatFs stat = new StatFs(path);
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableInternalMemorySize() {
		return getStorageFreeSize(Environment.getDataDirectory().getPath());
	}

	/** A short size with its unit, for example "1.5 GB". */
	public static String formatSize(long bytes) {
		double size = bytes;
		int unit = 0;
		while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.#").format(size) + " " + SIZE_UNITS[unit];
	}

	/**
	 * The root paths of the storage volumes the app sees; with removableOnly, only the removable
	 * ones.
	 */
	public static String[] getStorageDirectories(Context ctx, boolean removableOnly) {
		ArrayList<String> roots = new ArrayList<String>();
		for (File dir : ctx.getExternalFilesDirs(null)) {
			if (dir == null || (removableOnly && !Environment.isExternalStorageRemovable(dir)))
				continue;
			String path = dir.getPath();
			int cut = path.indexOf("/Android/");
			roots.add(cut < 0 ? path : path.substring(0, cut));
		}
		return roots.toArray(new String[roots.size()]);
	}

	/** The value of a system property, or "" when it is unset or can't be reached. */
	public static String getSystemProperty(String key) {
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			return (String) get.invoke(systemProperties, key);
		} catch (Exception e) {
			return "";
		}
	}
}
