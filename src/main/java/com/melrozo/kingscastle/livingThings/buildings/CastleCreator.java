/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.melrozo.kingscastle.livingThings.buildings;

public class CastleCreator {
}
