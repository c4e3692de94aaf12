/*
 * Android Application subclass whose ACRA annotation sets up crash reporting with a toast shown to
 * the user; onCreate adds nothing beyond the superclass.
 */
package com.melrozo.kingscastlelib;

import android.app.Application;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "",
        mailTo = "support@mail.example", mode = ReportingInteractionMode.TOAST, 
        resToastText = 0)
public class KingsCastleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
