/*
 * Lists map kinds; RANDOM is the only constant defined.
 */
package com.melrozo.kingscastle.newGameCreation;

public enum MapType {
	RANDOM
}
