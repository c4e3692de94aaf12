/*
 * Keeps a pool of reusable ability buttons. getInstance takes one from the static list, refilling
 * the list with five new buttons when it is empty, and binds an ability to it; deconstruct strips
 * the button and puts it back in the pool. Pressing a button hands its ability to AbilityCaster as
 * the pending ability.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.ui.AbilityCaster;

import java.util.ArrayList;

public class AbilityButton extends AndroidButton {

	private Ability a;
	private static ArrayList<AbilityButton> abilityButtons = new ArrayList<AbilityButton>();
	/**
	 * One paint shared by every button, set up once in the static block from the inherited text
	 * size.
	 */
	private static Paint whiteLeft = new Paint();
	static {
		whiteLeft.setTextSize(textSize);
		whiteLeft.setTextAlign(Align.LEFT);
		whiteLeft.setAntiAlias(true);
		whiteLeft.setColor(Color.WHITE);
	}

	@Override
	public boolean doAction() {
		AbilityCaster.getInstance().setPendingAbility(this.a);
		return true;
	}

	public Ability getAbility() {
		return this.a;
	}

	public void setAbility(Ability a) {
		if (a == null) {
			throw new IllegalArgumentException(
					"Trying to set ability of an abilityButton and ability was null.");
		}
		this.setImage(a.getIconImage());
		this.setMessage(a.toString());
		this.setPaint(whiteLeft);
		this.a = a;
	}

	public void deconstruct() {
		this.a = null;
		this.setImage(null);
		this.setArea(null);
		this.setPaint(null);
		this.setMessage(null);
		abilityButtons.add(this);
	}

	@Override
	public boolean equals(Object ob) {
		if (!(ob instanceof AbilityButton)) {
			return false;
		}
		// Equality is by ability identity, so two pooled buttons that both hold no ability count
		// as equal.
		return (this.getAbility() == ((AbilityButton) ob).getAbility());
	}

	private static void addAbilityButtons(ArrayList<AbilityButton> as,
			int howMany) {
		for (int count = 0; count < howMany; count++) {
			as.add(new AbilityButton());
		}
	}

	public static AbilityButton getInstance(Ability a) {
		if (AbilityButton.abilityButtons.size() == 0) {
			AbilityButton.addAbilityButtons(AbilityButton.abilityButtons, 5);
		}
		AbilityButton ab = AbilityButton.abilityButtons.remove(AbilityButton.abilityButtons.size()-1);
		ab.setAbility(a);
		// Clears the label that setAbility just set from the ability's toString.
		ab.setMessage("");
		return ab;
	}
}
