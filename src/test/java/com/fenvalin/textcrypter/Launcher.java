package com.fenvalin.textcrypter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.ui.CryptoSettings;

/** Starts the app the way a user does, from its launcher activity, with the settings of a first start. */
final class Launcher {
    private Launcher() {
    }

    /** The settings are static and outlive a test; a first start has the class's defaults. */
    static void resetSettings() {
        CryptoSettings.result = "";
        CryptoSettings.source = "";
        // MainActivityTest expects "LOL" as the key text of a first start.
        CryptoSettings.key = "LOL";
        CryptoSettings.text = "";
        CryptoSettings.mode = "ENCRYPT";
        CryptoSettings.operation = "CIPHER";
        CryptoSettings.language = "ENG";
        CryptoSettings.spaceToNewline = false;
        CryptoSettings.separatorToNewline = false;
        CryptoSettings.separator = "|";
        CryptoSettings.chatMode = false;
        CryptoSettings.historyHidden = false;
        CryptoSettings.keySize = "256";
        // FileJobsTest counts runs of the action from this starting value before an ad loads.
        CryptoSettings.rounds = 3;
        CryptoSettings.adRequest = null;
        CryptoSettings.interstitialAd = null;
        // Cleared so that no instance carries over from a test that ran before.
        ConsentManager.instance = null;
    }

    static ActivityController<MainActivity> controller() {
        // setup() runs create, start and resume; the idle then flushes work they posted, such as
        // fragment transactions.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static MainActivity start() {
        return controller().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
