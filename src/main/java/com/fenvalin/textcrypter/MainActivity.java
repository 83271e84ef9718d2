/*
 * Builds the two-tab shell. Settings are loaded before any fragment is attached. The fragments are
 * added once under the tags "crypt" and "barcode" and are found by those tags after recreation.
 * Each tab gets a TabSwitcher that shows or hides its fragment.
 */
package com.fenvalin.textcrypter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import app.ui.BarcodeFragment;
import app.ui.CryptoSettings;

/**
 * Launcher: loads the saved settings, then hosts the Crypt and Barcode screens as two tabs.
 * Activity results reach the fragment that asked through the framework's fragment dispatch.
 */
public class MainActivity extends Activity {
    public CryptFragment cryptFragment;
    public BarcodeFragment barcodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CryptoSettings.loadConfig(this);

        // After recreation the fragment manager has already restored both fragments, so adding new
        // ones would stack duplicates.
        if (savedInstanceState == null) {
            cryptFragment = new CryptFragment();
            barcodeFragment = new BarcodeFragment();
            // commitNow runs synchronously, so both fragments exist before the tabs are wired, and
            // Barcode starts hidden. ExpandClickListener also looks up the "barcode" tag.
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, cryptFragment, "crypt")
                    .add(android.R.id.content, barcodeFragment, "barcode")
                    .hide(barcodeFragment)
                    .commitNow();
        } else {
            cryptFragment = (CryptFragment) getFragmentManager().findFragmentByTag("crypt");
            barcodeFragment = (BarcodeFragment) getFragmentManager().findFragmentByTag("barcode");
        }

        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgtab));
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // The first tab added is selected automatically, which shows cryptFragment through its
        // TabSwitcher.
        actionBar.addTab(actionBar.newTab().setText("Crypt").setTabListener(new TabSwitcher(cryptFragment)));
        actionBar.addTab(actionBar.newTab().setText("Barcode").setTabListener(new TabSwitcher(barcodeFragment)));
    }

    /** Shows its fragment while its tab is selected and hides it otherwise. */
    public static final class TabSwitcher implements ActionBar.TabListener {
        public final Fragment fragment;

        public TabSwitcher(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
            transaction.show(fragment);
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
            // Hiding rather than removing keeps the fragment and its views alive across tab
            // switches.
            transaction.hide(fragment);
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        }
    }
}
