/*
 * Animator callback that clears the activity's menuOpen flag when an animation it is attached to
 * ends. Start and repeat do nothing, and cancel does nothing in its own callback.
 */
package visualizer;

import android.animation.Animator;

import newfree.poweramp.vis.MainActivity;

/**
 * Listens to the side menu's slide-in; at its end the menu may be opened again once it has been
 * slid out.
 */
public final class MenuAnimationListener implements Animator.AnimatorListener {

    public final MainActivity activity;

    public MenuAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Writes the activity's field directly, so the listener must be built with the same
        // activity instance that reads the flag.
        activity.menuOpen = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
