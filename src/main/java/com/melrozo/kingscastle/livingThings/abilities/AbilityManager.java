package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.AttackingBuilding;
import com.melrozo.kingscastle.spells.Spell;
import com.melrozo.kingscastle.teams.Teams;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class AbilityManager{
	
	//Spell waiting to be cast. 
	private Spell pendingSpell;
 
	//All the active spells that need to be acted upon. 
	private ArrayList<Ability> activeAbilities = new ArrayList<Ability>(100);
	
	//Abilities cast while act() is running are queued here and added 
	//to the active abilities once act() has finished going through them.  
	private transient  ArrayList<Ability> needsToBeAdded = new ArrayList<Ability>(100);
	
	//True while act() goes through the active abilities, so that the list
	//is not changed by new casts during that time. 
	private boolean editingAbilities = false;
	
	private boolean isEvil = false; 
	
	
	public AbilityManager(Teams team){
		
	}
	
	public AbilityManager(boolean isEvil){
		this.isEvil = isEvil;
	}
	
	
	/**
	 * Returns false for null or when cast() fails; only successfully cast abilities are kept.
	 * Casts made during act() wait in needsToBeAdded.
	 */
	public boolean add(Ability ability){
		boolean result = false;
		if( ability == null ) return result;
		if(ability.cast()){
			if(editingAbilities){
				needsToBeAdded.add(ability);
			}else{
				activeAbilities.add(ability);
			}
			result = true;
		}
		return result;
	}
	
	public void act(){
		try{
			editingAbilities = true;
	
			//This goes through and executes all the active spells, removing those that have ended
			for(int i = activeAbilities.size() - 1; i >= 0; i--){
				Ability ability = activeAbilities.get(i);
				if(ability != null){
					if(ability.act()){
						activeAbilities.remove(ability);
					}
				}
			}
			
			//Now add the abilities that were cast while acting
			for(int i = needsToBeAdded.size() - 1; i >= 0; i--){
				activeAbilities.add(needsToBeAdded.get(i));
			}
			editingAbilities = false;
			needsToBeAdded.clear();
		}catch(Throwable thr){
			thr.printStackTrace();
		}
	}
	
	//If an ability is already active on a target, then it can only be cast again if it is stackable.
	public boolean canCastOn(LivingThing target, Ability ability){
		
		boolean result = false;
		
		if(ability == null){
			return result;
		}
		
		//abilities only target buildings and units right now
		if(target == null || !(target instanceof AttackingBuilding || target instanceof Unit)){
			return result;
		}
		
		
		result = true;
		
		
		//Check if the same ability is already active on the target and if it is stackable
		for(int i = 0; i < activeAbilities.size(); i++){
			Ability active = activeAbilities.get(i);
			if( active.toString() == ability.toString() && (active.getTarget() == target)){
				//matches class, now lets check if its stackable
				if(active.isStackable()){
					result = true;
				}else{
					result = false;
				}
				break;
			}
		}
		return result;
	}

	public Spell getPendingSpell() {
		return pendingSpell;
	}

	public void setPendingSpell(Spell pendingSpell) {
		this.pendingSpell = pendingSpell;
	}

	/**
	 * This is the live list, so changes made through it affect act() and saving.
	 */
	public ArrayList<Ability> getSpells() {
		return activeAbilities;
	}

	public void setSpells(ArrayList<Ability> abilities) {
		this.activeAbilities = abilities;
	}

	public void nullify() {
		activeAbilities = null;
	}

	public void saveYourSelf(BufferedWriter writer) throws IOException{
		String temp;
		
		// The tag names depend on isEvil. Each active ability writes itself between the opening
		// and closing tags.
		if(isEvil)
			temp = "<EvilAbilityManager>";
		else
			temp = "<AbilityManager>";
		writer.write(temp, 0, temp.length());
		writer.newLine();
		for(Ability ability : activeAbilities)
			ability.saveYourSelf(writer);
		if(isEvil)
			temp = "</EvilAbilityManager>";
		else
			temp = "</AbilityManager>";
		writer.write(temp, 0, temp.length());
		writer.newLine();
	}
}
