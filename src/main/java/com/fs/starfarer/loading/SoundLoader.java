/*
 * Reads a sound file's bytes and builds a Sound from them. run returns nothing, so the outcome can
 * only be seen through getError.
 */
package com.fs.starfarer.loading;

import com.fs.graphics.FileLoader;

import java.io.ByteArrayInputStream;

import sound.Sound;

/**
 * Loads a sound as a Runnable; any failure is kept and can be read via getError().
 */
public class SoundLoader implements Runnable {
    private String soundType;
    private String filename;
    private Exception error = null;
    
    public SoundLoader(String filename, String soundType) {
        this.filename = filename;
        this.soundType = soundType;
    }
    
    public void run() {
        byte[] bytes = FileLoader.loadBytes(filename);
        
        // A missing or unreadable file is recorded as a RuntimeException naming the file, and no
        // Sound is built.
        if (bytes == null) {
            synchronized (this) {
                error = new RuntimeException("Sound with filename [" + filename + "] not found or failed to load");
            }
            return;
        }
        
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        try {
            new Sound(filename, soundType, stream);
        } catch (Exception e) {
            synchronized (this) {
                error = e;
            }
        }
    }
    
    /**
     * Null means run has not recorded a failure, either because it succeeded or because it has not
     * run yet.
     */
    public synchronized Exception getError() {
        return error;
    }
}
