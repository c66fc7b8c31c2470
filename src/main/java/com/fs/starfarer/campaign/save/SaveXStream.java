/*
 * The serializer of saves. XStream reads only the types it is told to allow: here the game's own
 * classes, the classes ScriptStore compiled from scripts, and the few library types the campaign
 * holds (vectors, colours, random generators), on top of XStream's defaults (primitives, strings,
 * collections).
 */
package com.fs.starfarer.campaign.save;

import com.fs.starfarer.loading.scripts.ScriptStore;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.security.TypePermission;

import java.awt.Color;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class SaveXStream extends XStream {

	public SaveXStream(HierarchicalStreamDriver driver) {
		super(driver);
		allowTypesByWildcard(new String[] {"com.fs.**"});
		allowTypes(new Class[] {Vector2f.class, Color.class, Random.class});
		addPermission(new TypePermission() {
			public boolean allows(Class type) {
				return type != null && ScriptStore.isScript(type);
			}
		});
	}
}
