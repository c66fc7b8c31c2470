/*
 * Wraps a file in a large buffered stream and counts the bytes consumed so that load progress can
 * be shown. Progress is the byte count divided by the file length, clamped to 0..1. Only the
 * three-argument read pushes updates to the ProgressDisplay, and it does so each time the count
 * crosses a 100,000-byte boundary. complete forces the count to the full length, so a final report
 * shows 100%.
 */
package com.fs.starfarer.util;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.campaign.save.ProgressDisplay;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that reports read progress to a ProgressDisplay.
 */
public class ProgressInputStream extends InputStream {
	private InputStream in;
	/**
	 * Volatile so another thread polling getProgress sees counts written by the reading thread.
	 */
	private volatile long bytesRead;
	private final long total;

	long startTime = ColorUtil.getTimeMillis();
	ProgressDisplay progressListener;
	
	/**
	 * For an empty file, bytesRead 0 >= total 0 returns 1, which avoids the division result.
	 */
	public float getProgress() {
		float progress = (float) (bytesRead/ (double) total);
		if (bytesRead >= total) {
			progress = 1f;
		}
		if (progress < 0) progress = 0;
		if (progress > 1) progress = 1;
		return progress;
	}
	
	public void reportProgress(boolean isFinal) {
		if (progressListener == null) return;
		
		float currTime = (ColorUtil.getTimeMillis() - startTime) / 1000f; 
		// The time is measured from construction, not from the last report, so this only skips
		// reports during the first 1/60 second unless final is set.
		if (currTime < 1f / 60f && !isFinal) return;
		
		
		float progress = getProgress();
		
		if (progress > 1) progress = 1f;
		
		// The listener receives a percentage from 0 to 100.
		progressListener.setProgress("Loading...", progress * 100);
	}
	
	public void complete() {
		bytesRead = total;	
	}
	
	public long getLength() {
		return total;
	}
	
	public ProgressInputStream(String fName, ProgressDisplay progressListener) throws FileNotFoundException {
		this(new File(fName), progressListener);
	}
	
	public ProgressInputStream(File f, ProgressDisplay progressListener) throws FileNotFoundException {
		this.in = new FileInputStream(f);
		// A buffer of one million bytes cuts down the number of file reads. The length is taken
		// from the File, not the stream.
		this.in = new BufferedInputStream(in, 1000000);
		total = f.length();
		this.progressListener = progressListener;
	}

	public int read() throws IOException {
		int r = in.read();
		if (r >= 0) {
			bytesRead += 1;
		}
		return r;
	}

	public int read(byte b[], int off, int len) throws IOException {
		int r = in.read(b, off, len);
		// The counters are divided before and after the read to detect a crossed 100,000-byte
		// boundary. Example: 95,000 plus 10,000 reaches 105,000, so bucket 0 becomes 1 and a
		// report is sent.
		long startBucket = bytesRead / (100 * 1000);
		if (r > 0) {
			bytesRead += r;
		}
		
		if (bytesRead / (100 * 1000) - startBucket > 0) {
			reportProgress(false);
		}
		return r;
	}

	public int read(byte b[]) throws IOException {
		int r = in.read(b);
		if (r > 0) {
			bytesRead += r;
		}
		return r;
	}

	/**
	 * The count grows by the bytes actually skipped, which may be fewer than requested.
	 */
	public long skip(long n) throws IOException {
		n = in.skip(n);
		bytesRead += n;
		return n;
	}

	public int available() throws IOException {
		return in.available();
	}

	public void close() throws IOException {
		in.close();
	}

	public synchronized void mark(int readlimit) {
		in.mark(readlimit);
	}

	public boolean markSupported() {
		return in.markSupported();
	}

	/**
	 * The count is not rewound here, so bytes read again after reset are counted twice.
	 */
	public synchronized void reset() throws IOException {
		in.reset();
	}

}
