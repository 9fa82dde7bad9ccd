/*
 * Creates the local SQLite schema for the suporte table and opens the database through Android's
 * SQLiteOpenHelper. The helper calls onCreate the first time the database is opened, and onUpgrade
 * when the stored version is below DB_VERSION. The column name constants are public so that query
 * code can use them.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SuporteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mcwdb";

    public static final String TABLE_NAME = "suporte";

    public static final String COL_NAME = "cliente";
    public static final String COL_ID_CLIENTE = "idCliente";
    public static final String COL_ID_COMPROMISSO = "idCompromisso";
    public static final String COL_CELULAR = "celular";
    public static final String COL_DATA = "data";
    public static final String COL_TOKEN = "token";
    public static final String COL_MENSAGEM = "mensagem";
    public static final String COL_STATUS = "status";
    public static final String COL_TIPO = "tipo";


    /**
     * Raising this number makes the next open run onUpgrade, which discards every stored row.
     */
    private static final int DB_VERSION = 1;

    /**
     * The column order here fixes the cursor indices that SuporteRepository reads: _id is index 0,
     * cliente is 1, and so on up to tipo at 9. Inserting a column in the middle would shift those
     * indices.
     */
    private static final String STRING_CREATE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY, " +
            COL_NAME + " TEXT, " +
            COL_ID_CLIENTE + " INTEGER, " +
            COL_ID_COMPROMISSO + " INTEGER, " +
            COL_CELULAR + " TEXT, " +
            COL_DATA + " TEXT, " +
            COL_TOKEN + " TEXT, " +
            COL_MENSAGEM + " TEXT, " +
            COL_STATUS + " TEXT, " +
            COL_TIPO + " TEXT DEFAULT '' )";

    public SuporteHelper(final Context contexto) {
        super(contexto, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(STRING_CREATE);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The table is dropped together with its data before it is recreated, so no rows survive a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
