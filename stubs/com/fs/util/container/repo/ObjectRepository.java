/*
 * Stand-in for the engine's ObjectRepository, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.util.container.repo;

public class ObjectRepository {
}
