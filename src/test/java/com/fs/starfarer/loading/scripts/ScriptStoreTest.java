/*
 * Writes Java sources under data/scripts/storetest and has ScriptStore compile and instantiate
 * them by class name or by source path. It also checks ScriptStore's error logging,
 * LoadingResourceFinder and SectorGeneratorRegistry. The sources are written once before all
 * tests. The broken-script test adds two more files, and these are removed with the rest
 * afterwards.
 */
package com.fs.starfarer.loading.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;
import com.fs.starfarer.loading.LoadingResourceFinder;
import com.fs.starfarer.loading.SectorGeneratorRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.codehaus.janino.util.resource.Resource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Script sources are written under data/scripts in the game folder (the working directory) and
 * removed afterwards.
 */
public class ScriptStoreTest {

	private static final File SCRIPTS = new File("data/scripts/storetest");

	@BeforeAll
	public static void writeScripts() throws Exception {
		SCRIPTS.mkdirs();
		// Gen1 is the only source that implements SectorGeneratorPlugin. Gen2 inherits it, and
		// NotAPlugin is a plain class used for the failing cast.
		write("Gen1", "public class Gen1 implements com.fs.starfarer.api.campaign.SectorGeneratorPlugin {"
				+ " public void generate(com.fs.starfarer.api.campaign.SectorAPI sector) {} }");
		write("Gen2", "public class Gen2 extends Gen1 {}");
		write("NotAPlugin", "public class NotAPlugin {}");
	}

	private static void write(String name, String body) throws Exception {
		// Each body is given the package line that matches its folder, so class
		// data.scripts.storetest.X lives in data/scripts/storetest/X.java.
		Files.write(new File(SCRIPTS, name + ".java").toPath(),
				("package data.scripts.storetest;\n" + body).getBytes(StandardCharsets.UTF_8));
	}

	@AfterAll
	public static void removeScripts() {
		// Deletes every file in the folder, including ones added by single tests. The parent
		// deletes succeed only when the folders are empty, so a data folder holding other content
		// stays.
		for (File f : SCRIPTS.listFiles()) f.delete();
		SCRIPTS.delete();
		SCRIPTS.getParentFile().delete();
		new File("data").delete();
	}

	@Test
	public void compilesScriptsFromTheGameFolder() {
		// newInstance builds a fresh object on each call, and an unknown class name gives null.
		// getScript takes a source path instead of a class name.
		Object gen = ScriptStore.newInstance("data.scripts.storetest.Gen1");
		assertTrue(gen instanceof SectorGeneratorPlugin);
		assertNotSame(gen, ScriptStore.newInstance("data.scripts.storetest.Gen1"));
		assertEquals("data.scripts.storetest.Gen2",
				ScriptStore.getScript("data/scripts/storetest/Gen2.java").getClass().getName());
		assertNull(ScriptStore.newInstance("data.scripts.storetest.Missing"));
	}

	@Test
	public void aBrokenScriptFailsAloneAndLaterScriptsStillBuild() throws Exception {
		// Broken refers to an undefined name, so it cannot compile. Later depends only on Gen1.
		write("Broken", "public class Broken { int n = missing; }");
		write("Later", "public class Later extends Gen1 {}");
		StringWriter logged = new StringWriter();
		// An appender with a message-only layout captures what ScriptStore logs during the calls.
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), logged);
		Logger.getLogger(ScriptStore.class).addAppender(appender);
		try {
			// A failing script yields null without stopping Later from compiling. Asking for
			// Broken again fails and logs again, so the failure is not remembered.
			assertNull(ScriptStore.newInstance("data.scripts.storetest.Broken"));
			assertTrue(ScriptStore.newInstance("data.scripts.storetest.Later") instanceof SectorGeneratorPlugin);
			assertNull(ScriptStore.newInstance("data.scripts.storetest.Broken"));
		} finally {
			Logger.getLogger(ScriptStore.class).removeAppender(appender);
		}
		// Splitting on the message prefix gives one leading piece plus one piece per failure.
		// Three pieces therefore means exactly two failures were logged, each naming the class and
		// its source file.
		String[] errors = logged.toString().split("Unable to create script ");
		assertEquals(3, errors.length, logged.toString());
		assertTrue(errors[1].startsWith("[data.scripts.storetest.Broken]") && errors[1].contains("Broken.java"));
		assertTrue(errors[2].startsWith("[data.scripts.storetest.Broken]") && errors[2].contains("Broken.java"));
	}

	@Test
	public void finderServesTextAndTimeOrNull() throws Exception {
		// The finder returns a Resource that streams the file's text and reports the file's
		// modification time. A missing path gives null.
		Resource r = new LoadingResourceFinder().findResource("data/scripts/storetest/NotAPlugin.java");
		InputStream in = r.open();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read()) out.write(b);
		assertTrue(out.toString("UTF-8").endsWith("public class NotAPlugin {}"));
		assertEquals(new File(SCRIPTS, "NotAPlugin.java").lastModified(), r.lastModified());
		assertNull(new LoadingResourceFinder().findResource("data/scripts/storetest/Missing.java"));
	}

	@Test
	public void registryGivesNewPluginsInOrder() {
		SectorGeneratorRegistry registry = new SectorGeneratorRegistry();
		// Plugins come back in the order their names were added, and each getPlugins call builds
		// new instances.
		registry.addPluginName("data.scripts.storetest.Gen2");
		registry.addPluginName("data.scripts.storetest.Gen1");
		List<SectorGeneratorPlugin> plugins = registry.getPlugins();
		assertEquals("Gen2", plugins.get(0).getClass().getSimpleName());
		assertEquals("Gen1", plugins.get(1).getClass().getSimpleName());
		assertNotSame(plugins.get(0), registry.getPlugins().get(0));

		// A name whose class is not a SectorGeneratorPlugin makes getPlugins throw
		// ClassCastException rather than skip it.
		registry.addPluginName("data.scripts.storetest.NotAPlugin");
		assertThrows(ClassCastException.class, registry::getPlugins);
	}
}
