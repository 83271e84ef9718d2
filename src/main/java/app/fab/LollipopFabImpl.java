/*
 * Elevation handling for a floating action button on API 21 and later, using the platform
 * elevation and translationZ properties. On API 21 itself, i() sets elevation and translationZ by
 * hand from the pressed, focused or hovered state, and j() only refreshes drawable state. On later
 * versions j() installs a StateListAnimator whose per-state animators come from
 * createElevationAnimator. The stateAnimator field remembers the animator this class installed, so
 * j() rebuilds it only while the view still holds that same instance. f() fills the padding rect
 * from the shadow delegate's p flag and the view's size dimension.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;
import java.util.List;

public final class LollipopFabImpl extends FloatingActionButtonImpl {
    /**
     * Last StateListAnimator installed by j(), compared by identity with the view's current one.
     * It starts null, so the first j() call rebuilds only if the view's animator is also null.
     */
    public StateListAnimator stateAnimator;

    public LollipopFabImpl(FloatingActionButton view, FloatingActionButton.ShadowDelegateImpl shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public float e() {
        // Reads the live elevation from the view rather than a cached value.
        return r.getElevation();
    }

    @Override
    public void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        // API 21 uses no StateListAnimator because i() sets elevation and translationZ directly,
        // so here the view is only asked to refresh its drawable state.
        if (Build.VERSION.SDK_INT == 21) {
            this.r.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator;
            // Only an animator this class installed is replaced (or none, when both are null), so
            // an animator set on the view by other code is left in place.
            if (this.r.getStateListAnimator() == this.stateAnimator) {
                stateListAnimator = new StateListAnimator();
                // States D, E, F and G all animate to the base elevation; D gets the pressed
                // translationZ and the other three the hovered/focused one.
                stateListAnimator.addState(FloatingActionButtonImpl.D, createElevationAnimator(elevation, pressedTranslationZ));
                stateListAnimator.addState(FloatingActionButtonImpl.E, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
                stateListAnimator.addState(FloatingActionButtonImpl.F, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
                stateListAnimator.addState(FloatingActionButtonImpl.G, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
                // For state H, elevation jumps to the base value at once and then translationZ
                // settles to 0 over 100 ms, the steps running one after another.
                AnimatorSet set = new AnimatorSet();
                List<Animator> animList = new ArrayList();
                animList.add(ObjectAnimator.ofFloat(this.r, "elevation", new float[]{elevation}).setDuration(0));
                // On API 22 to 24 an extra 100 ms step first animates translationZ to its current
                // value, so the H sequence takes 200 ms there instead of 100.
                if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                    ImageButton imageButton = this.r;
                    animList.add(ObjectAnimator.ofFloat(imageButton, View.TRANSLATION_Z, new float[]{imageButton.getTranslationZ()}).setDuration(100));
                }
                animList.add(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
                set.playSequentially((Animator[]) animList.toArray(new Animator[0]));
                set.setInterpolator(FloatingActionButtonImpl.y);
                stateListAnimator.addState(FloatingActionButtonImpl.H, set);
                stateListAnimator.addState(FloatingActionButtonImpl.I, createElevationAnimator(0.0f, 0.0f));
                this.stateAnimator = stateListAnimator;
                this.r.setStateListAnimator(stateListAnimator);
            }
        }
        if (requiresPadding()) {
            n();
            throw null;
        }
    }

    /**
     * True when the delegate's p flag is set; the second operand is true exactly when b is set and
     * the size dimension is negative, the same cases as the first two branches of f().
     */
    public boolean requiresPadding() {
        return ((FloatingActionButton.ShadowDelegateImpl) this.s).this$0.p || (b && this.r.getSizeDimension() < 0 ? 0 : 1) == 0;
    }

    @Override
    public void f(Rect padding) {
        if (((FloatingActionButton.ShadowDelegateImpl) this.s).this$0.p) {
            super.f(padding);
        } else if (b && this.r.getSizeDimension() < 0) {
            // Half the magnitude of a negative size goes on every side; for example -40 gives 20
            // on each edge, and -41 also gives 20 through integer division.
            int x = (0 - this.r.getSizeDimension()) / 2;
            padding.set(x, x, x, x);
        } else {
            padding.set(0, 0, 0, 0);
        }
    }

    @Override
    public void h() {
        n();
        throw null;
    }

    @Override
    public void i(int[] stateSet) {
        // Only API 21 applies state by hand here; on later versions this method does nothing and
        // the StateListAnimator from j() handles state changes.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.r.isEnabled()) {
                this.r.setElevation(d);
                // Pressed takes priority over focused or hovered, and any other enabled state
                // resets translationZ to 0.
                if (this.r.isPressed()) {
                    this.r.setTranslationZ(f);
                } else if (this.r.isFocused() || this.r.isHovered()) {
                    this.r.setTranslationZ(e);
                } else {
                    this.r.setTranslationZ(0.0f);
                }
            } else {
                // A disabled button sits flat, with both elevation and translationZ at 0.
                this.r.setElevation(0.0f);
                this.r.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    public void l() {
    }

    @Override
    public void g() {
    }

    /**
     * Empty, so FabRotationListener's call to m() does nothing when the fab is this class.
     */
    @Override
    public void m() {
    }

    /**
     * Builds one state's animator: elevation jumps to the given value at once (duration 0) while
     * translationZ animates to its target over 100 ms, both with interpolator y.
     */
    public AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(this.r, "elevation", new float[]{elevation}).setDuration(0)).
                with(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        set.setInterpolator(FloatingActionButtonImpl.y);
        return set;
    }
}
