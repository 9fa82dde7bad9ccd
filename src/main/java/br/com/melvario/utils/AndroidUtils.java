/*
 * Static helpers for Android screens. The two shorter alertDialog overloads turn a string resource
 * id or a bare message into a call to the three-argument form, with no title. isTablet reads the
 * screen size from the current configuration.
 */
package br.com.melvario.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;

public class AndroidUtils {

    public static void alertDialog(Context context, int mensagemId) {
        alertDialog(context, null, context.getString(mensagemId));
    }

    public static void alertDialog(Context context, String mensagem) {
        alertDialog(context, null, mensagem);
    }

    /**
     * Mostra um alerta com o botão OK, que só fecha o alerta.
     */
    public static void alertDialog(Context context, String titulo, String mensagem) {
        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Tablet é a tela de tamanho large ou xlarge.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout. The size constants rise from small to
        // xlarge, so >= LARGE accepts both large and xlarge screens.
        int tamanho = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return tamanho >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
