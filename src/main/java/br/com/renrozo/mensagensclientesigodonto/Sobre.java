/*
 * Fills the about screen. The first text block holds the app name, plus the versionName and
 * targetSdkVersion that PackageManager reports for this app's own package. The second block joins
 * three string resources, and the back button closes the screen.
 */
package br.com.renrozo.mensagensclientesigodonto;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melvario.utils.LogUtil;

public class Sobre extends AppCompatActivity {

    private static final String CATEGORIA = "wsweb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobre);
        TextView version = findViewById(R.id.version);
        // Fallbacks used when the package info can't be read: the version shows as an empty string
        // and the target as 0.
        String package_version = "";
        int targetSdkVersion = 0;
        try {
            package_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A second getPackageInfo lookup for the same package name, covered by the same catch
            // as the first.
            targetSdkVersion = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(CATEGORIA, e.getMessage(), e);
        }
        // Example: "<app_name>: 1.2\ntargetSdkVersion: 33\n\n<renrozo_app>\n\n".
        version.setText(getResources().getString(R.string.app_name) + ": " + package_version + "\n"
            + "targetSdkVersion: " + targetSdkVersion + "\n\n" + getResources().getString(R.string.renrozo_app) + "\n\n");

        TextView mcw = findViewById(R.id.mcw);
        // Three resource strings, one per line.
        mcw.setText(getResources().getString(R.string.mcw) + "\n" + getResources().getString(R.string.renrozo_text) + "\n" + getResources().getString(R.string.renrozo_contact));

        ImageButton btVersionBack = findViewById(R.id.btVersionBack);
        btVersionBack.setOnClickListener(v -> {
            LogUtil.i(CATEGORIA, "Sobre.Exit");
            finish();
        });
    }

}
