/*
 * Exercises EncryptUtil in round trips. md5 is checked against a fixed hex digest; encrypt/decrypt
 * and their UTF-8 variants use a 16-character IV and a key string.
 * encriptarMensagem/decifrarMensagem take a password and need the BC security provider.
 */
package br.com.melvario.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    /**
     * Sixteen characters, the same length normalizaStringIvHtttp always returns.
     */
    private static final String IV = "127.0.0.1:808000";

    @Test
    public void cifraEDecifraComIvEChave() throws Exception {
        EncryptUtil util = new EncryptUtil();
        // md5 returns the digest as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.md5("abc"));

        String cifrado = util.encrypt("Conceição", IV, "clinica-a");
        assertNotEquals("Conceição", cifrado);
        assertEquals("Conceição", util.decrypt(cifrado, IV, "clinica-a"));
        // Decrypting with a different key is expected to return some other text rather than throw.
        assertNotEquals("Conceição", util.decrypt(cifrado, IV, "clinica-b"));

        String utf8 = util.encryptUTF8("Ângela Müller", IV, "clinica-a");
        assertEquals("Ângela Müller", util.decryptUTF8(utf8, IV, "clinica-a"));
    }

    @Test
    public void cifraEDecifraMensagemComSenha() {
        // Android provides Bouncy Castle; on this JVM the host adds it.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        EncryptUtil util = new EncryptUtil();
        byte[] cifrada = util.encriptarMensagem("consulta amanhã", "senha");
        assertNotEquals(0, cifrada.length);
        assertEquals("consulta amanhã", util.decifrarMensagem(cifrada, "senha"));
        // A second EncryptUtil gives the same bytes for the same message and password, so the
        // output depends only on those inputs.
        assertArrayEquals(cifrada, new EncryptUtil().encriptarMensagem("consulta amanhã", "senha"));
    }
}
