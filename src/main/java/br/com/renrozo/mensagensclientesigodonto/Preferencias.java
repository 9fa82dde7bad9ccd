/*
 * Lets the user type a base URL or fill it from a QR scan, and saves it under "urlRenrozo" in
 * "mcwPreferences" only when Save is pressed and the text passes URLUtil.isValidUrl. A scan result
 * is kept in tempUrl and flagged by doQr, because onResume runs after onActivityResult and would
 * otherwise replace the field with the stored value.
 */
package br.com.renrozo.mensagensclientesigodonto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melvario.utils.LogUtil;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Screen for typing or scanning the server base URL, which is stored under "urlRenrozo".
 */
public class Preferencias extends AppCompatActivity implements View.OnClickListener {

    private static final String CATEGORIA = "wsweb";
    private EditText url;
    /**
     * Holds the last scanned text; used by onResume only while doQr is true.
     */
    private String tempUrl = "";
    SharedPreferences myPrefs;
    public static final String PREF_NAME = "mcwPreferences";
    ImageButton btQr;
    ImageButton btExit;
    /**
     * Once set it stays true for this activity's life, so later resumes show the last scan, not
     * the stored URL.
     */
    boolean doQr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs);
        url = findViewById(R.id.http);
        myPrefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Button btSave = findViewById(R.id.btSave);
        btSave.setOnClickListener(this);
        btQr = findViewById(R.id.btQr);
        btQr.setOnClickListener(view -> {
            // Initialize the scan!
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.initiateScan();
        });

        btExit = findViewById(R.id.btBack);
        btExit.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "Preferencias.Exit");
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dados) {
        // Returns null for results that did not come from the scanner, which then go to the
        // superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, dados);
        LogUtil.i(CATEGORIA, "Preferencias.onActivityResult");
        if (result != null) {
            // Null contents means the scan was cancelled; the field and stored URL are left as
            // they were.
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.cancel, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.scanned) + result.getContents(), Toast.LENGTH_LONG).show();
                url.setText(result.getContents());
                tempUrl = result.getContents();
                doQr = true;
            }
        } else {
            //Esse é importante, pois pode ser chamado se não usar o zxing.
            super.onActivityResult(requestCode, resultCode, dados);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (doQr) {
            url.setText(tempUrl);
        } else {
            url.setText(myPrefs.getString("urlRenrozo", ""));
        }
    }

    @Override
    public void onClick(View v) {
        String initialUrl = url.getText().toString();
        if (URLUtil.isValidUrl(initialUrl)) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putString("urlRenrozo", initialUrl);
            // apply writes in the background; the other screens read the new value on their next
            // onCreate or onResume.
            editor.apply();
            Toast.makeText(this, "Ok!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Url inválida: " + initialUrl, Toast.LENGTH_SHORT).show();
        }
    }
}
