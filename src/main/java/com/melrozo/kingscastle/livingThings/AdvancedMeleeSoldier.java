/*
 * Abstract MeleeSoldier subtype with no members of its own yet.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class AdvancedMeleeSoldier extends MeleeSoldier {
}
