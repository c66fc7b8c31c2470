/*
 * Stand-in for the game API's WeaponGroupSpec, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.api.loading;

import java.util.List;

public class WeaponGroupSpec {
	protected String type;
	protected boolean autofireOnByDefault;
	protected List slots;
}
