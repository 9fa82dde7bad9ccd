package br.com.renrozo.mensagensclientesigodonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void abreComLogoEmbutidoEQuatroBotoes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ImageView logo = main.findViewById(R.id.logo);
        assertEquals(R.drawable.mcw_logo_mini, shadowOf(logo.getDrawable()).getCreatedFromResId());
        for (int id : new int[]{R.id.btContacts, R.id.btResults, R.id.btPrefs, R.id.btExit}) {
            assertNotNull(main.findViewById(id));
        }

        main.findViewById(R.id.btPrefs).performClick();
        Intent aberta = shadowOf(main).getNextStartedActivity();
        assertEquals(Preferencias.class.getName(), aberta.getComponent().getClassName());
    }
}
