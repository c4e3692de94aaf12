package com.melrozo.kingscastle.livingThings;

/**
 * Abstract tier with no members of its own; groups upper healers.
 */
public abstract class UpperHealer extends Healer {
}
