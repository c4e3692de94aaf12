/*
 * Declares an empty class with no fields or methods.
 */
package com.melrozo.kingscastlelib;

public class Sounds {}
