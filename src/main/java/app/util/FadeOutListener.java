package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public final class FadeOutListener extends AnimatorListenerAdapter {

    public final ImageView imageView;

    public FadeOutListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The view is hidden once the fade-out ends, and its alpha reset so later images in this
        // view do not start transparent.
        this.imageView.setVisibility(ImageView.INVISIBLE);
        this.imageView.setAlpha(1.0f);
    }
}
