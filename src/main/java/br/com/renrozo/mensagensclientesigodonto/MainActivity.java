/*
 * Home screen that shows a logo from the saved server, or a bundled image when no URL is saved,
 * and opens the other screens from its buttons and options menu. onCreate and onResume both read
 * "urlRenrozo" from "mcwPreferences", so a URL saved in Preferencias shows on return. Picasso
 * delivers the downloaded bitmap to imageTarget, which puts it into the logo view.
 */
package br.com.renrozo.mensagensclientesigodonto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melvario.utils.LogUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    private static final String CATEGORIA = "wsweb";
    /**
     * Same value as Preferencias.PREF_NAME, so both screens read and write one preference file.
     */
    public static final String PREF_NAME = "mcwPreferences";
    SharedPreferences myPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        LogUtil.i(CATEGORIA, "MainActivity.onCreate");

        // requireNonNull throws a NullPointerException if no context is available yet, instead of
        // failing later on a null.
        myPrefs = Objects.requireNonNull(peekAvailableContext()).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String savedUrl = myPrefs.getString("urlRenrozo", "");
        LogUtil.i(CATEGORIA, "MainActivity. test: " + savedUrl);

        ImageView logo = findViewById(R.id.logo);

        if (!savedUrl.isEmpty()) {
            Uri logoUrl = Uri.parse(myPrefs.getString("urlRenrozo", ""));
            logoUrl = Uri.withAppendedPath(logoUrl, "images/logo/logo.jpg");
            // The target is held in a field because Picasso keeps only a weak reference to it; a
            // local object could be collected before the image arrives.
            Picasso.get().load(logoUrl).into(imageTarget);
            LogUtil.i(CATEGORIA, "MainActivity. test: " + logoUrl);
        } else {
            logo.setImageResource(R.drawable.mcw_logo_mini);
        }

        ImageButton search = findViewById(R.id.btContacts);

        search.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "MainActivity. BuscarSuporte");
            Intent intent = new Intent(MainActivity.this, BuscarSuporte.class);
            startActivity(intent);
        });

        ImageButton results = findViewById(R.id.btResults);

        results.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "MainActivity. Resultados");
            Intent intent = new Intent(MainActivity.this, Resultados.class);
            startActivity(intent);
        });

        ImageButton prefs = findViewById(R.id.btPrefs);

        prefs.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "MainActivity. Preferencias");
            Intent intent = new Intent(MainActivity.this, Preferencias.class);
            startActivity(intent);
        });

        ImageButton backButton = findViewById(R.id.btExit);
        backButton.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "MainActivity.Exit");
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is checked against each menu entry in turn; entries not listed fall through to
        // the superclass.
        final int id = item.getItemId();

        if (id == R.id.action_contact) {
            Intent intent = new Intent(MainActivity.this, BuscarSuporte.class);
            // Sets the "bdCode" extra, which the button paths to the same screens do not set.
            intent.putExtra("bdCode", 0);
            startActivity(intent);
        }

        if (id == R.id.action_results) {
            Intent intent = new Intent(MainActivity.this, Resultados.class);
            intent.putExtra("bdCode", 0);
            startActivity(intent);
        }

        if (id == R.id.action_about) {
            Intent intent = new Intent(MainActivity.this, Sobre.class);
            startActivity(intent);
        }

        if (id == R.id.action_prefs) {
            Intent intent = new Intent(MainActivity.this, Preferencias.class);
            startActivity(intent);
        }

        if (id == R.id.action_exit) {
            LogUtil.i(CATEGORIA, "MainActivity.Exit");
            finish();
        }
        // The superclass result is returned even after a handled item, not true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate on first start too, so the logo is requested twice then; on later
     * returns this reload is what shows a newly saved URL.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ImageView logo = findViewById(R.id.logo);
        myPrefs = Objects.requireNonNull(peekAvailableContext()).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String savedUrl = myPrefs.getString("urlRenrozo", "");
        LogUtil.i(CATEGORIA, "MainActivity. onResume: " + savedUrl);
        if (!savedUrl.isEmpty()) {
            Uri logoUrl = Uri.parse(myPrefs.getString("urlRenrozo", ""));
            logoUrl = Uri.withAppendedPath(logoUrl, "images/logo/logo.jpg");
            Picasso.get().load(logoUrl).into(imageTarget);
            LogUtil.i(CATEGORIA, "MainActivity. test: " + logoUrl);
        } else {
            logo.setImageResource(R.drawable.mcw_logo_mini);
        }
    }

    private final Target imageTarget = new Target() {

        // On failure the logo view keeps whatever it showed before, which after a first load may
        // be nothing.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        // The view is looked up on each delivery rather than kept in a field.
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            ((ImageView) findViewById(R.id.logo)).setImageBitmap(bitmap);
            LogUtil.i(CATEGORIA, "MainActivity. onBitmapLoaded ");
        }
    };
}
