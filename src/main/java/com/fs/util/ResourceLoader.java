/*
 * Finds the game's files by relative name (graphics/..., data/..., sounds/...): first in the game
 * folder, which is the working directory, then on the classpath.
 */
package com.fs.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

public class ResourceLoader {

	private static ResourceLoader instance = new ResourceLoader();

	public static ResourceLoader getInstance() {
		return instance;
	}

	/**
	 * The time the named file was last changed; with searchClasspath, a name that is not in the
	 * game folder is looked up on the classpath too.
	 */
	public long getLastModified(String name, boolean searchClasspath) throws IOException {
		File file = new File(name);
		if (file.isFile()) {
			return file.lastModified();
		}
		URL url = searchClasspath ? getClasspathURL(name) : null;
		if (url == null) {
			throw new FileNotFoundException("Resource [" + name + "] not found");
		}
		return url.openConnection().getLastModified();
	}

	private URL getClasspathURL(String name) {
		return ResourceLoader.class.getClassLoader().getResource(name);
	}
}
