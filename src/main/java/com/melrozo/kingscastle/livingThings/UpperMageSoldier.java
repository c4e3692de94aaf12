package com.melrozo.kingscastle.livingThings;

/**
 * Abstract tier with no members of its own; groups upper mages.
 */
public abstract class UpperMageSoldier extends MageSoldier {
}
