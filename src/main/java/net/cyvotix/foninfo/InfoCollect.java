/*
 * Gathers hardware and system facts about the running Android device and turns each topic
 * (sensors, CPU/memory/storage, general device data) into a list of maps with a "title" and a
 * "descr" string. ParseCPUInfo reads /proc/cpuinfo and /sys/devices/system/cpu/present through
 * CMDExecute and stores the results in fields that createMemList later prints, so it has to run
 * first or the defaults appear. createMainList sets isTablet from the default orientation before
 * GetDisplayInfo reads it, and GetDisplayInfo may then set it again from the screen diagonal. The
 * other values come from Build, system services, PackageManager features, SystemUtils and extras
 * on the activity's launch Intent.
 */
package net.cyvotix.foninfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoCollect {
    /**
     * The activity supplies system services, the window manager, its launch Intent and its own
     * resource configuration.
     */
    Activity mAct;
    /**
     * Application context taken from mAct in the constructor; used for string lookups, resources,
     * the package manager and the camera service.
     */
    Context mCtx;
    /**
     * Written by createMainList and again by GetDisplayInfo, so its final value depends on that
     * call order.
     */
    private boolean isTablet = false;

    /**
     * Holds the highest "processor" index plus one after ParseCPUInfo; it stays 0 until then.
     */
    int coresCount = 0; // количество ядер по данным /proc/cpuinfo

    /**
     * Resolves a string resource through the application context, so every label in the lists
     * follows the app's current locale.
     */
    public String getString(int id) {
        return mCtx.getString(id);
    }

    /**
     * Name of the system property whose value names the runtime library; getCurrentRuntimeValue
     * compares it with the three library names below.
     */
    private static final String SELECT_RUNTIME_PROPERTY = "persist.sys.dalvik.vm.lib";
    private static final String LIB_DALVIK = "libdvm.so";
    private static final String LIB_ART = "libart.so";
    private static final String LIB_ART_D = "libartd.so";

    /**
     * The activity must be non-null, because its application context is read right away.
     */
    public InfoCollect(Activity act) {
        mAct = act;
        mCtx = mAct.getApplicationContext();
    }

    /**
     * Builds one map per sensor reported for TYPE_ALL, with the sensor name as title and vendor,
     * power draw, maximum range and resolution joined by newlines as descr.
     */
    public List<Map<String, ?>> createSensorsList() {
        SensorManager mSensorManager = (SensorManager) mAct.getSystemService(mAct.SENSOR_SERVICE);

        List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        List<Map<String, ?>> sensors = new ArrayList<Map<String, ?>>();
        for (Sensor s : deviceSensors) {
            // Entries whose type is zero or negative are left out of the list.
            if (s.getType() <= 0) continue;
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("title", s.getName());
            m.put("descr", mCtx.getString(R.string.vendor) + " " + s.getVendor() + "\n" + getString(R.string.power) + " "
                    + s.getPower() + "mA\n" + getString(R.string.range) + " " + s.getMaximumRange() + "\n"
                    + getString(R.string.resol) + " " + s.getResolution());
            sensors.add(m);
        }

        return sensors;
    }

    /**
     * Parsed from the "0-N" range in the present file; ParseCPUInfo falls back to coresCount when
     * the file has no dash.
     */
    int presentCoresCount = 0; // количество ядер по данным /sys/devices/system/cpu/present
    /**
     * These three are static, so values parsed by one instance are seen by every instance and last
     * for the whole process.
     */
    private static String cpuModel = "Unknown"; // модель процессора
    private static String cpuFlags = "Not set"; // флаги процессора
    private static String cpuType = "ARM";
    //Parse /proc/cpuinfo file and detect CPU parameters
    public void ParseCPUInfo() {
        // Scans /proc/cpuinfo line by line as "key: value" pairs and keeps the last value seen for
        // each key of interest, then takes the core count from the present file.
        String[] vals,nvals;
        vals = fetch_cpu_info().split("\n");
        coresCount = 0;
        String cpuVendor = "";
        for (String cpuinfo_line : vals) {
            // Lines shorter than three characters, lines without a colon and pairs with an empty
            // value are skipped. Because only pv[1] is kept, a value that itself contains a colon
            // is cut at that colon.
            if (cpuinfo_line.length() < 3) continue;
            String[] pv = cpuinfo_line.split(":");
            if (pv.length < 2) continue;
            //first field (index = 0) contain param name like processor, cpu family name etc
            String key = pv[0].trim();
            //second field (index = 1) contain param value
            String val = pv[1].trim();
            if (key.length() < 2 || val.length() < 1) continue;
            //get cores count from processor lines.
            if (key.equals("processor")) {
                // Processor lines count from zero. For "processor: 0" through "processor: 3" the
                // maximum is 3, and the increment after the loop gives 4.
                if (Integer.parseInt(val) > coresCount) coresCount = Integer.parseInt(val);
            } else if (key.equals("Processor")) {
                cpuType = val;
            } else if (key.equals("vendor_id")) {//x86
                cpuVendor = val;
            } else if (key.equals("cpu family")) { //x86
                // Only matches if the vendor_id line came earlier in the file. Vendor
                // "GenuineIntel" with family "6" gives "GenuineIntel 6x86".
                if (cpuVendor.equals("GenuineIntel")) cpuType = cpuVendor + " " + val + "x86";
                else cpuType = val;
            } else if (key.equalsIgnoreCase("hardware") || key.equalsIgnoreCase("model name")) {
                cpuModel = val;
            } else if (key.equalsIgnoreCase("features") || key.equalsIgnoreCase("flags")) {
                cpuFlags = val;
            }
        }
        // Turns the highest zero-based index into a count. This also means a file with no
        // processor lines yields 1.
        coresCount += 1;
		/*Получаем количество ядер  процессора из файла /sys/devices/system/cpu/present, чтобы исключить ошибки в /proc/cpuinfo
		Формат файла: "0-7" - то есть 8 ядер*/
        nvals = fetch_cpu_cores(coresCount).split("-");
        if (nvals.length > 1) {
            String val = nvals[1].trim();
            presentCoresCount = Integer.parseInt(val) + 1;
        } else {
            presentCoresCount = coresCount;
        }
    }

    //Узнаем количество ядер в системе из файла /sys/devices/system/cpu/present
    static public String fetch_cpu_cores(int coresDef) {
        // Returns the raw text of the present file. The default "0-(coresDef-1)" is kept only when
        // run throws IOException; for coresDef 4 it is "0-3", which the caller reads back as 4
        // cores.
        CMDExecute cmdexe = new CMDExecute();
        String result = "0-"+(coresDef - 1);
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/present"};
            result = cmdexe.run(args, "/system/bin/");
            Log.i("result", "result=" + result);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    //extract info from /proc/cpuinfo file
    static public String fetch_cpu_info() {
        // Returns the whole /proc/cpuinfo text from CMDExecute. It stays null if run throws
        // IOException, and the split in ParseCPUInfo depends on a non-null result.
        String result = null;
        CMDExecute cmdexe = new CMDExecute();
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            result = cmdexe.run(args, "/system/bin/");
            Log.i("result", "result=" + result);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the CPU, frequency, ABI, feature, GPU, GL, RAM, Java limit, storage and USB entries
     * in that order. It reads the CPU fields filled in by ParseCPUInfo and the GPU strings passed
     * as Intent extras.
     */
    public List<Map<String, ?>> createMemList() {
        List<Map<String, ?>> groups = new ArrayList<Map<String, ?>>();
        int sysram = 0;
        long freeram = 0;

        //Узнаем объем общей и свободной оперативки
        ActivityManager activityManager = (ActivityManager) mAct.getSystemService(mAct.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // If either call throws, the value not yet assigned stays 0 and is shown as 0Mb. availMem
        // is in bytes and is divided twice by 1024 to get MiB.
        try {
            sysram = SystemUtils.getMemoryTotal() / 1024;
            freeram = memoryInfo.availMem / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Получаем информацию о процессоре и GPU
        Intent intent = mAct.getIntent();
        // These extras come from whoever started the activity. A missing extra is null and prints
        // as "null" in the GPU and GL entries.
        String rend = intent.getStringExtra("rend");
        String vend = intent.getStringExtra("vend");
        String vers = intent.getStringExtra("vers");
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("title", getString(R.string.cpu));
        // When the present file reports at least as many cores as cpuinfo, both counts are shown,
        // for example "8/4" when cpuinfo lists only four. Otherwise only the cpuinfo count is
        // shown.
        if (presentCoresCount >= coresCount)
            m.put("descr", cpuType + "\n" + cpuModel + "\n" + getString(R.string.cores2) + " " + presentCoresCount + "/" + coresCount);
        else
            m.put("descr", cpuType + "\n" + cpuModel + "\n" + getString(R.string.cores) + " " + coresCount);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.freq));
        int fmin = 0, fmax = 0, fcur = 0;
        try {
            // Each SystemUtils value is divided by 1000 before the MHz label is added. A failure
            // leaves the remaining values at 0.
            fmin = SystemUtils.getCPUFrequencyMin() / 1000;
            fmax = SystemUtils.getCPUFrequencyMax() / 1000;
            fcur = SystemUtils.getCPUFrequencyCurrent() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.put("descr", getString(R.string.max) + " " + fmax + getString(R.string.mhz) + "\n" + getString(R.string.min) + " " + fmin + getString(R.string.mhz) + "\n" + getString(R.string.cur) + " " + fcur + getString(R.string.mhz));
        groups.add(m);

        String sABI;
        m = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String separator = ", ";
            StringBuilder sbuild = new StringBuilder();
            // Joins the supported ABIs with ", ", adding the separator to every item after the
            // first. For example, arm64-v8a and armeabi-v7a become "arm64-v8a, armeabi-v7a".
            for (String s : Build.SUPPORTED_ABIS) {
                if (sbuild.length() > 0) s = separator + s;
                sbuild.append(s);
            }
            sABI = sbuild.toString();
        } else sABI = Build.CPU_ABI + ", " + Build.CPU_ABI2;

        m.put("title", getString(R.string.instr));
        m.put("descr", sABI);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.cpuext));
        m.put("descr", cpuFlags);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.gpu));
        m.put("descr", vend + "\n" + rend);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.glver));
        m.put("descr", vers);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.sysram));
        m.put("descr", getString(R.string.total) + " " + sysram + "Mb\n" + getString(R.string.avail) + " " + freeram + "Mb");
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.javalim));
        // Heap limit in MiB and the processor count as seen by the Java runtime, which can differ
        // from the cpuinfo count.
        m.put("descr", getString(R.string.javamem) + " " + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "Mb\n" + getString(R.string.javacpu) + " " + Runtime.getRuntime().availableProcessors());
        groups.add(m);

        //Узнаем емкость и объем свободного места внутренней и внешней флешек
        long inthdd=0, inthda=0, exthdd=0, exthda = 0;
        String paths;
        Map<String, Object> msdcard;
        SystemUtils.getAvailableInternalMemorySize();
        File path = Environment.getDataDirectory();
        paths = path.getPath();
        // Below Jelly Bean MR2 the path from the EXTERNAL_STORAGE environment variable replaces
        // the data directory for the internal entry.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            paths = System.getenv("EXTERNAL_STORAGE");
        }
        inthda = SystemUtils.getStorageFreeSize(paths);
        inthdd = SystemUtils.getStorageTotalSize(paths);

        m = new HashMap<>();
        m.put("title", getString(R.string.inthdd));
        m.put("descr", getString(R.string.total)+" "+SystemUtils.formatSize(inthdd)+"\n"+getString(R.string.avail)+" "+SystemUtils.formatSize(inthda));
        groups.add(m);

        // Create new device memory list
        long totS = 0;
        msdcard = new HashMap<>();

        //Get list of removable devices
        String[] a = SystemUtils.getStorageDirectories(mCtx, true);
        for (String s : a) {
            Log.d("myLogs", "path: " + s);
            long freeS = -1;
            try {
                // A path that makes SystemUtils throw IllegalArgumentException gets a total of -1,
                // so its sizes are not kept.
                totS = SystemUtils.getStorageTotalSize(s);
                freeS = SystemUtils.getStorageFreeSize(s);
            } catch (IllegalArgumentException exc) {
                totS = -1;
            }
            if (totS >= 0) {
                exthdd=totS;
                exthda=freeS;
            }
        }
        msdcard.put("title", getString(R.string.exthdd));
        // The label depends on totS from the final path only. An empty list leaves it at 0 and
        // shows zero sizes, while a final path that threw shows "Undetected".
        if (totS < 0)
            msdcard.put("descr", "Undetected");
        else
            msdcard.put("descr", getString(R.string.total) + " " + SystemUtils.formatSize(exthdd) +
                    "\n" + getString(R.string.avail) + " " + SystemUtils.formatSize(exthda));

        groups.add(msdcard);

        m = new HashMap<>();
        m.put("title", getString(R.string.usbmode));
        // Raw value of the sys.usb.state system property as returned by SystemUtils.
        m.put("descr", SystemUtils.getSystemProperty("sys.usb.state"));
        groups.add(m);

        return groups;
    }

    /**
     * Builds the general device entries: model, device type, maker, Android and kernel versions,
     * runtime, services version, display, telephony, radios, cameras, root status and build
     * fingerprint.
     */
    public List<Map<String, ?>> createMainList() {
        List<Map<String, ?>> groups = new ArrayList<Map<String, ?>>();
        Map<String, Object> m;
        String val;
        //Базовая модель, производитель и тип устройства
        m = new HashMap<>();
        m.put("title", getString(R.string.model));
        m.put("descr", Build.MODEL);
        groups.add(m);
        // The first guess at tablet type comes from a natural landscape orientation. It must be
        // made before GetDisplayInfo, because GetDisplayInfo uses isTablet for its orientation
        // text.
        if ((getDeviceDefaultOrientation()) == Configuration.ORIENTATION_LANDSCAPE)
            isTablet = true;
        else isTablet = false;
        // This call can also switch isTablet to true when the computed diagonal exceeds 7.1
        // inches.
        Map<String, ?> di = GetDisplayInfo();
        //Further tablet detection algorithm
        if (!isTablet) {
            String model = Build.MODEL;
            // Two brand and model-prefix checks mark the device as a tablet. Both read the first
            // four characters of Build.MODEL.
            if (Build.BRAND.equalsIgnoreCase("samsung") && model.substring(0, 4).equalsIgnoreCase("GT-P"))
                isTablet = true;
            if (Build.BRAND.equalsIgnoreCase("lge") && model.substring(0, 4).equalsIgnoreCase("LG-V"))
                isTablet = true;
        }

        String dt;
        m = new HashMap<>();
        m.put("title", getString(R.string.device));
        if (isTablet) dt = getString(R.string.tablet);
        else dt = getString(R.string.phone);
        m.put("descr", dt);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.manif));
        m.put("descr", Build.MANUFACTURER);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.brand));
        m.put("descr", Build.BRAND);
        groups.add(m);

        //Информация об устройстве и ее описание
        m = new HashMap<>();
        m.put("title", getString(R.string.idescr));
        m.put("descr", getString(R.string.device) + " " + Build.DEVICE
                + "\n" + getString(R.string.product) + " " + Build.PRODUCT
                + "\n" + getString(R.string.hardw) + " " + Build.HARDWARE);
        groups.add(m);

        //Версия Android и API
        m = new HashMap<>();
        m.put("title", getString(R.string.droid));
        // Release string and codename from Build, followed by a readable name from getCodename and
        // the numeric API level.
        m.put("descr", getString(R.string.version) + " " + Build.VERSION.RELEASE + " " + Build.VERSION.CODENAME
                + "\n" + getString(R.string.versionname) + " " + getCodename(Build.VERSION.SDK_INT)
                + "\n" + getString(R.string.api) + " " + Build.VERSION.SDK_INT);
        groups.add(m);

        //Версия ядра и архитектура
        m = new HashMap<>();
        m.put("title", getString(R.string.os));
        m.put("descr", System.getProperty("os.name") + " " + System.getProperty("os.version") + "\n" + getString(R.string.arch) + " " + System.getProperty("os.arch"));
        groups.add(m);

        //Информация о Java
        m = new HashMap<>();
        m.put("title", getString(R.string.javavm));
        // The middle part comes from getCurrentRuntimeValue, which yields "ART", "Dalvik", another
        // runtime name or "Undef".
        m.put("descr", System.getProperty("java.vm.vendor") + "\n" + getCurrentRuntimeValue() + " " + System.getProperty("java.vm.version") +
                "\n" + System.getProperty("java.specification.name") + " " + System.getProperty("java.specification.version"));
        groups.add(m);

        //Версия Google PlayServices (узнана при запуске из Main Activity)
        m = new HashMap<>();
        val = "N/A";
        // googleAPIver is read from the activity cast to MainActivity, so this needs mAct to be a
        // MainActivity. A value of zero or less shows "N/A".
        if (((MainActivity) mAct).googleAPIver > 0) {
            //Drop the last three digits (build), then split major, minor and two-digit patch
            int code = ((MainActivity) mAct).googleAPIver / 1000;
            if (code >= 200000) //From 20 on the minor takes two digits
                val = String.format("%d.%02d.%02d", code / 10000, code / 100 % 100, code % 100);
            else
                val = String.format("%d.%d.%02d", code / 1000, code / 100 % 10, code % 100);
        }
        m.put("title", getString(R.string.googleapi));
        m.put("descr", val);
        groups.add(m);

        //Размеры экрана, DPI и Orientation
        m = new HashMap<>();
        m.put("title", getString(R.string.dsize));
        m.put("descr",
                getString(R.string.diag) + " " + String.format("%.2f", di.get("screenDiag")) + "in ("
                        + String.format("%.2f", di.get("screenDiagm")) + "cm)\n"
                        + getString(R.string.dheight) + " " + String.format("%.2f", di.get("screeny")) + "in ("
                        + String.format("%.2f", di.get("screenym")) + "cm)\n"
                        + getString(R.string.dwidth) + " " + String.format("%.2f", di.get("screenx")) + "in ("
                        + String.format("%.2f", di.get("screenxm")) + "cm)\n"
                        + getString(R.string.rpxwidth) + " " + di.get("realwidth") + "\n"
                        + getString(R.string.rpxheight) + " " + di.get("realheight"));
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.display));
        m.put("descr",
                getString(R.string.dorient) + " " + di.get("orient") + "\n"
                        + getString(R.string.drefresh) + " " + di.get("refresh") + "Hz\n"
                        + getString(R.string.density2) + " " + String.format("%.1f", di.get("xdpi")) + "/" + String.format("%.1f", di.get("ydpi")) + "dpi\n"
                        + getString(R.string.density) + " " + di.get("dpi") + "dpi\n"
                        + getString(R.string.scaled) + " " + di.get("scaled")
        );
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.dsizevis));

        m.put("descr",
                getString(R.string.dresol) + " " + di.get("wpx") + "x" + di.get("hpx") + "px\n"
                        + getString(R.string.dheight) + " " + String.format("%.2f", di.get("screenyE")) + "in ("
                        + String.format("%.2f", di.get("screenymE")) + "cm)\n"
                        + getString(R.string.dwidth) + " " + String.format("%.2f", di.get("screenxE")) + "in ("
                        + String.format("%.2f", di.get("screenxmE")) + "cm)\n");
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.sim));
        PackageManager pm = mCtx.getPackageManager();
        val = "";
        if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)) val = "GSM";
            // The else belongs to the inner if. When CDMA is present, val becomes "GSM+CDMA" if
            // GSM was already found and "CDMA" otherwise; when CDMA is absent, val is left as it
            // was.
            if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)) if (val == "GSM") val = "GSM+CDMA";
            else val = "CDMA";

            int mcc = mCtx.getResources().getConfiguration().mcc;
            int mnc = mCtx.getResources().getConfiguration().mnc;
            //mcc=0, mnc=0 - no sim card
            if ((mcc > 0) && (mnc > 0))
                m.put("descr", getString(R.string.nettype) + " " + val + "\n"
                        + getString(R.string.netmode) + " " + SystemUtils.getSystemProperty("gsm.network.type") + "\n"
                        + getString(R.string.operator) + " " + SystemUtils.getSystemProperty("gsm.operator.alpha") + "\n"
                        + getString(R.string.mccmnc) + " " + mCtx.getResources().getConfiguration().mcc + "/" + mCtx.getResources().getConfiguration().mnc);
            else
                m.put("descr", getString(R.string.nettype) + " " + val + "\n" + getString(R.string.nosim) + "\n\n");
        } else {
            m.put("descr", "\n" + getString(R.string.nosimatall) + "\n");
        }
        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.communications));
        val = "WiFi: ";
        val += (pm.hasSystemFeature(PackageManager.FEATURE_WIFI)) ? getString(R.string.yes) : getString(R.string.no);
        val += "\nBluetooth: ";
        val += (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) ? getString(R.string.yes) : getString(R.string.no);
        val += "\nNFC: ";
        // NFC is only checked from Gingerbread on and is reported as no on older releases.
        val += ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (pm.hasSystemFeature(PackageManager.FEATURE_NFC))) ? getString(R.string.yes) : getString(R.string.no);
        val += "\n";
        m.put("descr", val);
        groups.add(m);


        m = new HashMap<>();
        m.put("title", getString(R.string.camera));
        val = "";
        // On Lollipop and later, each camera id gets one line with its active sensor array size in
        // megapixels. For example, 4032x3024 is 12192768 pixels, shown as "12.19M".
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            int ci = 0;
            CameraManager cManager = (CameraManager) mCtx.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cams = cManager.getCameraIdList();
                for (String cam : cams) {
                    ci++;
                    CameraCharacteristics characteristics = cManager.getCameraCharacteristics(cam);
                    int width = characteristics.get(characteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).width();
                    int height = characteristics.get(characteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).height();
                    double megapixels = (width * height) / (1000000f);
                    val += getString(R.string.camera) + "" + ci + ": " + width + "x" + height + ("(" + String.format("%.02f", megapixels) + "M)\n");
                }
            } catch (Exception ce) {
            }
        }
        // Without the camera feature the whole text is replaced by "no", which drops any
        // per-camera lines built above. Otherwise autofocus, flash and front camera flags are
        // appended.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val += getString(R.string.focus) + ": ";
            val += (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS) ? getString(R.string.yes) : getString(R.string.no));
            val += "\n" + getString(R.string.flash) + ": ";
            val += (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? getString(R.string.yes) : getString(R.string.no));
            val += "\n" + getString(R.string.front) + ": ";
            val += (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ? getString(R.string.yes) : getString(R.string.no));
        } else val = getString(R.string.no);
        m.put("descr", val);

        groups.add(m);

        m = new HashMap<>();
        m.put("title", getString(R.string.rooted));
        // The result is yes if any of the three checks in fetch_root_status succeeds.
        if (fetch_root_status()) val = getString(R.string.yes);
        else val = getString(R.string.no);
        m.put("descr", val);
        groups.add(m);

        m = new HashMap<>();
        m.put("title", "Fingerprint");
        m.put("descr", Build.FINGERPRINT);
        groups.add(m);


        return groups;
    } //End of CreateMainList

    /**
     * Returns the device's natural orientation, not the current one, by combining the current
     * rotation with the current configuration.
     */
    public int getDeviceDefaultOrientation() {
        //uses "landscape" "portrait" return values!
        WindowManager windowManager = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = mAct.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // A landscape configuration at rotation 0 or 180 means the device is naturally landscape.
        // The same is true of a portrait configuration at rotation 90 or 270, which shows the
        // device was turned from landscape. Every other combination counts as naturally portrait.
        if (((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) &&
                config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE; //2
        } else {
            return Configuration.ORIENTATION_PORTRAIT; //1
        }
    }

    /**
     * Maps API levels 8 to 24 to release names. Any other level, including newer ones, returns
     * "Undefined".
     */
    public String getCodename(int apiInt) {
        String rslt = "Undefined";
        switch (apiInt) {
            case 8:
                rslt = "FROYO";
                break;
            case 9:
                rslt = "GINGERBREAD";
                break;
            case 10:
                rslt = "GINGERBREAD MR1";
                break;
            case 11:
                rslt = "HONEYCOMB";
                break;
            case 12:
                rslt = "HONEYCOMB MR1";
                break;
            case 13:
                rslt = "HONEYCOMB MR2";
                break;
            case 14:
                rslt = "ICE CREAM SANDWICH";
                break;
            case 15:
                rslt = "ICE CREAM SANDWICH MR1";
                break;
            case 16:
                rslt = "JELLY BEAN";
                break;
            case 17:
                rslt = "JELLY BEAN MR1";
                break;
            case 18:
                rslt = "JELLY BEAN MR2";
                break;
            case 19:
                rslt = "KITKAT";
                break;
            case 20:
                rslt = "KITKAT WATCH";
                break;
            case 21:
                rslt = "LOLLIPOP";
                break;
            case 22:
                rslt = "LOLLIPOP MR1";
                break;
            case 23:
                rslt = "MARSHMALLOW";
                break;
            case 24:
                rslt = "N";
                break;
        }

        return rslt;
    }

    //Find method of RUNTIME
    private String getCurrentRuntimeValue() {
        String vmName="";
        // From Lollipop on, ART is assumed without reading any property.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            vmName = "ART";
            return vmName;
        } else {
            vmName = "Undef";
            try {
                // Before Lollipop, the platform's SystemProperties.get(key, default) is reached
                // through reflection. Any reflection failure returns "Undef".
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                try {
                    Method get = systemProperties.getMethod("get", String.class, String.class);
                    if (get == null) {
                        return vmName;
                    }
                    try {
                        // The method is static, so the class object passed as the receiver does
                        // not matter. If the property is unset the default "Dalvik" comes back,
                        // falls to the last branch and is returned unchanged.
                        final String value = (String) get.invoke(systemProperties, SELECT_RUNTIME_PROPERTY, /* Assuming default is */ "Dalvik");
                        if (LIB_DALVIK.equals(value)) {
                            vmName = "Dalvik";
                        } else if (LIB_ART.equals(value)) {
                            vmName = "ART";
                        } else if (LIB_ART_D.equals(value)) {
                            vmName = "ART debug build";
                        } else {
                            vmName = value;
                        }
                        return vmName;
                    } catch (IllegalAccessException e) {
                        return vmName;
                    } catch (IllegalArgumentException e) {
                        return vmName;
                    } catch (InvocationTargetException e) {
                        return vmName;
                    }
                } catch (NoSuchMethodException e) {
                    return vmName;
                }
            } catch (ClassNotFoundException e) {
                return vmName;
            }
        }
    }

    /**
     * Fills a map with refresh rate, orientation text, touchscreen type, densities and physical
     * sizes in inches and centimetres. There is one set for the real pixel size and one, with keys
     * ending in "E", for the size from getMetrics.
     */
    private Map<String, ?> GetDisplayInfo() {
        Map<String, Object> m = new HashMap<String, Object>();
        Display display = mAct.getWindowManager().getDefaultDisplay();

        m.put("refresh", display.getRefreshRate());
        // The orientation text comes from isTablet as it was on entry, before the diagonal check
        // further down can change it.
        if (isTablet)
            m.put("orient", getString(R.string.landscape));
        else
            m.put("orient", getString(R.string.portrait));
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int touchsc = mAct.getResources().getConfiguration().touchscreen;
        m.put("touch", touchsc);

        //Реальный размер экрана в пикселях передается через Intent
        Intent intent = mAct.getIntent();
        // The real resolution comes from the sizex and sizey Intent extras. When they are missing,
        // the getMetrics size is used, and the two sets of sizes then match.
        int widthPixels = intent.getIntExtra("sizex", outMetrics.widthPixels);
        int heightPixels = intent.getIntExtra("sizey", outMetrics.heightPixels);

        m.put("realwidth", widthPixels);
        m.put("realheight", heightPixels);
        //Логические размеры и плотность экрана
        m.put("density", outMetrics.density);
        m.put("dpi", outMetrics.densityDpi);
        m.put("hpx", outMetrics.heightPixels);
        m.put("wpx", outMetrics.widthPixels);

        //Диагональ в дюймах и см
        m.put("xdpi", outMetrics.xdpi);
        m.put("ydpi", outMetrics.ydpi);
        m.put("scaled", outMetrics.scaledDensity);
        // Inches are pixels divided by dots per inch on each axis. For example, 1080 px at 480 dpi
        // is 2.25 in wide, and 1920 px is 4 in high.
        float sx = widthPixels / outMetrics.xdpi;
        float sy = heightPixels / outMetrics.ydpi;

        m.put("screenx", sx);
        m.put("screeny", sy);
        m.put("screenxm", 2.54 * sx);
        m.put("screenym", 2.54 * sy);
        // With those numbers the diagonal is sqrt(2.25² + 4²) = sqrt(21.0625) ≈ 4.59 in, or about
        // 11.66 cm after multiplying by 2.54.
        float diagonal = (float) Math.sqrt(Math.pow(sx, 2) + Math.pow(sy, 2));
        // Any diagonal above 7.1 inches marks the device as a tablet, but it never resets the flag
        // to false.
        if (diagonal > 7.1) isTablet = true;
        m.put("screenDiag", diagonal);
        m.put("screenDiagm", 2.54 * diagonal);

        //Эффективные размеры - диагональ, высота, ширина и plus в см
        sx = outMetrics.widthPixels / outMetrics.xdpi;
        sy = outMetrics.heightPixels / outMetrics.ydpi;
        m.put("screenxE", sx);
        m.put("screenyE", sy);
        m.put("screenxmE", 2.54 * sx);
        m.put("screenymE", 2.54 * sy);
        diagonal = (float) Math.sqrt(Math.pow(sx, 2) + Math.pow(sy, 2));
        m.put("screenDiagE", diagonal);
        m.put("screenDiagmE", 2.54 * diagonal);

        return m;
    }

    /**
     * All three checks run before the result is combined, so none is skipped even when an earlier
     * one returns true.
     */
    public boolean fetch_root_status() {
        boolean root_test1 = checkRootMethod1();
        boolean root_test2 = checkRootMethod2();
        boolean root_test3 = checkRootMethod3();

        return (root_test1 || root_test2 || root_test3);
    } //end of fetch_root_status()

    private boolean checkRootMethod1() {
        String buildTags = android.os.Build.TAGS;
        // True when the build tags contain "test-keys". Null tags count as false.
        return (buildTags != null && buildTags.contains("test-keys"));
    } //end of checkRootMethod1()

    private boolean checkRootMethod2() {
        boolean root_test2 = false;
        try {
            File superUserApk = new File("/system/app/Superuser.apk");
            // True when that APK path exists. Any exception from the check leaves the result
            // false.
            root_test2 = superUserApk.exists();
        } catch (Exception ex) {
            ;
        }
        return root_test2;
    } //end of checkRootMethod2()

    private boolean checkRootMethod3() {
        CMDExecute cmdexe = new CMDExecute();
        // The result comes entirely from CMDExecute.checkForRoot.
        return cmdexe.checkForRoot();
    } //end of checkRootMethod3()

} //End of InfoCollect class
