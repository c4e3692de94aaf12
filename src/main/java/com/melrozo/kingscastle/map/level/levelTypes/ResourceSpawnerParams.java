/*
 * Holds the inputs for ResourceSpawner.loadResources: spawn locations, the resource level, the map
 * size in pixels, the ManagerManager that receives the mines, and optional tree settings.
 * loadResources substitutes empty defaults when tcLocs or treeParams is null.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

public class ResourceSpawnerParams {
    private ArrayList<Vector> tcLocs;
    private ResourceAmounts resourceAmounts;
    /**
     * Stored as int pixels; loadResources reads both into floats.
     */
    private int mapWidthInPx;
    private int mapHeightInPx;
    private ManagerManager mm;
    /**
     * loadResources overwrites its counts, map area and spawn list, keeps any no-spawn zones
     * already set and appends its own.
     */
    private TreeSpawningParams treeParams;

    public TreeSpawningParams getTreeParams() {
        return treeParams;
    }

    public void setTreeParams(TreeSpawningParams treeParams) {
        this.treeParams = treeParams;
    }

    public ManagerManager getMm() {
        return mm;
    }

    public void setMm(ManagerManager mm) {
        this.mm = mm;
    }

    public int getMapWidthInPx() {
        return mapWidthInPx;
    }

    public void setMapWidthInPx(int mapWidthInPx) {
        this.mapWidthInPx = mapWidthInPx;
    }

    public int getMapHeightInPx() {
        return mapHeightInPx;
    }

    public void setMapHeightInPx(int mapHeightInPx) {
        this.mapHeightInPx = mapHeightInPx;
    }

    public ResourceAmounts getResourceAmounts() {
        return resourceAmounts;
    }

    public void setResourceAmounts(ResourceAmounts resourceAmounts) {
        this.resourceAmounts = resourceAmounts;
    }

    public void setTcLocs(ArrayList<Vector> tcLocs) {
        this.tcLocs = tcLocs;
    }

    public ArrayList<Vector> getTcLocs() {
        return tcLocs;
    }
}
