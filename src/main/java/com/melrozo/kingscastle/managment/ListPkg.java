/*
 * Pairs an array with a count of how many leading slots are in use.
 */
package com.melrozo.kingscastle.managment;

public class ListPkg<T> {
	public T[] list;
	public int size;
}
