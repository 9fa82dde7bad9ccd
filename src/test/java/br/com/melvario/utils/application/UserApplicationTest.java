/*
 * Checks that UserApplication keeps the session in static state behind static getters and setters.
 * It also checks that onTerminate resets that state to logged out, id 0 and an empty user name.
 */
package br.com.melvario.utils.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApplication.class)
public class UserApplicationTest {

    @Test
    public void sessaoGuardadaELimpaAoTerminar() {
        UserApplication app = (UserApplication) RuntimeEnvironment.getApplication();
        assertSame(app, UserApplication.getInstance());

        UserApplication.setLogged(true);
        UserApplication.setId(42);
        UserApplication.setUserName("dra.ana");
        assertTrue(UserApplication.isLogged());
        assertEquals(42, UserApplication.getId());
        assertEquals("dra.ana", UserApplication.getUserName());

        app.onTerminate();
        assertFalse(UserApplication.isLogged());
        assertEquals(0, UserApplication.getId());
        assertEquals("", UserApplication.getUserName());
    }
}
