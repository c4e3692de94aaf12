/*
 * Picks the sprite frame array used to draw a holy worker, based on the worker's team colour and
 * that team's current age. getImages resolves the team and reads its age from the team manager. It
 * then hands off to one per-colour selector, which chooses between a bronze-age set and an
 * iron-age set. The bronze and iron sets for each of the five colours are loaded on first request
 * through Assets.loadImages and cached in static fields shared by every worker. The stone-age
 * arrays are only read and written through their accessors and are never loaded or chosen here.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.HolySlaveWorker;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * Static-only holder; the cached arrays live as long as the class is loaded, so all workers of one
 * colour and age share one array instance.
 */
public class WorkerImagesHoly {

    /**
     * Stone-age arrays start null and stay null unless a caller sets them; their getters do no
     * loading.
     */
    private static Image[] stoneAgeRedImages;
    private static Image[] stoneAgeBlueImages;
    private static Image[] stoneAgeGreenImages;
    private static Image[] stoneAgeOrangeImages;
    private static Image[] stoneAgeWhiteImages;
    /**
     * Bronze-age caches, null until the matching getter first runs; the default branch of every
     * colour selector reads from these.
     */
    private static Image[] bronzeAgeRedImages;
    private static Image[] bronzeAgeBlueImages;
    private static Image[] bronzeAgeGreenImages;
    private static Image[] bronzeAgeOrangeImages;
    private static Image[] bronzeAgeWhiteImages;
    /**
     * Iron-age caches, also filled on first use; both IRON and STEEL ages resolve to these.
     */
    private static Image[] ironAgeRedImages;
    private static Image[] ironAgeBlueImages;
    private static Image[] ironAgeGreenImages;
    private static Image[] ironAgeOrangeImages;
    private static Image[] ironAgeWhiteImages;

    /**
     * The worker's own team wins, and the player's team is used only when the worker has none. For
     * example, a worker with no team, owned by a player on GREEN in IRON age, gets the angua_green
     * array.
     */
    public static Image[] getImages(HolySlaveWorker aWorker) {
        Teams teamName = aWorker.getTeamName();
        // Switching on a null enum throws NullPointerException. This fallback keeps the switch
        // below from failing for team-less workers, provided the player's team name is itself
        // non-null.
        if (teamName == null) {
            teamName = KingsCastle.player.getTeamName();
        }
        // The age comes from the team record, not the worker, so once a team advances its age, the
        // next call returns the new images for all of its workers.
        Team team = ManagerManager.getInstance().getTeamManager().getTeam(teamName);
        Age age = team.getAge();
        Image[] images;
        switch (teamName) {
            case BLUE:
                images = getBlueImages(age);
                break;
            case GREEN:
                images = getGreenImages(age);
                break;
            case WHITE:
                images = getWhiteImages(age);
                break;
            case ORANGE:
                images = getOrangeImages(age);
                break;
            // RED and any team value not listed above both end up with red images.
            default:
                images = getRedImages(age);
                break;
        }
        return images;
    }

    /**
     * Each colour selector has the same shape: IRON and STEEL share the iron set, and any other
     * age, stone included, falls back to the bronze set.
     */
    private static Image[] getWhiteImages(Age age) {
        Image[] images;
        switch (age) {
            case IRON:
                images = getIronAgeWhiteImages();
                break;
            // STEEL has no images of its own and reuses the iron-age array.
            case STEEL:
                images = getIronAgeWhiteImages();
                break;
            // Also reached by the stone age, since stone arrays are never consulted by any
            // selector.
            default:
                images = getBronzeAgeWhiteImages();
                break;
        }
        return images;
    }

    /**
     * Same age mapping as the white selector, applied to the green caches.
     */
    private static Image[] getGreenImages(Age age) {
        Image[] images;
        switch (age) {
            case IRON:
                images = getIronAgeGreenImages();
                break;
            case STEEL:
                images = getIronAgeGreenImages();
                break;
            default:
                images = getBronzeAgeGreenImages();
                break;
        }
        return images;
    }

