package com.tordarex.home.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordarex.stub.ServerTest;
import com.tordarex.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskAsyncTest extends ServerTest {

	/** Keeps what the task reports. */
	private static class Listener implements DownloadListener {
		final List<Integer> progress = new ArrayList<Integer>();
		volatile String end;

		@Override
		public void onProgress(int curProgress, int speed, int downloadedSize, int fileSize) {
			progress.add(curProgress);
		}

		@Override
		public void onSuccess() {
			end = "success";
		}

		@Override
		public void onFailed(int state) {
			end = "failed " + state;
		}

		@Override
		public void onPaused() {
			end = "paused";
		}

		@Override
		public void onCanceled() {
			end = "canceled";
		}
	}

	private Listener download(String url) throws InterruptedException {
		Listener listener = new Listener();
		new DownloadTaskAsync(listener).execute(url, RuntimeEnvironment.getApplication().getFilesDir().getPath());
		await(() -> listener.end != null);
		return listener;
	}

	@Test
	public void downloadsTheFileReportingProgressUpTo100() throws Exception {
		Listener listener = download("http://gis.sdkhost.example/download/game.apk");
		assertEquals("success", listener.end);
		assertEquals(Integer.valueOf(100), listener.progress.get(listener.progress.size() - 1));
		assertTrue("progress rises step by step", listener.progress.size() > 2);
		for (int i = 1; i < listener.progress.size(); i++) {
			assertTrue(listener.progress.get(i) >= listener.progress.get(i - 1));
		}
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.apk");
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals(Integer.parseInt(StubServer.SEED.getProperty("download.size")), bytes.length);
		assertArrayEquals(new byte[] { 0, 1, 2 }, new byte[] { bytes[0], bytes[1], bytes[2] });
	}

	@Test
	public void aFileTheServerDoesNotHaveFails() throws Exception {
		assertEquals("failed " + DownloadTaskAsync.FAILED_RESPONSE, download("http://gis.sdkhost.example/game.apk").end);
	}
}
