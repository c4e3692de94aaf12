package com.melrozo.kingscastle.livingThings.orders;

/**
 * How a unit behaves when it has no order: FREE units chase any target they see, GUARD_LOCATION
 * units chase targets but come back to their stayHere location.
 */
public enum Stance {
	FREE, GUARD_LOCATION
}
