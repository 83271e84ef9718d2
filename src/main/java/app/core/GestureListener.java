/*
 * Turns the gesture name in an event map into a GestureType and passes it, with the flag true, to
 * the controller.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;

public final class GestureListener implements MapEventHandler {
    public final GestureController controller;

    public GestureListener(GestureController controller) {
        this.controller = controller;
    }

    @Override
    public final void onGesture(HashMap gestureData) {
        String gestureName = (String) gestureData.get("gesture");
        // A missing, null or empty "gesture" value returns early without touching the controller.
        if (TextUtils.isEmpty(gestureName)) {
            return;
        }
        int hashCode = gestureName.hashCode();
        // 0 = shake, 1 = flick, -1 = anything else
        int gesture;
        // The hash comparison only picks a branch; equals must still match, so a different string
        // with the same hash still ends at -1.
        if (hashCode != 97520651) {
            if (hashCode == 109399814 && gestureName.equals("shake")) {
                gesture = 0;
            } else {
                gesture = -1;
            }
        } else if (gestureName.equals("flick")) {
            gesture = 1;
        } else {
            gesture = -1;
        }
        GestureType type;
        // Maps the index to a type: "shake" gives SHAKE, "flick" gives FLICK, and any other name
        // such as "tap" gives -1 and so NONE, which is still sent to the controller.
        if (gesture != 0) {
            if (gesture != 1) {
                type = GestureType.NONE;
            } else {
                type = GestureType.FLICK;
            }
        } else {
            type = GestureType.SHAKE;
        }
        controller.setGesture(type, true);
    }
}
