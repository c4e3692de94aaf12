/*
 * Defines a melee unit whose stats, image layout, images and cost sit in static fields shared by
 * every instance. The static block fills the attack and living templates once, when the class
 * loads. Each constructor builds the unit's attacker qualities from the attack template and the
 * bonuses of its living qualities. finalInit must run after that, because it reads those qualities
 * to attach a long-sword melee attack and add its animator to the alive animation. The static
 * setters change images, format and cost for all instances at once.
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

public class Rouge extends MeleeSoldier {
   private static final String TAG = "Rouge";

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
      // A squared value of 22500 dp² gives a focus radius of 150 dp; for example, 300 pixels when
      // dp is 2.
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
      livingQualities.setSpeed(3 * dp);
   }

   public Rouge() {
      super();
      setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
   }

   public Rouge(final Vector loc, final Teams team) {
      super();
      setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
      setLoc(loc);
      // stayHere holds the same Vector object that was passed in as loc.
      stayHere = loc;
      this.team = team;
   }

   public void finalInit() {
      super.finalInit();
      // This reads the qualities set by the constructor's setAQ call, so it needs a unit that has
      // already been constructed.
      getAQ().setCurrentAttack(new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
      aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
   }

   public ImageFormatInfo getImageFormatInfo() {
      return imageFormatInfo;
   }

   public void setImageFormatInfo(final ImageFormatInfo inInfo) {
      // The field is static, so the new format applies to every Rouge.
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
      staticImages = imagesIn;
   }

   public LivingQualities getNewLivingQualities() {
      // A new object is built from the static template, so each unit gets its own LivingQualities
      // apart from the shared one.
      return new LivingQualities(livingQualities);
   }

   public Cost getCosts() {
      // This stays null until setCost has been called.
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
