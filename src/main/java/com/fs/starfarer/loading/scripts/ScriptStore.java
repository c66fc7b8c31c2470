/*
 * Compiles and instantiates script classes. Sources are read by Janino's JavaSourceClassLoader
 * through LoadingResourceFinder, so a class named pkg.Name is compiled from pkg/Name.java as
 * LoadingUtils resolves it (the game folder first, then the classpath); classes already on the
 * classpath load from there. A class that can't be found, compiled or built gives null.
 * Janino's loader tries a source that failed to compile again with every later class, so after a
 * failure that loader compiles nothing more and later classes come from a fresh loader under it,
 * reading the same sources: classes already loaded stay as they are.
 */
package com.fs.starfarer.loading.scripts;

import com.fs.starfarer.loading.LoadingResourceFinder;

import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.janino.JavaSourceClassLoader;

public class ScriptStore {

	private static Logger log = Logger.getLogger(ScriptStore.class);

	private static ScriptLoader classLoader = null;

	public static synchronized ClassLoader getClassLoader() {
		if (classLoader == null || classLoader.failed) {
			classLoader = new ScriptLoader(classLoader == null ? ScriptStore.class.getClassLoader() : classLoader);
		}
		return classLoader;
	}

	/**
	 * Whether the class was compiled from a script by one of the loaders made here.
	 */
	public static boolean isScript(Class type) {
		return type.getClassLoader() instanceof ScriptLoader;
	}

	private static class ScriptLoader extends JavaSourceClassLoader {
		private boolean failed;

		ScriptLoader(ClassLoader parent) {
			super(parent, new LoadingResourceFinder(), "UTF-8");
		}

		protected Map<String, byte[]> generateBytecodes(String name) throws ClassNotFoundException {
			// classes it compiled before the failure are still defined from their bytecode
			if (failed) return null;
			try {
				return super.generateBytecodes(name);
			} catch (ClassNotFoundException e) {
				failed = true;
				throw e;
			}
		}
	}

	/**
	 * A new instance of the named class on each call, or null when it can't be made.
	 */
	public static Object newInstance(String className) {
		try {
			return Class.forName(className, true, getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			log.error("Unable to create script [" + className + "]", e);
			return null;
		}
	}

	/**
	 * Takes the path of a script source, such as data/missions/m1/MissionDefinition.java, and
	 * instantiates the class it declares, data.missions.m1.MissionDefinition.
	 */
	public static Object getScript(String path) {
		String className = path;
		if (className.endsWith(".java")) {
			className = className.substring(0, className.length() - ".java".length());
		}
		return newInstance(className.replace('/', '.'));
	}
}
