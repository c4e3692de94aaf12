/*
 * Abstract MageSoldier subtype with no members of its own yet.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class AdvancedMageSoldier extends MageSoldier {
}
