/*
 * Checks that the progress streams report how far they have read or written, and pass every byte
 * through unchanged. ProgressInputStream reports "Loading..." each time 100000 more bytes have
 * been read, and reports 100 at the end. ProgressOutputStream reports "Saving..." values within
 * the range it was given. The plain variants only expose their progress through getProgress and
 * resetProgress.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fs.starfarer.campaign.save.ProgressDisplay;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProgressStreamsTest {

	/**
	 * Records each report as its text followed by the rounded progress, such as "Loading...40".
	 */
	static class RecordingDisplay extends ProgressDisplay {
		List<String> reports = new ArrayList<String>();

		@Override
		public void setProgress(String text, float progress) {
			reports.add(text + Math.round(progress));
		}
	}

	/**
	 * Writes a file of size zero bytes for the streams to read.
	 */
	private static File file(File dir, int size) throws Exception {
		File f = new File(dir, "data.bin");
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
		return f;
	}

	@Test
	public void inputReportsLoadingAtEachHundredThousandBytes(@TempDir File dir) throws Exception {
		RecordingDisplay display = new RecordingDisplay();
		ProgressInputStream in = new ProgressInputStream(file(dir, 250000), display);
		Thread.sleep(30);
		byte[] buffer = new byte[50000];
		while (in.read(buffer, 0, buffer.length) > 0) {
		}
		in.complete();
		in.reportProgress(true);
		in.close();
		// 100000 of 250000 bytes is 40, 200000 is 80, and complete with reportProgress(true) adds
		// the final 100.
		assertEquals(List.of("Loading...40", "Loading...80", "Loading...100"), display.reports);
	}

	@Test
	public void outputMapsWrittenBytesIntoItsRange() throws Exception {
		RecordingDisplay display = new RecordingDisplay();
		ByteArrayOutputStream target = new ByteArrayOutputStream();
		// Expects 190000 bytes and maps progress into the range 0.5 to 1, but 200000 bytes are
		// written.
		ProgressOutputStream out = new ProgressOutputStream(target, 190000, 0.5f, 1f, display);
		Thread.sleep(30);
		byte[] chunk = new byte[50000];
		chunk[7] = 42;
		for (int i = 0; i < 4; i++) out.write(chunk, 0, chunk.length);
		out.close();
		assertEquals(List.of("Saving...75", "Saving...100"), display.reports);
		// Two reports were made, and every byte reached the target; byte 50007 is byte 7 of the
		// second chunk.
		assertEquals(2, out.getCount());
		assertEquals(200000, target.size());
		assertEquals(42, target.toByteArray()[50007]);
	}

	@Test
	public void plainVariantsCountAndReportTheirFraction(@TempDir File dir) throws Exception {
		ProgressInputStream2 in = new ProgressInputStream2(file(dir, 1000));
		assertEquals(400, in.read(new byte[400], 0, 400));
		// 400 of 1000 bytes read gives 0.4.
		assertEquals(0.4f, in.getProgress(), 1e-6f);
		in.close();

		ByteArrayOutputStream target = new ByteArrayOutputStream();
		ProgressOutputStream2 out = new ProgressOutputStream2(target, 10000, 0.2f, 0.6f);
		out.write(new byte[10000], 0, 10000);
		// With all 10000 expected bytes written, getProgress reads 0.4; resetProgress moves it to
		// 0.6, the end of the range passed in.
		assertEquals(0.4f, out.getProgress(), 1e-6f);
		out.resetProgress();
		assertEquals(0.6f, out.getProgress(), 1e-6f);
		out.close();
		assertArrayEquals(new byte[10000], target.toByteArray());
	}
}
