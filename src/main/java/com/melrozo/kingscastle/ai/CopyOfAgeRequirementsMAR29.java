/*
 * Declares a class with no fields or methods.
 */
package com.melrozo.kingscastle.ai;

public class CopyOfAgeRequirementsMAR29 {

}
