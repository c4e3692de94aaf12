/*
 * Shows a splash screen for the free edition and starts a Google Play license check. The first tap
 * launches the KingsCastle game activity and passes it the license key string and a full_version
 * flag of false. It then swaps in a "Tap to quit" screen that finishes this activity. It also acts
 * as the game's KingsCastlePurchaser: the race and cheat-point buttons start Play billing purchase
 * flows through mHelper. The inventory and consume listeners turn billing results into the
 * race-ownership flags and the purchaseStatusChanged flag that the getters return. License
 * failures end the process unless KingsCastle.testingVersion is set.
 */
package com.melrozo.kingscastle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Obfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.melrozo.kingscastle.cheats.CheatsButton;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastlePurchaser;

import java.util.Random;

/**
 * The front end start up activity for the free lite version of kings castle.
 */
public class KingsCastleFree extends Activity implements KingsCastlePurchaser {
    /**
     * First splash view, kept in a field so onStart and onResume can ask it to redraw.
     */
    private SurfaceView sv;
    private static final byte[] SALT = new byte[]{
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Created in onCreate before doCheck runs, because checkAccess needs this callback.
     */
    private LicenseCheckerCallback mLicenseCheckerCallback;
    /**
     * Built in onCreate from the policy and the assembled key; released and nulled in onDestroy.
     */
    private LicenseChecker mChecker;
    /**
     * Race ownership flags start false and change only through the inventory listener or the
     * setters. onBuyRaceButtonClicked and the doesPlayerOwn getters read them.
     */
    private boolean hasOrcRaceUnlocked = false;
    private boolean hasDwarfRaceUnlocked = false;
    private boolean hasUndeadRaceUnlocked = false;
    /**
     * Passed to every launchPurchaseFlow call; onBuyRaceButtonClicked throws IllegalStateException
     * if it is null.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        }
    };
    /**
     * Billing helper. The listeners and onActivityResult check it for null, and onDestroy disposes
     * of it and sets it to null.
     */
    private IabHelper mHelper;
    private ServiceConnection mServiceConn;
    
    /**
     * Becomes true after a cheat-points consumption succeeds and is never reset in this class;
     * purchaseStatusChanged() returns it.
     */
    private boolean purchaseStatusChanged = false;

    /**
     * Request code given to launchPurchaseFlow so the helper's handleActivityResult can match the
     * returning purchase result.
     */
    private static final int RC_REQUEST = 27272727;

    /**
     * Runs when a consumption request started from the inventory listener finishes; only a
     * successful consumption counts as a purchase to report.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
                return;
            // only if the consumption succeeded should we actually have a success to report
            // to the game.
            if (result.isSuccess()) {
                // Only the cheat-points SKU changes state here; a successful consumption of any
                // other SKU is ignored.
                if (purchase.getSku().equals("cheats_points_10")){
                    purchaseStatusChanged = true;
                    // Static call, so the cheat-points display refreshes without a reference to a
                    // game object.
                    CheatsButton.updateCheatCodePointsDisplay();
                }
            }
        }
    };

    /**
     * Handles the result of an inventory query. A verified cheat-points purchase is consumed
     * first, and the race flags are left unchanged during that call. Otherwise both race flags are
     * recomputed from the inventory and pushed into KingsCastle.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // A disposed helper or a failed query returns without touching any flag.
            if (!(mHelper == null || result.isFailure())) {
                String cheatStuff = "cheats_points_10";
                Purchase purchase = inventory.getPurchase(cheatStuff);
                // A purchase counts only when it exists and its payload passes
                // verifyDeveloperPayload.
                boolean isPremium = (purchase != null && verifyDeveloperPayload(purchase));
                if (isPremium) {
                    mHelper.consumeAsync(inventory.getPurchase(cheatStuff), mConsumeFinishedListener);
                } else {
                    // processes dwarf race unlock:
                    String dwarfRaceSKU = "dwarf_race";
                    Purchase dwarfRacePurchase = inventory.getPurchase(dwarfRaceSKU);
                    hasDwarfRaceUnlocked = (dwarfRacePurchase != null && verifyDeveloperPayload(dwarfRacePurchase));
                    // The OR grants the race in testing builds even with no purchase. For example,
                    // no dwarf purchase and testingVersion true gives true.
                    hasDwarfRaceUnlocked |= KingsCastle.testingVersion;

                    // processes undead race unlock:
                    String undeadRaceSKU = "undead_race";
                    Purchase undeadRacePurchase = inventory.getPurchase(undeadRaceSKU);
                    hasUndeadRaceUnlocked = (undeadRacePurchase != null && verifyDeveloperPayload(undeadRacePurchase));
                    hasUndeadRaceUnlocked |= KingsCastle.testingVersion;

                    // Copies the flags into the game's own ownership state, so the game sees the
                    // result of this query.
                    KingsCastle.setOwnsRace(Races.DWARF, hasDwarfRaceUnlocked);
                    KingsCastle.setOwnsRace(Races.UNDEAD, hasUndeadRaceUnlocked);
                }
            }
        }
    };

    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The licensing public key is assembled from scrambled pieces.
        String keyNode = "QX8/Vj0fXwUrdNU7dSHBWoF4sPW7W2erjDsF5AFkghir/+50JSngjes/ry+R4h24VH355Qt0VUWLRu8/jLm7mtlUx6dSCik2r6Gx6/qkZi7ZRkaeyC5G/XnQHK";
        keyNode = keyNode.replace("kghir/+50JSngje", "AQBjV+wisJsol9cqo5e+nyn");
        keyNode = keyNode.replace("yns/ry+R4h24VH3", "/pEBQa+G4qzNpuxMvdX");
        String href = "Jmbzo3Vvi8QH1GZOdw4h6JH78ik4/+jgGHcHCy6itB5oXzBEztwIDAQAB";
        href = href.replace("dw4h6JH78ik4/+jgGH", "KnWcrKHJusHM4bSeTEdD");
        String animatorBitShift = "6TjxnYqpE8MeY4rV+j31YmaUV61O9gnOvJCgSXp3129ReKMAUokcUDmU2Q+v67KcbFjYTJyzIIASbGU7Ry9ILYDJyqGoye7Oi0";
        // userCode joins a fixed prefix, animatorBitShift, and keyNode after its two replace
        // calls, then href after its replace call. The same string goes to LicenseChecker and into
        // the game intent as user_code.
        final String userCode = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuKzTfGvis1v/t4+imnX1C+DTr/kl6EMFgHHAcvEwfgE5qhbz485J4Cm60"
                + animatorBitShift + keyNode + href;
        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuKzTfGvis1v/tnOvJCgSXp3129ReKMAUokcUDmU2Q+v67KcbFjYTOKnWcrKHJusHM4bSeTEdDcHCy6itB5oXzBF4sPW7W2erjDsF5AFAQBjV+wisJsol9cqo5e+n/pEBQa9gnOvJCgSXp3129ReKMAUokcUDmU2Q+v67KcbFjYTJyzIIASbGU7Ry9ILYDJyqGoy";
        base64EncodedPublicKey += "5";
        // Captured because inside the anonymous classes below, this refers to the inner object,
        // not the activity.
        final Context context = this;

        mLicenseCheckerCallback = new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                // Only allow checks isFinishing; dontAllow and applicationError show their toast
                // whatever the activity state.
                if (isFinishing()) {
                    // Don't update UI if Activity is finishing.
                    return;
                }
                Toast.makeText(context, "Licensing Valid", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void dontAllow(int reason) {
                Toast.makeText(context,
                        "Licensing Failed, Please download this game from the Google Play store. Quiting. reason:"
                                + reason, Toast.LENGTH_SHORT).show();
                // In testing builds the activity keeps running after the failure toast; otherwise
                // System.exit ends the whole process.
                if (!KingsCastle.testingVersion) {
                    System.exit(0);
                }
            }

            @Override
            public void applicationError(int errorCode) {
                Toast.makeText(context, "Licensing Failed due to Application Error, Quiting.", Toast.LENGTH_SHORT).show();
                if (!KingsCastle.testingVersion) {
                    System.exit(0);
                }
            }
        };
        String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Obfuscator obs = new AESObfuscator(SALT, this.getPackageName(), deviceID);
        ServerManagedPolicy smp = new ServerManagedPolicy(this, obs);
        mChecker = new LicenseChecker(this, smp, userCode);

        // The license check starts before the splash is built, so its callbacks can arrive while
        // either splash view is showing.
        doCheck();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;

        final Paint splashTitlePaint = new Paint();
        splashTitlePaint.setAntiAlias(true);
        splashTitlePaint.setTextSize(getResources().getDimension(R.dimen.splash_text_size));
        splashTitlePaint.setColor(Color.rgb(0xff, 0xdd, 0x93));
        splashTitlePaint.setTypeface(Typeface.createFromAsset(getAssets(), "MB-Demonic_Tale.ttf"));
        splashTitlePaint.setTextAlign(Paint.Align.CENTER);

        String welcomeMessage = "  Kings Castle  ";

        // Fits the title to the screen width one pixel of text size at a time. If the title
        // measures 800 px on a 720 px screen, the size drops until it measures at most 720. If it
        // measures 600 px, the size rises until it measures at least 720, so it can end slightly
        // wider than the screen.
        if (splashTitlePaint.measureText(welcomeMessage) > width) {
            while (splashTitlePaint.measureText(welcomeMessage) > width) {
                splashTitlePaint.setTextSize(splashTitlePaint.getTextSize() - 1);
            }
        } else {
            while (splashTitlePaint.measureText(welcomeMessage) < width) {
                splashTitlePaint.setTextSize(splashTitlePaint.getTextSize() + 1);
            }
        }

        // Copies the fitted paint's colour, centre alignment and antialiasing, then replaces its
        // size and typeface.
        final Paint tapToQuitPaint = new Paint(splashTitlePaint);
        tapToQuitPaint.setTextSize(getResources().getDimension(R.dimen.game_info));
        tapToQuitPaint.setTypeface(Typeface.createFromAsset(getAssets(), "impact.ttf"));
        // Integer division happens before conversion to float, so an odd width of 1081 gives
        // 540.0.
        final float widthDiv2 = (width / 2);
        final float heightDiv2 = (height / 2);

        // Draws three centred lines. For a height of 1920, "Thank you" goes at 960 - 872.7 = 87.3,
        // the title at 960, and the prompt at 960 + 480 = 1440.
        sv = new SurfaceView(this) {
            @Override
            protected void onDraw(Canvas c) {
                super.onDraw(c);
                c.drawARGB(255, 0, 0, 0);
                String message = "Thank you for playing";
                c.drawText(message, widthDiv2, heightDiv2 - (height / 2.2f), tapToQuitPaint);
                c.drawText("  Kings Castle  ", widthDiv2, heightDiv2, splashTitlePaint);
                c.drawText(" Tap to start ", widthDiv2, heightDiv2 + (heightDiv2 / 2.0f), tapToQuitPaint);
            }
        };
        // SurfaceView skips onDraw by default; without this the splash text would never appear.
        sv.setWillNotDraw(false);
        setContentView(sv);
        View.OnTouchListener touchHandler = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Removing the listener first keeps further touches on this view from starting a
                // second game activity.
                sv.setOnTouchListener(null);
                Intent i = new Intent(context, KingsCastle.class);
                i.putExtra("full_version", false);
                i.putExtra("user_code", userCode);
                startActivity(i);

                // Same drawing as the first view except for the prompt. It becomes the content
                // view behind the game, so it shows when the user comes back.
                SurfaceView sv2 = new SurfaceView(context) {
                    @Override
                    protected void onDraw(Canvas c) {
                        super.onDraw(c);
                        c.drawARGB(255, 0, 0, 0);
                        String message = "Thank you for playing";
                        c.drawText(message, widthDiv2, heightDiv2 - (height / 2.2f), tapToQuitPaint);
                        c.drawText("  Kings Castle  ", widthDiv2, heightDiv2, splashTitlePaint);
                        c.drawText(" Tap to quit ", widthDiv2, heightDiv2 + (heightDiv2 / 2.0f), tapToQuitPaint);
                    }
                };

                sv2.setWillNotDraw(false);
                View.OnTouchListener touchHandler = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        // Finishes only this activity; returning true consumes the touch.
                        finish();
                        return true;
                    }
                };
                sv2.setOnTouchListener(touchHandler);
                sv2.postInvalidate();
                setContentView(sv2);

                return true;
            }
        };
        sv.setOnTouchListener(touchHandler);
        sv.postInvalidate();
    }

    /**
     * Shows an indeterminate progress indicator and a toast, then starts the asynchronous check.
     * Needs mChecker and mLicenseCheckerCallback, which are both set in onCreate before this call.
     */
    private void doCheck() {
        setProgressBarIndeterminateVisibility(true);
        Toast.makeText(this, "Checking License...", Toast.LENGTH_SHORT).show();
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    /**
     * When mHelper is null, the result is passed neither to the helper nor to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        // Payloads made by getPayload are always 25 digits, so purchases launched from this class
        // pass; a null payload fails.
        String payload = p.getDeveloperPayload();
        // Only the length of the payload is checked.
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return payload != null && payload.length() == 25;
    }

    /**
     * Builds 25 random decimal digits by string concatenation, for example "0384…". The count must
     * stay 25 to match the length test in verifyDeveloperPayload.
     */
    private static String getPayload() {
        String payload = "";
        Random rand = new Random();
        for (int i = 0; i < 25; i++) {
            payload += rand.nextInt(10);
        }
        return payload;
    }

    void complain(String message) {
    }

    void alert(String message) {
    }

    /**
     * Needed to implement the KingsCastlePurchaser interface for releated
     * purchases.
     */
    @Override
    public boolean onBuyRaceButtonClicked(final Races race) {
        // Returns true when the race is already owned; the first switch treats ORC and any
        // unlisted race as owned with an empty SKU. Otherwise it launches a purchase and re-reads
        // the flag. The flags change only in the inventory listener or the setters, so the value
        // returned reflects ownership at that moment, not the outcome of the new purchase.
        boolean isPurchaseFinished;
        String SKU;
        switch (race) {
        case ORC:
            isPurchaseFinished = true;
            SKU = "";
            break;
        case DWARF:
            isPurchaseFinished = hasDwarfRaceUnlocked;
            SKU = "dwarf_race";
            break;
        case UNDEAD:
            isPurchaseFinished = hasUndeadRaceUnlocked;
            SKU = "undead_race";
            break;
        default:
            isPurchaseFinished = true;
            SKU = "";
        }
        // element that is involved in the purchase:

        if (isPurchaseFinished) {
            complain("You already own The " + race + " Race, Sorry for the mixup.");
        } else {
            // A fresh random payload for each purchase attempt; verifyDeveloperPayload later
            // checks only its length.
            String payload = getPayload();
            if (mPurchaseFinishedListener == null) {
                throw new IllegalStateException("mPurchaseFinishedListener == null");
            }
            try {
                mHelper.launchPurchaseFlow(this, SKU, RC_REQUEST, mPurchaseFinishedListener, payload);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return isPurchaseFinished;
            }
            switch (race) {
            case ORC:
                isPurchaseFinished = hasOrcRaceUnlocked;
                break;
            case DWARF:
                isPurchaseFinished = hasDwarfRaceUnlocked;
                break;
            case UNDEAD:
                isPurchaseFinished = hasUndeadRaceUnlocked;
                break;
            default:
                isPurchaseFinished = true;
            }
        }
        return isPurchaseFinished;
    }

    @Override
    public boolean onBuyCheatPointsClicked(final int numberOfPoints) {
        boolean isPurchaseFinished = false;
        String SKU = "cheats_points_10";
        String payload = getPayload();
        try {
            mHelper.launchPurchaseFlow(this, SKU, RC_REQUEST, mPurchaseFinishedListener, payload);
            isPurchaseFinished = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isPurchaseFinished;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // sv is set in onCreate, which runs before onStart; the check still guards against a null
        // view.
        if (sv != null) {
            sv.postInvalidate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sv != null) {
            sv.postInvalidate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Close down all of the listeners before we quit the game.
     */
    @Override
    public void onDestroy() {
        // Each release step has its own try, so a RuntimeException in one does not skip the
        // others.
        super.onDestroy();
        try {
            if (mHelper != null) {
                mHelper.dispose();
                // After this, billing listeners that arrive late see a null helper and return
                // early.
                mHelper = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            if (mChecker != null) {
                mChecker.onDestroy();
                mChecker = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            if (mServiceConn != null) {
                // The connection is unbound whenever the field is non-null, and the field is not
                // cleared afterwards.
                unbindService(mServiceConn);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the game poll whether a cheat-points purchase has been consumed during this activity's
     * lifetime.
     */
    public boolean purchaseStatusChanged() {
        return purchaseStatusChanged;
    }

    public boolean doesPlayerOwnDwarfRace() {
        return hasDwarfRaceUnlocked;
    }

    public boolean doesPlayerOwnOrcRace() {
        return hasOrcRaceUnlocked;
    }

    public boolean doesPlayerOwnUndeadRace() {
        return hasUndeadRaceUnlocked;
    }

    /**
     * These setters change only the local flags; unlike the inventory listener, they do not call
     * KingsCastle.setOwnsRace.
     */
    public void setOwnsUndeadRace(boolean b) {
        hasUndeadRaceUnlocked = b;
    }

    public void setOwnsOrcRace(boolean b) {
        hasOrcRaceUnlocked = b;
    }

    public void setOwnsDwarfRace(boolean b) {
        hasDwarfRaceUnlocked = b;
    }
}
