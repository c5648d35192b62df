package net.cyvotix.foninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CMDExecuteTest {
	/** su gives a root shell without a password only to root. */
	static final boolean ROOT = "root".equals(System.getProperty("user.name"));
	CMDExecute cmd = new CMDExecute();

	@Test
	public void runEndsEveryLineAndUsesTheWorkdir() throws IOException {
		assertEquals("a\nb\n", cmd.run("printf a\\nb"));
		assertEquals("/tmp\n", cmd.run(new String[] { "pwd" }, "/tmp"));
	}

	@Test(expected = IOException.class)
	public void runThrowsForAMissingProgram() throws IOException {
		cmd.run("/no/such/program");
	}

	@Test
	public void executeCommandRunsDirectlyUntilRootIsFound() {
		String[] pipe = { "echo", "x", "|", "tr", "x", "y" };
		assertEquals(Collections.singletonList("x | tr x y"), cmd.executeCommand(pipe));
		assertNull(cmd.executeCommand(new String[] { "" }));

		assertEquals(ROOT, cmd.checkForRoot());
		// Through su the arguments are joined into one shell command line.
		assertEquals(Arrays.asList(ROOT ? "y" : "x | tr x y"), cmd.executeCommand(pipe));
	}
}
