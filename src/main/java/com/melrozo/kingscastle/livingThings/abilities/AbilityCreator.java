package com.melrozo.kingscastle.livingThings.abilities;

public class AbilityCreator {
	
	//This method creates a new copy of an ability from its old class and returns it. 
	public static Ability getAbility(AbilityParams params){
		Ability abil = params.getAbilityToBeCopied().newInstance();
		// The copy gets its target and caster from params, not from the original.
		abil.setTarget(params.getTarget());
		abil.setCaster(params.getShooter());
		return abil;
	}
}