    /**
     * Same age mapping, applied to the orange caches.
     */
    private static Image[] getOrangeImages(Age age) {
        Image[] images;
        switch (age) {
            case IRON:
                images = getIronAgeOrangeImages();
                break;
            case STEEL:
                images = getIronAgeOrangeImages();
                break;
            default:
                images = getBronzeAgeOrangeImages();
                break;
        }
        return images;
    }

    /**
     * Same age mapping, applied to the blue caches.
     */
    private static Image[] getBlueImages(Age age) {
        Image[] images;
        switch (age) {
            case IRON:
                images = getIronAgeBlueImages();
                break;
            case STEEL:
                images = getIronAgeBlueImages();
                break;
            default:
                images = getBronzeAgeBlueImages();
                break;
        }
        return images;
    }

    /**
     * Red is also the fallback colour from getImages, so this selector serves any team value not
     * matched there.
     */
    private static Image[] getRedImages(Age age) {
        Image[] images;
        switch (age) {
            case IRON:
                images = getIronAgeRedImages();
                break;
            case STEEL:
                images = getIronAgeRedImages();
                break;
            default:
                images = getBronzeAgeRedImages();
                break;
        }
        return images;
    }

    /**
     * Returns whatever was last set, possibly null; stone-age getters never trigger a load.
     */
    public static Image[] getStoneAgeRedImages() {
        return stoneAgeRedImages;
    }

    /**
     * Stores the caller's array reference as is, so later getStoneAge calls return that same
     * reference.
     */
    public static void setStoneAgeRedImages(Image[] stoneAgeRedImages) {
        WorkerImagesHoly.stoneAgeRedImages = stoneAgeRedImages;
    }

    public static Image[] getStoneAgeBlueImages() {
        return stoneAgeBlueImages;
    }

    public static void setStoneAgeBlueImages(Image[] stoneAgeBlueImages) {
        WorkerImagesHoly.stoneAgeBlueImages = stoneAgeBlueImages;
    }

    public static Image[] getStoneAgeGreenImages() {
        return stoneAgeGreenImages;
    }

    public static void setStoneAgeGreenImages(Image[] stoneAgeGreenImages) {
        WorkerImagesHoly.stoneAgeGreenImages = stoneAgeGreenImages;
    }

    public static Image[] getStoneAgeOrangeImages() {
        return stoneAgeOrangeImages;
    }

    public static void setStoneAgeOrangeImages(Image[] stoneAgeOrangeImages) {
        WorkerImagesHoly.stoneAgeOrangeImages = stoneAgeOrangeImages;
    }

    public static Image[] getStoneAgeWhiteImages() {
        return stoneAgeWhiteImages;
    }

    public static void setStoneAgeWhiteImages(Image[] stoneAgeWhiteImages) {
        WorkerImagesHoly.stoneAgeWhiteImages = stoneAgeWhiteImages;
    }

    /**
     * Lazy getter: the first call loads and caches, and later calls return the cached array
     * without touching Assets again.
     */
    public static Image[] getBronzeAgeRedImages() {
        if (bronzeAgeRedImages == null) {
            // All bronze colours load with identical arguments and differ only in the drawable
            // resource.
            bronzeAgeRedImages = Assets.loadImages(R.drawable.roman_red, 3, 4, 0, 0, 1, 1);
        }
        return bronzeAgeRedImages;
    }

    /**
     * Setting null clears the cache, so the next getBronzeAgeRedImages call reloads from the
     * resource. Setting an array replaces the cached frames for every red bronze-age worker.
     */
    public static void setBronzeAgeRedImages(Image[] bronzeAgeRedImages) {
        WorkerImagesHoly.bronzeAgeRedImages = bronzeAgeRedImages;
    }

    public static Image[] getBronzeAgeBlueImages() {
        if (bronzeAgeBlueImages == null) {
            bronzeAgeBlueImages = Assets.loadImages(R.drawable.roman_blue, 3, 4, 0, 0, 1, 1);
        }
        return bronzeAgeBlueImages;
    }

    public static void setBronzeAgeBlueImages(Image[] bronzeAgeBlueImages) {
        WorkerImagesHoly.bronzeAgeBlueImages = bronzeAgeBlueImages;
    }

