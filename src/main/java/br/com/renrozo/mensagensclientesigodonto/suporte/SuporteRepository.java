/*
 * Reads every row of the suporte table into Suporte objects, sorted by client name in ascending
 * order. Each call opens a new helper and closes the cursor and the database before returning. An
 * empty table yields an empty list, never null.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.melvario.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SuporteRepository {

	private static final String CATEGORIA = "wsweb";

    public static List<Suporte> getSuportes(final Context contexto) {
	    final List<Suporte> suportes = new ArrayList<>();
        final SQLiteDatabase db = new SuporteHelper(contexto).getWritableDatabase();
		// A null projection selects all columns in table order, which makes the fixed indices 0 to
		// 9 below valid.
		final Cursor cursor = db.query(SuporteHelper.TABLE_NAME, null, null, null, null, null, SuporteHelper.COL_NAME + " ASC");

        LogUtil.i(CATEGORIA, "count " + cursor.getCount());
		
		// This guard is needed because the do-while loop would otherwise read from a cursor that
		// has no row.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
                final Suporte suporte = new Suporte();
				// Each column is read as a string, including the INTEGER ids. Index i matches the
				// i-th column in the helper's CREATE statement.
				suporte.setId(cursor.getString(0));
                suporte.setCliente(cursor.getString(1));
                suporte.setIdCliente(cursor.getString(2));
                suporte.setIdCompromisso(cursor.getString(3));
                suporte.setCelular(cursor.getString(4));
                suporte.setData(cursor.getString(5));
                suporte.setToken(cursor.getString(6));
                suporte.setMensagem(cursor.getString(7));
                suporte.setStatus(cursor.getString(8));
                suporte.setTipo(cursor.getString(9));
                suportes.add(suporte);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return suportes;
	}

}
