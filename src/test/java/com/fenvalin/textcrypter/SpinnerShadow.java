package com.fenvalin.textcrypter;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Robolectric's spinner reports every setSelection to the listener at once; a device reports a
 * changed selection after layout, and none for the same one. CryptModeSpinnerListener re-selects the
 * current position, which loops under the former; this shadow keeps the device's behaviour.
 */
@Implements(AbsSpinner.class)
public class SpinnerShadow extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        // @Direct runs AbsSpinner's own setSelection instead of ShadowAbsSpinner's, so the
        // framework reports a change only after layout and nothing for an unchanged position.
        Reflector.reflector(SpinnerReflector.class, spinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
