/*
 * Keeps a list of abilities, dropping null or dead entries whenever containsInstanceOf, hideAll or
 * showAll walks it. hideAll and showAll switch each live ability's animation off or on, while die
 * calls die on every non-null entry and removes none.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import java.util.ArrayList;

public class ActiveAbilities {

	//effects
	private ArrayList<Ability> activeAbilities = new ArrayList<Ability>();
	
	public boolean containsInstanceOf(Ability ability){
		// Walking from the end keeps the indices below i valid when an entry is removed inside the
		// loop.
		for(int i = activeAbilities.size() - 1; i > -1; i--){
			Ability ab = activeAbilities.get(i);
			if(ab == null || ab.isDead()){
				//Remove dead abilities
				activeAbilities.remove(ab);
				continue;
			}
			// The search ends with true at the first live entry whose toString() result matches
			// the argument's.
			if(ab.toString() == ability.toString()){
				return true; 
			}
		}
		return false;
	}

	public ArrayList<Ability> getActiveAbilities() {
		return activeAbilities;
	}

	public void setActiveAbilities(ArrayList<Ability> activeAbilties) {
		this.activeAbilities = activeAbilties;
	}
	
	public boolean remove(Ability ability){
		return activeAbilities.remove(ability);
	}
	
	public void add(Ability ability){
		activeAbilities.add(ability);
	}
	
	public void hideAll(){
		for(int i = activeAbilities.size() - 1; i > -1; i--){
			Ability ab = activeAbilities.get(i);
			if(ab == null || ab.isDead()){
				activeAbilities.remove(ab);
				continue;
			}
			// Abilities without an animation stay in the list and are only skipped.
			if(ab.getAnim() != null)
				ab.getAnim().setVisible(false);
		}
	}
	
	//This will set invisible effects drawn too
	public void showAll(){
		for(int i = activeAbilities.size() - 1; i > -1; i--){
			Ability ab = activeAbilities.get(i);
			if(ab == null || ab.isDead()){
				activeAbilities.remove(ab);
				continue;
			}
			if(ab.getAnim() != null)
				ab.getAnim().setVisible(true);
		}
	}
	
	public void die(){
		for(int i = activeAbilities.size() - 1; i > -1; i--){
			Ability ab = activeAbilities.get(i);
			if(ab != null)
				ab.die();
		}
	}
}
