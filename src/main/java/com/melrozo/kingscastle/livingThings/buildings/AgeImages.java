/*
 * Holds one building sprite and one optional icon for each of the four ages, and maps an Age value
 * to the matching image. All images are loaded once through Assets.loadImage in the constructor,
 * and the getters below only return the stored references. Setters let callers replace the main
 * sprites afterwards, but the icons can only be set through the constructor. Any Age value other
 * than the four cased ones resolves to the stone-age entry.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastlelib.Assets;

public class AgeImages {
    
    private Image stoneAgeImage;
    private Image bronzeAgeImage;
    private Image ironAgeImage;
    private Image steelAgeImage;
    private Image stoneAgeIconImage;
    private Image bronzeAgeIconImage;
    private Image ironAgeIconImage;
    private Image steelAgeIconImage;
    
    
    
    /**
     * If one of the icon parameters is zero, then it is just ignored, and therefore
     * no icon is set for that age.
     */
    public AgeImages(int stoneAgeId, int bronzeAgeId, int ironAgeId, int steelAgeId,
            int stoneAgeIconId, int bronzeAgeIconId, int ironAgeIconId, int steelAgeIconId) {
        this.stoneAgeImage = Assets.loadImage(stoneAgeId);
        this.bronzeAgeImage = Assets.loadImage(bronzeAgeId);
        this.ironAgeImage = Assets.loadImage(ironAgeId);
        this.steelAgeImage = Assets.loadImage(steelAgeId);
        // A zero id skips loading entirely, so the icon field stays null. getIconImageForAge then
        // returns null for that age, and callers must handle that case.
        if (stoneAgeIconId != 0) {
            this.stoneAgeIconImage = Assets.loadImage(stoneAgeIconId);
        }
        if (bronzeAgeIconId != 0) {
            this.bronzeAgeIconImage = Assets.loadImage(bronzeAgeIconId);
        }
        if (ironAgeIconId != 0) {
            this.ironAgeIconImage = Assets.loadImage(ironAgeIconId);
        }
        if (steelAgeIconId != 0) {
            this.steelAgeIconImage = Assets.loadImage(steelAgeIconId);
        }
    }



    public Image getImageForAge(Age age) {
        switch(age) {
            case STONE:
                return this.stoneAgeImage;
            case BRONZE:
                return this.bronzeAgeImage;
            case IRON:
                return this.ironAgeImage;
            case STEEL:
                return this.steelAgeImage;
            // Any Age value not cased above falls back to the stone-age sprite instead of
            // returning null.
            default:
                return this.stoneAgeImage;
        }
    }
    
    public Image getIconImageForAge(Age age) {
        switch (age) {
            case STONE:
                return this.stoneAgeIconImage;
            case BRONZE:
                return this.bronzeAgeIconImage;
            case IRON:
                return this.ironAgeIconImage;
            case STEEL:
                return this.steelAgeIconImage;
            // This uses the same stone-age fallback as the sprites, so it can still return null if
            // the stone-age icon id was zero.
            default:
                return this.stoneAgeIconImage;
        }
    }



    public Image getStoneAgeImage() {
        return stoneAgeImage;
    }



    /**
     * Barracks shares one AgeImages instance across every barracks. Replacing a sprite here
     * therefore changes what getImageForAge returns for all of them.
     */
    public void setStoneAgeImage(Image stoneAgeImage) {
        this.stoneAgeImage = stoneAgeImage;
    }



    public Image getBronzeAgeImage() {
        return bronzeAgeImage;
    }



    public void setBronzeAgeImage(Image bronzeAgeImage) {
        this.bronzeAgeImage = bronzeAgeImage;
    }



    public Image getIronAgeImage() {
        return ironAgeImage;
    }



    public void setIronAgeImage(Image ironAgeImage) {
        this.ironAgeImage = ironAgeImage;
    }



    public Image getSteelAgeImage() {
        return steelAgeImage;
    }



    public void setSteelAgeImage(Image steelAgeImage) {
        this.steelAgeImage = steelAgeImage;
    }





}
