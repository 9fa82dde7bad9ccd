/*
 * String helpers with no shared state: one strips accents, the other derives a fixed 16-character
 * value from a server address.
 */
package br.com.melvario.utils;

import java.text.Normalizer;

public class StringUtils {

    /**
     * Remove os acentos: "Olá, João" dá "Ola, Joao".
     */
    public static String semAcentos(String texto) {
        // NFD splits each accented letter into its base letter plus combining marks, and \p{M}
        // deletes only those marks, so the base letters stay.
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * O IV de 16 caracteres (AES) que o servidor usa para o seu endereço: sem o esquema http:// ou
     * https:// e sem a barra final, completado com '0' ou cortado em 16. Assim
     * "http://www.clinic-portal.example/interno/" dá "www.clinic-porta".
     */
    public static String normalizaStringIvHtttp(String url) {
        String endereco = url.replaceFirst("^https?://", "").replaceAll("/+$", "");
        StringBuilder iv = new StringBuilder(endereco);
        while (iv.length() < 16) {
            iv.append('0');
        }
        return iv.substring(0, 16);
    }
}
