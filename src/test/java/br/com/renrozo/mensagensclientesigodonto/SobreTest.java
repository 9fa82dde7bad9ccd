/*
 * Robolectric test of Sobre: the version text with version 1.1 and target SDK 34, the about texts
 * joined with newlines, and the back button finishing the activity.
 */
package br.com.renrozo.mensagensclientesigodonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SobreTest {

    @Test
    public void mostraVersaoAlvoETextosEVolta() {
        Sobre sobre = Robolectric.buildActivity(Sobre.class).setup().get();

        // Only the two numbers and the line breaks are fixed here; every other piece comes from
        // the app's string resources.
        assertEquals(sobre.getString(R.string.app_name) + ": 1.1\ntargetSdkVersion: 34\n\n"
                + sobre.getString(R.string.renrozo_app) + "\n\n", ((TextView) sobre.findViewById(R.id.version)).getText().toString());
        assertEquals(sobre.getString(R.string.mcw) + "\n" + sobre.getString(R.string.renrozo_text) + "\n"
                + sobre.getString(R.string.renrozo_contact), ((TextView) sobre.findViewById(R.id.mcw)).getText().toString());

        sobre.findViewById(R.id.btVersionBack).performClick();
        assertTrue(sobre.isFinishing());
    }
}
