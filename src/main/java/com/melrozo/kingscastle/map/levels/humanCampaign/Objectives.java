/*
 * Contract for a level's objective tracker: check progress, read the current objective and the win
 * state, and save or restore progress.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.os.Bundle;

import com.melrozo.kingscastle.map.levels.Objective;

import java.io.BufferedWriter;
import java.io.IOException;

public interface Objectives {

    boolean checkObjectives();

    Objective getCurrentObjective();

    boolean hasWon();

    void saveYourself(BufferedWriter writer) throws IOException;

    void loadFromBundle(Bundle bundle);
}
