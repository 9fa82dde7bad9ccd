/*
 * Replaces the contents of the local suporte table with a list of Suporte records, on an AsyncTask
 * worker thread. The constructor derives an IV from the site URL stored in preferences. For each
 * record, doInBackground decrypts cliente and celular with that IV and the record's own token, and
 * writes every row inside one transaction. onPostExecute then closes the database and broadcasts
 * the action given to the constructor, with the outcome under BD_RESPONSE.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import br.com.melvario.utils.EncryptUtil;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class SuporteBDTask extends AsyncTask<List<Suporte>, Void, Boolean> {
    /**
     * Intent action of the result broadcast; receivers filter on it.
     */
    private final String mAction;
    private final SuporteHelper suporteHelper;
    public static final String BD_RESPONSE = "bdResponse";
    private final Context mContext;
    /**
     * Opened in doInBackground and closed in onPostExecute, so a task can only run once through
     * both steps.
     */
    private SQLiteDatabase myDb;
    private static final String CATEGORIA = "wsweb";
    private final String iv;

    public SuporteBDTask(Context context, String action) {
        mContext = context;
        mAction = action;
        SharedPreferences preferences = context.getSharedPreferences("mcwPreferences", Context.MODE_PRIVATE);
        // The IV comes from the "urlRenrozo" preference, or from the built-in default URL when it
        // is unset.
        String url = preferences.getString("urlRenrozo", "http://www.clinic-portal.example");
        Uri uri = Uri.parse(url);
        iv = StringUtils.normalizaStringIvHtttp(uri.toString());
        LogUtil.i(CATEGORIA, "SuporteBDTask. " + iv);
        suporteHelper = new SuporteHelper(context);
    }

    @Override
    protected Boolean doInBackground(List<Suporte>... listas) {
        LogUtil.i(CATEGORIA, "SuporteBDTask.doInBackground");
        // Only the first list passed to execute is used. An empty list still clears the table and
        // returns true.
        Iterator<Suporte> iterator = listas[0].iterator();
        myDb = suporteHelper.getWritableDatabase();
        // All existing rows are deleted before inserting, so records missing from the list are
        // dropped. One transaction holds both: a record that fails leaves the old rows in place.
        myDb.beginTransaction();
        try {
            myDb.delete("suporte", null, null);
            // One EncryptUtil serves every record; the token that decrypts each row also comes
            // from that row.
            EncryptUtil encryptUtil = new EncryptUtil();
            while (iterator.hasNext()) {
                Suporte suporte = iterator.next();
                LogUtil.i(CATEGORIA, "Nome: " + suporte.getCliente());
                ContentValues values = new ContentValues();
                String cliente = encryptUtil.decrypt(suporte.getCliente(), iv, suporte.getToken());
                String celular = encryptUtil.decrypt(suporte.getCelular(), iv, suporte.getToken());
                values.put("cliente",cliente);
                // A non-numeric idCliente or idCompromisso throws NumberFormatException, which rolls
                // the transaction back and returns false.
                values.put("idCliente",Integer.parseInt(suporte.getIdCliente()));
                values.put("idCompromisso",Integer.parseInt(suporte.getIdCompromisso()));
                values.put("celular", celular);
                values.put("data", suporte.getData());
                values.put("token",suporte.getToken());
                values.put("mensagem",suporte.getMensagem());
                if (suporte.getTipo() != null) {
                    // When tipo is null the key is left out, so the column gets the table's
                    // default instead of an explicit value.
                    values.put("tipo", suporte.getTipo());
                }
                myDb.insert("suporte", null, values);
            }
            myDb.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtil.e(CATEGORIA, e.getMessage(), e);
            return false;
        } finally {
            myDb.endTransaction();
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.i(CATEGORIA, "SuporteBDTask.onPostExecute");
        myDb.close();
        Intent intent = new Intent(this.mAction);
        intent.putExtra(BD_RESPONSE, result);
        mContext.sendBroadcast(intent);
    }
}
