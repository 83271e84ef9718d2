package com.fenvalin.textcrypter;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * Robolectric's spinner reports every setSelection to the listener; a device reports only a changed
 * selection. CryptModeSpinnerListener re-selects the current position, which loops under the former.
 */
@Implements(AbsSpinner.class)
public class SpinnerShadow extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        if (position != spinner.getSelectedItemPosition()) {
            super.setSelection(position);
        }
    }
}
