package net.cyvotix.foninfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {

	@Test
	public void formatSizeDividesBy1024UpToTerabytes() {
		assertEquals("0 B", SystemUtils.formatSize(0));
		assertEquals("1023 B", SystemUtils.formatSize(1023));
		assertEquals("1 KB", SystemUtils.formatSize(1024));
		assertEquals("1.5 GB", SystemUtils.formatSize(1536L * 1024 * 1024));
		assertEquals("2048 TB", SystemUtils.formatSize(2048L * 1024 * 1024 * 1024 * 1024));
	}

	@Test
	public void storageDirectoriesAreCutBeforeAndroidAndFilteredByRemovable() {
		Context ctx = RuntimeEnvironment.getApplication();
		File dir = ctx.getExternalFilesDirs(null)[0];
		String root = dir.getPath().substring(0, dir.getPath().indexOf("/Android/"));
		assertArrayEquals(new String[] { root }, SystemUtils.getStorageDirectories(ctx, false));
		assertEquals(0, SystemUtils.getStorageDirectories(ctx, true).length);

		ShadowEnvironment.setExternalStorageRemovable(dir, true);
		assertArrayEquals(new String[] { root }, SystemUtils.getStorageDirectories(ctx, true));
	}
}
