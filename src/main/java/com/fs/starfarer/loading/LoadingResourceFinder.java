/*
 * Lets the Janino compiler read script sources through LoadingUtils: each lookup loads the whole
 * text at once and wraps it in a Resource that serves it from memory.
 */
package com.fs.starfarer.loading;

import com.fs.util.ResourceLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.codehaus.janino.util.resource.Resource;
import org.codehaus.janino.util.resource.ResourceFinder;

/**
 * Serves script sources to Janino; returns null when a resource can't be loaded.
 */
public class LoadingResourceFinder extends ResourceFinder {

    @Override
    public Resource findResource(final String name) {

        try {
            // The text is read once, here. open only re-encodes the held string as UTF-8, so every
            // open returns a new stream over the same content.
            String content = LoadingUtils.loadText(name);

            return new Resource() {
                public InputStream open()
                        throws IOException {
                    return new ByteArrayInputStream(content.getBytes("UTF-8"));
                }

                public long lastModified() {
                    try {
                        return ResourceLoader.getInstance().getLastModified(name, true);
                    } catch (IOException e) {
                        // A failed timestamp lookup reports 0 rather than throwing.
                        return 0L;
                    }
                }

                public String getFileName() {
                    return name;
                }
            };
        } catch (Exception e) {
            return null;
        }
    }

}
