/*
 * Runs the AnimationUtil helpers on a shown ImageView. The slides are checked by letting the main
 * looper run past the animation and reading the final position. The fade is checked by its alpha
 * at its first and last frame.
 */
package br.com.melvario.utils.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import br.com.melvario.utils.view.CanvasGravador;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilTest {

    @Test
    public void deslizaAtePosicaoDaFotoEEsmaeceAteOpaco() {
        ImageView foto = CanvasGravador.mostrar(new ImageView(CanvasGravador.tela()), 100, 100);
        foto.setX(120.7f);
        foto.setY(80.2f);
        AnimationUtil.animaFotoSlideLeftRight(foto);
        // The slide starts from x 0 at once.
        assertEquals(0, foto.getX(), 0);
        // After 2000 ms the slide has ended on 120, not 120.7, so it returns to the view's x with
        // the fraction dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // BounceInterpolator ends a hair past 1.
        assertEquals(120, foto.getX(), 0.01);

        AnimationUtil.animaFotoSlideTopBottom(foto);
        assertEquals(0, foto.getY(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The same holds for y: 80.2 ends at 80.
        assertEquals(80, foto.getY(), 0.01);

        AnimationUtil.animaFotoFadeIn(foto);
        Animation fade = foto.getAnimation();
        assertEquals(AlphaAnimation.class, fade.getClass());
        // 1500 ms is the duration used when none is passed.
        assertEquals(1500, fade.getDuration());
        Transformation fim = new Transformation();
        fade.getTransformation(0, fim); // the first frame
        assertEquals(0f, fim.getAlpha(), 0);
        // At time 1500, the end of the fade, alpha is fully opaque.
        fade.getTransformation(1500, fim);
        assertEquals(1f, fim.getAlpha(), 0);
        AnimationUtil.animaFotoFadeIn(foto, 300);
        assertEquals(300, foto.getAnimation().getDuration());
    }
}
