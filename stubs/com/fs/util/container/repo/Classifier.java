/*
 * Stand-in for the engine's Classifier, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.util.container.repo;

public interface Classifier {
}