    public static Image[] getBronzeAgeGreenImages() {
        if (bronzeAgeGreenImages == null) {
            bronzeAgeGreenImages = Assets.loadImages(R.drawable.roman_green, 3, 4, 0, 0, 1, 1);
        }
        return bronzeAgeGreenImages;
    }

    public static void setBronzeAgeGreenImages(Image[] bronzeAgeGreenImages) {
        WorkerImagesHoly.bronzeAgeGreenImages = bronzeAgeGreenImages;
    }

    public static Image[] getBronzeAgeOrangeImages() {
        if (bronzeAgeOrangeImages == null) {
            bronzeAgeOrangeImages = Assets.loadImages(R.drawable.roman_orange, 3, 4, 0, 0, 1, 1);
        }
        return bronzeAgeOrangeImages;
    }

    public static void setBronzeAgeOrangeImages(Image[] bronzeAgeOrangeImages) {
        WorkerImagesHoly.bronzeAgeOrangeImages = bronzeAgeOrangeImages;
    }

    public static Image[] getBronzeAgeWhiteImages() {
        if (bronzeAgeWhiteImages == null) {
            bronzeAgeWhiteImages = Assets.loadImages(R.drawable.roman_white, 3, 4, 0, 0, 1, 1);
        }
        return bronzeAgeWhiteImages;
    }

    public static void setBronzeAgeWhiteImages(Image[] bronzeAgeWhiteImages) {
        WorkerImagesHoly.bronzeAgeWhiteImages = bronzeAgeWhiteImages;
    }

    /**
     * Serves red teams in both IRON and STEEL age, and any unmatched team in those ages.
     */
    public static Image[] getIronAgeRedImages() {
        if (ironAgeRedImages == null) {
            // Iron sets pass 4 as the second argument where bronze sets pass 3; the remaining
            // arguments match.
            ironAgeRedImages = Assets.loadImages(R.drawable.angua_red, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeRedImages;
    }

    public static void setIronAgeRedImages(Image[] ironAgeRedImages) {
        WorkerImagesHoly.ironAgeRedImages = ironAgeRedImages;
    }

    public static Image[] getIronAgeBlueImages() {
        if (ironAgeBlueImages == null) {
            ironAgeBlueImages = Assets.loadImages(R.drawable.angua_blue, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeBlueImages;
    }

    public static void setIronAgeBlueImages(Image[] ironAgeBlueImages) {
        WorkerImagesHoly.ironAgeBlueImages = ironAgeBlueImages;
    }

    public static Image[] getIronAgeGreenImages() {
        if (ironAgeGreenImages == null) {
            ironAgeGreenImages = Assets.loadImages(R.drawable.angua_green, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeGreenImages;
    }

    public static void setIronAgeGreenImages(Image[] ironAgeGreenImages) {
        WorkerImagesHoly.ironAgeGreenImages = ironAgeGreenImages;
    }

    public static Image[] getIronAgeOrangeImages() {
        if (ironAgeOrangeImages == null) {
            ironAgeOrangeImages = Assets.loadImages(R.drawable.angua_orange, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeOrangeImages;
    }

    public static void setIronAgeOrangeImages(Image[] ironAgeOrangeImages) {
        WorkerImagesHoly.ironAgeOrangeImages = ironAgeOrangeImages;
    }

    /**
     * Loaded on the first white IRON or STEEL request, then reused.
     */
    public static Image[] getIronAgeWhiteImages() {
        if (ironAgeWhiteImages == null) {
            ironAgeWhiteImages = Assets.loadImages(R.drawable.angua_white, 4, 4, 0, 0, 1, 1);
        }
        return ironAgeWhiteImages;
    }

    /**
     * Like the other setters, this changes what getImages returns for white workers in IRON or
     * STEEL age until it is set again.
     */
    public static void setIronAgeWhiteImages(Image[] ironAgeWhiteImages) {
        WorkerImagesHoly.ironAgeWhiteImages = ironAgeWhiteImages;
    }

}
