/*
 * Buffers writes to another stream and counts bytes to report save progress. Progress is mapped
 * into a caller-given sub-range, so one save can fill part of a larger progress bar. The total is
 * the expected length plus a 10,000-byte margin. The three-argument write reports on each
 * 100,000-byte boundary and increments a counter of sent reports.
 */
package com.fs.starfarer.util;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.campaign.save.ProgressDisplay;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that reports write progress to a ProgressDisplay.
 */
public class ProgressOutputStream extends OutputStream {
	private OutputStream out;
	private volatile long bytesWritten;
	private final long total;
	private final float startProgress;
	private final float endProgress;
	int count = 0;
	long startTime = ColorUtil.getTimeMillis();
	ProgressDisplay listener;
	
	/**
	 * Example: start 0.2, end 0.8, total 1,000,000 and 500,000 bytes written give 0.2 + 0.6 * 0.5
	 * = 0.5.
	 */
	public float getProgress() {
		float progress = (float) (bytesWritten/ (double) total);
		if (bytesWritten >= total) {
			return endProgress;
		}
		progress = startProgress + (endProgress - startProgress) * progress;
		if (progress < startProgress) progress = startProgress;
		if (progress > endProgress) progress = endProgress;
		return progress;
	}
	
	public void reportProgress(boolean isFinal) {
		if (listener == null) return;
		
		float currTime = (ColorUtil.getTimeMillis() - startTime) / 1000f; 
		if (currTime < 1f / 60f && !isFinal) return;
		
		
		float progress = getProgress();
		if (progress > 1) progress = 1f;
		
		// The reported percentage can only reach 100 if endProgress is 1.
		listener.setProgress("Saving...", progress * 100f);
		count++;
	}
	
	public int getCount() {
		return count;
	}

	public void complete() {
		bytesWritten = total;	
	}
	
	public long getTotal() {
		return total;
	}
	
	public ProgressOutputStream(OutputStream out, long length, float startProgress, float endProgress, ProgressDisplay listener) {
		this.out = new BufferedOutputStream(out, 1000 * 1000);
		
		this.startProgress = startProgress;
		this.endProgress = endProgress;
		// With the margin, the true length alone never reaches total, so progress stays just short
		// of endProgress until complete is called.
		total = length + 10000L;
		this.listener = listener;
	}
	
	public void write(int b) throws IOException {
		out.write(b);
		bytesWritten += 1;
	}

	public void close() throws IOException {
		out.close();
	}

	public void flush() throws IOException {
		out.flush();
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);		
		long startBucket = bytesWritten / (100 * 1000);
		// Unlike the input stream, this adds the requested length, since OutputStream writes
		// return nothing.
		bytesWritten += len;
		
		if (bytesWritten / (100 * 1000) - startBucket > 0) {
			reportProgress(false);
		}
	}

	public void write(byte[] b) throws IOException {
		out.write(b);
		bytesWritten += b.length;
	}

}
