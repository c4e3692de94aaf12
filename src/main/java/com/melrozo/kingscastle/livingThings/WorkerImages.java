/*
 * Picks the sprite frames for a worker from its team colour and that team's current age, loading
 * each colour and age sheet the first time it is needed. getImages resolves the team, with the
 * player's team as fallback when the worker has none. It looks up that team's age and dispatches
 * to a per-colour helper, which maps the age to a bronze or iron getter. Those getters cache their
 * arrays in static fields shared by every worker. The public setters overwrite the same fields.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class WorkerImages {

    /**
     * The stone-age arrays are filled only through their setters; no path from getImages reads
     * them, and they are never loaded here, so they stay null until set.
     */
    private static Image[] stoneAgeRedImages = null;
    private static Image[] stoneAgeBlueImages = null;
    private static Image[] stoneAgeGreenImages = null;
    private static Image[] stoneAgeOrangeImages = null;
    private static Image[] stoneAgeWhiteImages = null;
    /**
     * For bronze and iron arrays, null means not loaded yet: the matching getter loads the sheet
     * on its first call and keeps it.
     */
    private static Image[] bronzeAgeRedImages = null;
    private static Image[] bronzeAgeBlueImages = null;
    private static Image[] bronzeAgeGreenImages = null;
    private static Image[] bronzeAgeOrangeImages = null;
    private static Image[] bronzeAgeWhiteImages = null;

    private static Image[] ironAgeRedImages = null;
    private static Image[] ironAgeBlueImages = null;
    private static Image[] ironAgeGreenImages = null;
    private static Image[] ironAgeOrangeImages = null;
    private static Image[] ironAgeWhiteImages = null;
    /**
     * For example, a worker with no team, while the player's team is BLUE at age STEEL, resolves
     * to getBlueImages(STEEL) and gets the iron-age blue frames. The age is read on every call, so
     * a team that changes age gets new frames on the next call.
     */
    public static Image[] getImages(Worker aWorker) {
        Teams tName = aWorker.getTeamName();
        if (tName == null){
            tName = KingsCastle.player.getTeamName();
        }
        // The team manager must return a team for the resolved name; a null team throws
        // NullPointerException at getAge.
        Team aTeam = ManagerManager.getInstance().getTeamManager().getTeam(tName);
        Age aAge = aTeam.getAge();
        Image[] anImages;

        // The resolved name must not be null, or the switch throws NullPointerException; any
        // colour not listed gets red frames.
        switch (tName){
            case RED:
                anImages = getRedImages(aAge);
                break;
            case BLUE:
                anImages = getBlueImages(aAge);
                break;
            case ORANGE:
                anImages = getOrangeImages(aAge);
                break;
            case GREEN:
                anImages = getGreenImages(aAge);
                break;
            case WHITE:
                anImages = getWhiteImages(aAge);
                break;
            default:
                anImages = getRedImages(aAge);
        }
        return anImages;
    }

    /**
     * IRON and STEEL share the iron sheet; BRONZE and every age not listed, through the default
     * branch, get the bronze sheet. The other four colour helpers map ages the same way.
     */
    private static Image[] getWhiteImages(Age aAge) {
        Image[] anImages;
        // A null age throws NullPointerException at this switch, as in each colour helper.
        switch(aAge){
            case BRONZE:
                anImages = getBronzeAgeWhiteImages();
                break;
            case IRON:
                anImages = getIronAgeWhiteImages();
                break;
            case STEEL:
                anImages = getIronAgeWhiteImages();
                break;
            default:
                anImages = getBronzeAgeWhiteImages();
        }
        return anImages;
    }

    private static Image[] getGreenImages(Age aAge) {
        Image[] anImages;
        switch(aAge){
            case BRONZE:
                anImages = getBronzeAgeGreenImages();
                break;
            case IRON:
                anImages = getIronAgeGreenImages();
                break;
            case STEEL:
                anImages = getIronAgeGreenImages();
                break;
            default:
                anImages = getBronzeAgeGreenImages();
        }
        return anImages;
    }

    private static Image[] getOrangeImages(Age aAge) {
        Image[] anImages;
        switch(aAge){
            case BRONZE:
                anImages = getBronzeAgeOrangeImages();
                break;
            case IRON:
                anImages = getIronAgeOrangeImages();
                break;
            case STEEL:
                anImages = getIronAgeOrangeImages();
                break;
            default:
                anImages = getBronzeAgeOrangeImages();
        }
        return anImages;
    }

    private static Image[] getBlueImages(Age aAge) {
        Image[] anImages;
        switch(aAge){
            case BRONZE:
                anImages = getBronzeAgeBlueImages();
                break;
            case IRON:
                anImages = getIronAgeBlueImages();
                break;
            case STEEL:
                anImages = getIronAgeBlueImages();
                break;
            default:
                anImages = getBronzeAgeBlueImages();
        }
        return anImages;
    }

    /**
     * Also reached through the default branch of getImages for any colour without its own case.
     */
    private static Image[] getRedImages(Age aAge) {
        Image[] anImages;
        switch(aAge){
            case BRONZE:
                anImages = getBronzeAgeRedImages();
                break;
            case IRON:
                anImages = getIronAgeRedImages();
                break;
            case STEEL:
                anImages = getIronAgeRedImages();
                break;
            default:
                anImages = getBronzeAgeRedImages();
        }
        return anImages;
    }

    public static Image[] getStoneAgeRedImages() {
        return stoneAgeRedImages;
    }

    /**
     * Each setter replaces the shared static array for every worker that later asks for it;
     * nothing here copies or checks the argument.
     */
    public static void setStoneAgeRedImages(Image[] stoneAgeRedImages) {
        WorkerImages.stoneAgeRedImages = stoneAgeRedImages;
    }

    public static Image[] getStoneAgeBlueImages() {
        return stoneAgeBlueImages;
    }

    public static void setStoneAgeBlueImages(Image[] stoneAgeBlueImages) {
        WorkerImages.stoneAgeBlueImages = stoneAgeBlueImages;
    }

    public static Image[] getStoneAgeGreenImages() {
        return stoneAgeGreenImages;
    }

    public static void setStoneAgeGreenImages(Image[] stoneAgeGreenImages) {
        WorkerImages.stoneAgeGreenImages = stoneAgeGreenImages;
    }

    public static Image[] getStoneAgeOrangeImages() {
        return stoneAgeOrangeImages;
    }

    public static void setStoneAgeOrangeImages(Image[] stoneAgeOrangeImages) {
        WorkerImages.stoneAgeOrangeImages = stoneAgeOrangeImages;
    }

    public static Image[] getStoneAgeWhiteImages() {
        return stoneAgeWhiteImages;
    }

    public static void setStoneAgeWhiteImages(Image[] stoneAgeWhiteImages) {
        WorkerImages.stoneAgeWhiteImages = stoneAgeWhiteImages;
    }

    /**
     * The array returned is the cached field itself, so changing its elements changes the frames
     * of every worker using this colour and age.
     */
    public static Image[] getBronzeAgeRedImages() {
        if (bronzeAgeRedImages == null){
         // Every bronze and iron sheet in this class is loaded with the same six arguments; only
         // the drawable differs between colours and ages.
         bronzeAgeRedImages =     Assets.loadImages(R.drawable.mandar_red, 4, 4, 0, 0, 1, 1);
        }
        return bronzeAgeRedImages;
    }

    /**
     * Passing null makes the next getBronzeAgeRedImages call load the sheet again; any other array
     * is returned as is from then on. The other bronze and iron setters behave the same way.
     */
    public static void setBronzeAgeRedImages(Image[] bronzeAgeRedImages) {
        WorkerImages.bronzeAgeRedImages = bronzeAgeRedImages;
    }

    public static Image[] getBronzeAgeBlueImages() {
        if (bronzeAgeBlueImages == null){
            bronzeAgeBlueImages =     Assets.loadImages(R.drawable.mandar_blue, 4, 4, 0, 0, 1, 1);
        }
        return bronzeAgeBlueImages;
    }

    public static void setBronzeAgeBlueImages(Image[] bronzeAgeBlueImages) {
        WorkerImages.bronzeAgeBlueImages = bronzeAgeBlueImages;
    }

    public static Image[] getBronzeAgeGreenImages() {
        if (bronzeAgeGreenImages == null){
            bronzeAgeGreenImages =     Assets.loadImages(R.drawable.mandar_green, 4, 4, 0, 0, 1, 1);
        }
        return bronzeAgeGreenImages;
    }

    public static void setBronzeAgeGreenImages(Image[] bronzeAgeGreenImages) {
        WorkerImages.bronzeAgeGreenImages = bronzeAgeGreenImages;
    }

    public static Image[] getBronzeAgeOrangeImages() {
        if (bronzeAgeOrangeImages == null){
            bronzeAgeOrangeImages =     Assets.loadImages(R.drawable.mandar_orange, 4, 4, 0, 0, 1, 1);
        }
        return bronzeAgeOrangeImages;
    }

    public static void setBronzeAgeOrangeImages(Image[] bronzeAgeOrangeImages) {
        WorkerImages.bronzeAgeOrangeImages = bronzeAgeOrangeImages;
    }

    public static Image[] getBronzeAgeWhiteImages() {
        if (bronzeAgeWhiteImages == null){
            bronzeAgeWhiteImages =     Assets.loadImages(R.drawable.mandar_white, 4, 4, 0, 0, 1, 1);
        }
        return bronzeAgeWhiteImages;
    }

    public static void setBronzeAgeWhiteImages(Image[] bronzeAgeWhiteImages) {
        WorkerImages.bronzeAgeWhiteImages = bronzeAgeWhiteImages;
    }

    /**
     * The iron-age getters use a second set of drawables, one per colour, and are reached for both
     * IRON and STEEL teams.
     */
    public static Image[] getIronAgeRedImages() {
        if (ironAgeRedImages == null){
            ironAgeRedImages =     Assets.loadImages(R.drawable.nobbynobbs_red, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeRedImages;
    }

    public static void setIronAgeRedImages(Image[] ironAgeRedImages) {
        WorkerImages.ironAgeRedImages = ironAgeRedImages;
    }

    public static Image[] getIronAgeBlueImages() {
        if (ironAgeBlueImages == null){
            ironAgeBlueImages =     Assets.loadImages(R.drawable.nobbynobbs_blue, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeBlueImages;
    }

    public static void setIronAgeBlueImages(Image[] ironAgeBlueImages) {
        WorkerImages.ironAgeBlueImages = ironAgeBlueImages;
    }

    public static Image[] getIronAgeGreenImages() {
        if (ironAgeGreenImages == null){
            ironAgeGreenImages =     Assets.loadImages(R.drawable.nobbynobbs_green, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeGreenImages;
    }

    public static void setIronAgeGreenImages(Image[] ironAgeGreenImages) {
        WorkerImages.ironAgeGreenImages = ironAgeGreenImages;
    }

    public static Image[] getIronAgeOrangeImages() {
        if (ironAgeOrangeImages == null){
            ironAgeOrangeImages =     Assets.loadImages(R.drawable.nobbynobbs_orange, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeOrangeImages;
    }

    public static void setIronAgeOrangeImages(Image[] ironAgeOrangeImages) {
        WorkerImages.ironAgeOrangeImages = ironAgeOrangeImages;
    }

    public static Image[] getIronAgeWhiteImages() {
        if (ironAgeWhiteImages == null){
            ironAgeWhiteImages =     Assets.loadImages(R.drawable.nobbynobbs_white, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeWhiteImages;
    }

    /**
     * Whatever is stored here is what white teams at IRON or STEEL receive from getImages from
     * then on.
     */
    public static void setIronAgeWhiteImages(Image[] ironAgeWhiteImages) {
        WorkerImages.ironAgeWhiteImages = ironAgeWhiteImages;
    }
}
