/*
 * Reads a file through a one-megabyte buffer while counting bytes, and reports progress as the
 * fraction of the file's length read, from 0 to 1. Reads into an array at an offset also let the
 * window process messages each time the count crosses a megabyte boundary.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.settings.StarfarerSettings;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.lwjgl.opengl.Display;

public class ProgressInputStream2 extends InputStream {

	private final long totalBytes;
	private volatile long bytesRead;
	private InputStream in;
	
	/**
	 * For example, 250000 of 1000000 bytes gives 0.25. For an empty file the total is 0, so the
	 * first check returns 1 before the 0/0 result is ever used.
	 */
	public float getProgress() {
		float progress = (float)(((double)bytesRead) / ((double)totalBytes));
		if (bytesRead >= totalBytes) return 1f;
		if (progress < 0) progress = 0;
		if (progress > 1) progress = 1;
		return progress;
	}
	
	public void resetProgress() {
		bytesRead = totalBytes;
	}
	
	public long getTotalBytes() {
		return totalBytes;
	}

	public ProgressInputStream2(String filename) throws FileNotFoundException {
		this(new File(filename));
	}
	
	public ProgressInputStream2(File file) throws FileNotFoundException {
		in = new FileInputStream(file);
		in = new BufferedInputStream(in, 1000 * 1000);
		// The length is taken when the stream is opened; if the file grows afterwards and the
		// count passes it, getProgress still returns 1.
		this.totalBytes = file.length();
	}

	public int read() throws IOException {
		int value = in.read();
		// End of stream returns -1 and is not counted.
		if (value >= 0) {
			bytesRead++;
		}
		return value;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int readCount = in.read(b, off, len);
		
		// keep the window responsive each time another megabyte has been read
		long megabytesBefore = bytesRead / (1000 * 1000);
		
		// Only positive counts are added, since -1 marks the end of the stream.
		if (readCount > 0) {
			bytesRead += readCount;
		}
		
		long megabytesAfter = bytesRead / (1000 * 1000);
		if (megabytesAfter > megabytesBefore) {
			if (!StarfarerSettings.isMessageProcessingDisabled() && StarfarerSettings.getBoolean("processMessagesWhileSavingOrLoading")) {
				try {
					Display.processMessages();
				} catch (Throwable t) {
				}
			}
		}
		
		return readCount;
	}

	public int read(byte[] b) throws IOException {
		int readCount = in.read(b);
		if (readCount > 0) {
			bytesRead += readCount;
		}
		return readCount;
	}

	public long skip(long n) throws IOException {
		long skipCount = in.skip(n);
		// skip may skip fewer than n bytes, so the count adds the number actually skipped.
		bytesRead += skipCount;
		return skipCount;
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

	public synchronized void reset() throws IOException {
		in.reset();
	}
	
	
	
}
