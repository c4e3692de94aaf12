package com.melrozo.kingscastle;

import static com.melrozo.kingscastle.CombatTest.dp;
import static com.melrozo.kingscastle.CombatTest.enemy;
import static com.melrozo.kingscastle.CombatTest.place;
import static com.melrozo.kingscastle.CombatTest.player;
import static com.melrozo.kingscastle.CombatTest.quietSpot;
import static com.melrozo.kingscastle.CombatTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThing.army.Warrior;
import com.melrozo.kingscastle.livingThing.heros.ArcherHero;
import com.melrozo.kingscastle.livingThing.heros.KnightHero;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.livingThings.abilities.HexArmor;
import com.melrozo.kingscastle.livingThings.abilities.Stun;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.AbilityButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A trained hero, selected, casts its abilities from their buttons on the unit the player
 * taps, paying their mana; buffs and spells act until they end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbilitiesTest {

	/** The match's game stops, so its threads do not run on into the next test's game. */
	@After
	public void end() {
		Matches.endTheLastGame();
	}

	private KingsCastle game;

	@Test
	public void aHeroCastsASpellAndABuffFromItsButtonsPayingMana() throws Exception {
		final Vector at = matchAround();
		final KnightHero hero = place(new KnightHero(), at.x, at.y, player());
		final Warrior foe = still(place(new Warrior(), at.x - 200 * dp(), at.y, enemy()));
		final int mana = hero.getLQ().getMana();

		cast(hero, "Fire Punch", foe);
		assertTrue("the fire punch burns the foe", CombatTest.until(() -> foe.getLQ().getHealth() <= 180 - 60 + 1, 5000));
		assertEquals("it costs 20 mana", mana - 20, hero.getLQ().getMana());

		final float armour = hero.getLQ().getArmor();
		cast(hero, "Hex Armor", hero);
		CombatTest.until(() -> hero.getLQ().getArmor() >= armour + 50, 5000);
		assertEquals("the hex armour raises the armour", armour + 50, hero.getLQ().getArmor(), 0.01);
		assertEquals(mana - 20 - 30, hero.getLQ().getMana());
		final Ability hex = active(hero, HexArmor.class);
		assertNotNull(hex);
		assertTrue("its bubble shows", hex.getAnim() != null && hex.getAnim().isVisible() && !hex.getAnim().isOver());

		cast(hero, "Hex Armor", hero);
		assertEquals("not cast twice on one unit", armour + 50, hero.getLQ().getArmor(), 0.01);
		assertEquals("and not paid", mana - 20 - 30, hero.getLQ().getMana());
	}

	/**
	 * Short mana refuses a cast; the quake's stun and a storm are updated until they end (the storm
	 * outlasting the unit it was cast on).
	 */
	@Test
	public void castsNeedManaAndLastingEffectsEndOnTime() throws Exception {
		final Vector at = matchAround();
		final KnightHero knight = place(new KnightHero(), at.x, at.y, player());
		final Warrior foe = place(new Warrior(), at.x - 200 * dp(), at.y, enemy());

		knight.getLQ().setMana(10);
		cast(knight, "Fire Punch", foe);
		assertEquals("refused without mana", foe.getLQ().getFullHealth(), foe.getLQ().getHealth());
		assertEquals(10, knight.getLQ().getMana());

		knight.getLQ().setMana(1000);
		cast(knight, "Earth Quake", foe);
		CombatTest.until(() -> active(foe, Stun.class) != null, 5000);
		final Ability stun = active(foe, Stun.class);
		assertNotNull("the quake stuns", stun);
		assertEquals("a stunned unit cannot move", -foe.getLQ().getSpeed(), foe.getBonuses().getSpeedBonus(), 0.01);
		assertTrue("the stun ends", until(stun::isDead, 4000));
		assertEquals(0, foe.getBonuses().getSpeedBonus(), 0.01);
		assertTrue(stun.getAnim().isOver());
		assertFalse(foe.getActiveAbilities().getActiveAbilities().contains(stun));

		final ArcherHero archer = place(new ArcherHero(), at.x + 100 * dp(), at.y + 60 * dp(), player());
		final Warrior weak = still(place(new Warrior(), at.x + 100 * dp(), at.y - 130 * dp(), enemy()));
		final Warrior beside = still(place(new Warrior(), weak.loc.x + 20 * dp(), weak.loc.y, enemy()));
		weak.getLQ().setHealth(5);
		cast(archer, "Ice Storm", weak);
		assertTrue(CombatTest.until(weak::isDead, 5000));
		Screens.run(2500);
		assertTrue("the storm goes on striking " + beside.getLQ().getHealth() + " " + weak.loc + " " + beside.loc + " " + beside.area + " " + archer.getLQ().getMana() + " " + beside.getLQ().getArmor(), beside.getLQ().getHealth() < beside.getLQ().getFullHealth() - 20);
	}

	/** A custom match, seen around a spot away from everybody. */
	private Vector matchAround() throws InterruptedException {
		game = Matches.customMatch(Matches.game());
		final Vector at = quietSpot();
		KingsCastle.level.getBackground().setCenteredOn(at);
		return at;
	}

	/**
	 * The unit stays where it was put (the enemy's AI calls its units home), and does not heal
	 * (its regeneration would mend the damage while a busy machine is slow to look).
	 */
	private static Warrior still(Warrior w) {
		w.getLQ().setSpeed(0);
		w.getLQ().setHpRegenAmount(0);
		return w;
	}

	/**
	 * Selects the caster, presses its ability's button and taps the target on the screen.
	 */
	private void cast(LivingThing caster, String ability, LivingThing target) throws InterruptedException {
		Selecter.setSelected(caster);
		AbilityButton button = null;
		for (AndroidButton b : UI.getInstance().getRightScroller().getButtons()) {
			if (b instanceof AbilityButton && ((AbilityButton) b).getAbility().getName().equals(ability)) {
				button = (AbilityButton) b;
			}
		}
		assertNotNull("a button for " + ability, button);
		button.doAction();
		final Vector onScreen = Rpg.getCoordinatesMapToScreen(target.loc, new Vector());
		Matches.tap(game, onScreen.x, onScreen.y);
		Screens.run(100);
	}

	private static Ability active(LivingThing lt, Class<? extends Ability> type) {
		for (Ability a : lt.getActiveAbilities().getActiveAbilities()) {
			if (type.isInstance(a) && !a.isDead()) {
				return a;
			}
		}
		return null;
	}
}
