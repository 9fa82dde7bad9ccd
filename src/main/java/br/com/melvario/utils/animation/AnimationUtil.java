package br.com.melvario.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

/**
 * Classe utilitária para animações
 */
public class AnimationUtil {

    /**
     * Animação Slide (Deslizar) a foto entrando lateralmente da esquerda para a direita e parando na posição atual X da view
     * @param foto
     */
    public static void animaFotoSlideLeftRight(ImageView foto) {
        // Slides from x = 0 to the current x, truncated to int; read after layout, or x is still 0
        // and nothing moves. A view at 120.7 ends at 120.
        ObjectAnimator animator = ObjectAnimator.ofFloat(foto, "x", 0, (int)foto.getX());
        // Bounce settles with rebounds at the end of the 1500 ms run.
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Animação Slide (Deslizar) a foto entrando de cima para baixo e parando na posição atual Y da view
     * @param foto
     */
    public static void animaFotoSlideTopBottom(ImageView foto) {
        // Same as the slide above but on the y axis, from 0 to the current y truncated to int.
        ObjectAnimator animator = ObjectAnimator.ofFloat(foto, "y", 0, (int)foto.getY());
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Animação FadeIn (Desvanecer entrando) a foto com duração 1500
     * @param foto
     */
    public static void animaFotoFadeIn(ImageView foto) {
        // Default duration is 1500 ms.
        animaFotoFadeIn(foto, 1500);
    }

    /**
     * Animação FadeIn (Desvanecer entrando) a foto com duração definida
     * @param foto
     */
    public static void animaFotoFadeIn(ImageView foto, long duration) {
        // View animation from fully transparent to opaque; it only changes drawing, not the view's
        // alpha property.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        foto.startAnimation(animation);
    }

}
