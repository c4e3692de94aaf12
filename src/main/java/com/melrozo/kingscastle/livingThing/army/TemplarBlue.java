/*
 * Defines a melee unit with the same base values as Rouge, kept in static fields that every
 * TemplarBlue shares. The static block runs once, on class load, and scales its range and speed by
 * getDp(). The constructors derive each unit's attacker qualities from the static attack template
 * plus the unit's living-quality bonuses. finalInit then adds a long-sword attack and registers
 * its animator, so it depends on a constructor having set those qualities first. The image, format
 * and cost setters act class-wide, not per unit.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class TemplarBlue extends MeleeSoldier {
   private static final String TAG = "Templar Blue";

   private static Cost cost = null;
   private static ImageFormatInfo imageFormatInfo;
   private static Image[] staticImages;
   private static AttackerQualities attackerQualities;
   private static LivingQualities livingQualities;

   static {
      final float dp = getDp();
      imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 2, 0, 4, 2);

      attackerQualities = new AttackerQualities();
      attackerQualities.setStaysAtDistanceSquared(0);
      // Ranges are compared squared: 22500 * dp * dp is (150 dp)², so with dp = 1.5 the radius is
      // 225 pixels.
      attackerQualities.setFocusRangeSquared(22500f * dp * dp);
      attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
      attackerQualities.setDamage(6);
      attackerQualities.setROF(800);

      livingQualities = new LivingQualities();
      livingQualities.setLevel(1);
      livingQualities.setFullHealth(100);
      livingQualities.setHealth(100);
      livingQualities.setFullMana(0);
      livingQualities.setMana(0);
      livingQualities.setHpRegenAmount(1);
      livingQualities.setRegenRate(1000);
      // Speed scales with dp as well, so a dp of 2 gives a speed of 6.
      livingQualities.setSpeed(3 * dp);
   }

   public TemplarBlue() {
      super();
      setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
   }

   public TemplarBlue(final Vector loc, final Teams team) {
      super();
      // The per-unit qualities come from the shared template combined with this unit's bonuses, so
      // getLQ() must already answer after super().
      setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
      setLoc(loc);
      stayHere = loc;
      this.team = team;
   }

   public void finalInit() {
      super.finalInit();
      getAQ().setCurrentAttack(new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
      // The attack's animator joins aliveAnim here, so it plays with the unit's living animation.
      aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
   }

   public ImageFormatInfo getImageFormatInfo() {
      return imageFormatInfo;
   }

   public void setImageFormatInfo(final ImageFormatInfo inInfo) {
      imageFormatInfo = inInfo;
   }

   public RectF getStaticPerceivedArea() {
      return Rpg.getNormalPerceivedArea();
   }

   public void setStaticPerceivedArea(final RectF perceivedAreaIn) {
      // can't set graphics area for this class
   }

   public Image[] getStaticImages() {
      return staticImages;
   }

   public void setStaticImages(final Image[] imagesIn) {
      // Replacing this static array changes the images for every TemplarBlue.
      staticImages = imagesIn;
   }

   public LivingQualities getNewLivingQualities() {
      return new LivingQualities(livingQualities);
   }

   public Cost getCosts() {
      // The result is null until setCost has run.
      return cost;
   }

   public static void setCost(final Cost costIn) {
      cost = costIn;
   }

   public String toString() {
      return TAG;
   }

   public String getName() {
      return TAG;
   }
   
}
