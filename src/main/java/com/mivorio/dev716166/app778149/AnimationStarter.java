package com.mivorio.dev716166.app778149;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/** Small class to start animations */
final class AnimationStarter implements Runnable
{

    // C L A S S   M E M B E R S
    // =========================
    private final WeakReference<View> viewRef;
    private final Animation animation;


    /** Constructor. */
    public AnimationStarter(View view, Animation animation)
    {
        super();

        // Held weakly, so a pending run does not keep the view alive.
        viewRef = new WeakReference<>(view);
        this.animation = animation;
    }


    @Override
    public final void run()
    {
        View view = viewRef.get();

        // Skips when the view was collected, no animation was given, or the view is GONE.
        // INVISIBLE views still animate.
        if(view != null  &&  animation != null  &&  view.getVisibility() != View.GONE)
        {
            view.startAnimation(animation);
        }
    }
}    // End AnimationStarter
