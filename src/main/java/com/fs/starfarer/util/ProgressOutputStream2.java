/*
 * Sends writes to another stream through a one-megabyte buffer, counts the bytes written, and maps
 * the count onto a progress value between startValue and endValue. Large array writes also let the
 * window process messages each time the count crosses a megabyte boundary.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.settings.StarfarerSettings;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lwjgl.opengl.Display;

public class ProgressOutputStream2 extends OutputStream {

	private final long totalBytes;
	private volatile long bytesWritten;
	private OutputStream out;
	
	private final float startValue, endValue;
	
	/**
	 * Interpolates linearly between startValue and endValue, limited by the checks below, and
	 * returns endValue once the count reaches totalBytes; for example, with 0.2 to 0.6 and half
	 * written it gives 0.4.
	 */
	public float getProgress() {
		float percent = (float)(((double)bytesWritten) / ((double)totalBytes));
		if (bytesWritten >= totalBytes) return endValue;
		float value = startValue + (endValue - startValue) * percent;
		if (value < startValue) value = startValue;
		if (value > endValue) value = endValue;
		return value;
	}
	
	public void resetProgress() {
		bytesWritten = totalBytes;
	}
	
	public long getTotalBytes() {
		return totalBytes;
	}

	public ProgressOutputStream2(OutputStream out, long totalBytesToWrite, float startValue, float endValue) {
		this.out = new BufferedOutputStream(out, 1000 * 1000);
		this.startValue = startValue;
		this.endValue = endValue;
		
		// The 10000-byte padding keeps the value below endValue even when exactly the expected
		// size is written; resetProgress jumps straight to endValue.
		this.totalBytes = totalBytesToWrite + 10000;
	}

	public void write(int b) throws IOException {
		out.write(b);
		bytesWritten++;
	}

	public void close() throws IOException {
		out.close();
	}

	public void flush() throws IOException {
		out.flush();
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		
		// keep the window responsive each time another megabyte has been written
		long megabytesBefore = bytesWritten / (1000 * 1000);
		bytesWritten += len;
		long megabytesAfter = bytesWritten / (1000 * 1000);
		if (megabytesAfter > megabytesBefore) {
			// Messages are processed only when processing isn't disabled and the setting is on;
			// any Throwable is swallowed so the write still completes.
			if (!StarfarerSettings.isMessageProcessingDisabled() && StarfarerSettings.getBoolean("processMessagesWhileSavingOrLoading")) {
				try {
					Display.processMessages();
				} catch (Throwable t) {
				}
			}
		}
	}
	
	public void write(byte[] b) throws IOException {
		out.write(b);
		// Counts the bytes but skips the megabyte check that write(byte[], int, int) performs.
		bytesWritten += b.length;
	}

}
