/*
 * Declares a class whose only method is an empty main.
 */
package com.melrozo.kingscastle.livingThings.abilities;

public class AbilityTree {
	
	public static void main(String[] args){
	} 

}
