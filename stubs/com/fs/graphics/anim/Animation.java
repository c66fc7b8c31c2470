/*
 * Stand-in for the engine's Animation, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.graphics.anim;

public interface Animation {
}
