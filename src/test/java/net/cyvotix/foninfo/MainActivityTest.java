package net.cyvotix.foninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Map<String, String> rows(Activity main) {
		ListAdapter adapter = ((ListView) main.findViewById(R.id.list)).getAdapter();
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
			rows.put((String) row.get("title"), (String) row.get("descr"));
		}
		return rows;
	}

	@Test
	public void glActivityPassesItsStringsAndRealSizeToMainActivity() {
		GLActivity gl = Robolectric.buildActivity(GLActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		Intent next = shadowOf(gl).getNextStartedActivity();
		DisplayMetrics real = new DisplayMetrics();
		gl.getWindowManager().getDefaultDisplay().getRealMetrics(real);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Unknown", next.getStringExtra(GLActivity.RENDER));
		assertEquals("1.0", next.getStringExtra(GLActivity.VERSION));
		assertEquals(real.widthPixels, next.getIntExtra(GLActivity.SIZEX, 0));
		assertEquals(real.heightPixels, next.getIntExtra(GLActivity.SIZEY, 0));
		assertTrue(gl.isFinishing());
	}

	private static MainActivity withPlayServices(int versionCode) {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		gms.setLongVersionCode(versionCode);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void devicePageShowsThePlayServicesVersion() {
		MainActivity main = withPlayServices(8487000);
		assertEquals(8487000, main.googleAPIver);
		assertEquals("8.4.87", rows(main).get(main.getString(R.string.googleapi)));
		assertEquals(android.os.Build.MODEL, rows(main).get(main.getString(R.string.model)));
	}

	@Test
	public void devicePageSplitsPlayServicesVersionsFromTenOn() {
		MainActivity main = withPlayServices(12451000);
		assertEquals("12.4.51", rows(main).get(main.getString(R.string.googleapi)));
		main = withPlayServices(244735035);
		assertEquals("24.47.35", rows(main).get(main.getString(R.string.googleapi)));
	}

	@Test
	public void devicePageShowsNaWithoutPlayServices() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("N/A", rows(main).get(main.getString(R.string.googleapi)));
	}

	@Test
	public void rootedEntryComesFromSu() {
		ShadowBuild.setTags("release-keys");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(main.getString(CMDExecuteTest.ROOT ? R.string.yes : R.string.no),
				rows(main).get(main.getString(R.string.rooted)));
	}

	@Test
	public void sensorsPageListsTheSensors() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensor).setName("Accelerometer");
		shadowOf(sensor).setMaximumRange(19.6f);
		shadowOf((SensorManager) main.getSystemService(Activity.SENSOR_SERVICE)).addSensor(sensor);

		shadowOf(main).clickMenuItem(R.id.action_sensors);
		String descr = rows(main).get("Accelerometer");
		assertTrue(descr, descr.contains(main.getString(R.string.range) + " 19.6"));
	}

	@Test
	public void cpuAndMemoryPageShowsThisMachine() throws Exception {
		Intent intent = new Intent().putExtra("rend", "Renderer X").putExtra("vend", "Vendor Y")
				.putExtra("vers", "OpenGL ES 3.2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 512 * 1024, 0, 256 * 1024);
		File card = main.getExternalFilesDirs(null)[0];
		ShadowEnvironment.setExternalStorageRemovable(card, true);
		String cardRoot = card.getPath().substring(0, card.getPath().indexOf("/Android/"));
		ShadowStatFs.registerStats(cardRoot, 1024, 0, 3 * 256);
		ShadowSystemProperties.override("sys.usb.state", "mtp,adb");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 300L * 1024 * 1024;
		shadowOf((ActivityManager) main.getSystemService(Activity.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		shadowOf(main).clickMenuItem(R.id.action_cpu);
		Map<String, String> rows = rows(main);

		List<String> cpuinfo = Files.readAllLines(new File("/proc/cpuinfo").toPath());
		long processors = cpuinfo.stream().filter(l -> l.matches("processor\\s*:.*")).count();
		String present = new String(Files.readAllBytes(new File("/sys/devices/system/cpu/present").toPath())).trim();
		long presentCount = present.contains("-") ? Long.parseLong(present.split("-")[1]) + 1 : processors;
		String cpu = rows.get(main.getString(R.string.cpu));
		assertTrue(cpu, cpu.endsWith(main.getString(R.string.cores2) + " " + presentCount + "/" + processors));
		assertTrue(rows.get(main.getString(R.string.freq)).matches("Max: \\d+ MHz\nMin: \\d+ MHz\nCurrent: \\d+ MHz"));
		assertEquals("Vendor Y\nRenderer X", rows.get(main.getString(R.string.gpu)));
		assertEquals("OpenGL ES 3.2", rows.get(main.getString(R.string.glver)));
		String memTotal = Files.readAllLines(new File("/proc/meminfo").toPath()).get(0);
		assertTrue(memTotal, memTotal.matches("MemTotal: +\\d+ kB"));
		assertEquals("Total: " + Long.parseLong(memTotal.split(" +")[1]) / 1024 + "Mb\nAvailable: 300Mb",
				rows.get(main.getString(R.string.sysram)));
		assertEquals("Total: 2 GB\nAvailable: 1 GB", rows.get(main.getString(R.string.inthdd)));
		assertEquals("Total: 4 MB\nAvailable: 3 MB", rows.get(main.getString(R.string.exthdd)));
		assertEquals("mtp,adb", rows.get(main.getString(R.string.usbmode)));
	}

	@Test
	public void reportHoldsTheChosenSectionsOnly() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensor).setName("Light <ambient>");
		shadowOf((SensorManager) main.getSystemService(Activity.SENSOR_SERVICE)).addSensor(sensor);

		File html = export(main, new Intent().putExtra("Sensors", true).putExtra("Mem", true)
				.putExtra("Main", false).putExtra("HTML", true), "report.html");
		String page = new String(Files.readAllBytes(html.toPath()), "UTF-8");
		assertEquals(html.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(page, page.indexOf("<h2>Sensors</h2>") < page.indexOf("<h2>Memory (meminfo)</h2>"));
		assertTrue(page, page.contains("<b>Light &lt;ambient&gt;</b>"));
		assertTrue(page, page.matches("(?s).*<pre>MemTotal:.*</pre>.*"));
		assertFalse(page, page.contains(main.getString(R.string.model)));

		File text = export(main, new Intent().putExtra("Main", true).putExtra("Prop", true), "report.txt");
		String report = new String(Files.readAllBytes(text.toPath()), "UTF-8");
		assertTrue(report, report.startsWith("== Device ==\n\n" + main.getString(R.string.model) + "\n"));
		assertTrue(report, report.contains("== Properties (getprop) ==\n\n["));
		assertFalse(report, report.contains("<") || report.contains("Sensors"));
	}

	@Test
	public void cancelledExportWritesNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_export);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, main.getExternalFilesDir(null).list().length);
	}

	private static File export(MainActivity main, Intent result, String name) {
		shadowOf(main).clickMenuItem(R.id.action_export);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ExportActivity.class.getName(), request.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
		return new File(main.getExternalFilesDir(null), name);
	}
}
