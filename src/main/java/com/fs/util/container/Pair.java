/*
 * Two values held together; the fields are public and read directly by the callers.
 */
package com.fs.util.container;

public class Pair<A, B> {
	public A one;
	public B two;

	public Pair(A one, B two) {
		this.one = one;
		this.two = two;
	}
}
