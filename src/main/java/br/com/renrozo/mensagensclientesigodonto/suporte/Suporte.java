/*
 * Maps one row of the SuporteHelper table to ten string fields. The Context constructor reads a
 * row by _id, and Atualizar writes all fields back to the row whose _id equals the id field. Each
 * of the two opens its own SuporteHelper database and closes it before returning, so no connection
 * is held between calls. The setters change only the in-memory copy; nothing reaches the database
 * until Atualizar runs.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One entry of the suporte table: a client to contact, with the message and the contact status.
 */
public class Suporte {

    /**
     * Holds the _id column as text. Atualizar uses it as the only key of its update.
     */
    private String id;
    private String cliente;
    private String idCliente;
    private String idCompromisso;
    private String celular;
    private String data;
    private String token;
    private String mensagem;
    private String status;
    private String tipo;

    public Suporte() {
    }

    /**
     * Loads the row with this _id; a missing row leaves every field null.
     */
    public Suporte(Context context, long id) {
        // A new helper is built on each call, so the object keeps no reference to the database.
        SQLiteDatabase db = new SuporteHelper(context).getReadableDatabase();
        // The cursor is closed by try-with-resources at the end of the try block, before the
        // finally closes the database it came from.
        try (Cursor cursor = db.query(SuporteHelper.TABLE_NAME, null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Only the first matching row is read. With no match, moveToFirst is false and every
            // field stays null.
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks the
                // column, so a schema missing any of these columns fails here instead of yielding
                // null.
                this.id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                cliente = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_NAME));
                idCliente = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_ID_CLIENTE));
                idCompromisso = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_ID_COMPROMISSO));
                celular = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_CELULAR));
                data = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_DATA));
                token = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_TOKEN));
                mensagem = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_MENSAGEM));
                status = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_STATUS));
                tipo = cursor.getString(cursor.getColumnIndexOrThrow(SuporteHelper.COL_TIPO));
            }
        } finally {
            db.close();
        }
    }

    /**
     * Writes every field back to the row with this id.
     */
    public void Atualizar(Context context) {
        // Every field is put, nulls included, so a field that was never loaded or set is written
        // as NULL over whatever the row held.
        ContentValues values = new ContentValues();
        values.put(SuporteHelper.COL_NAME, cliente);
        values.put(SuporteHelper.COL_ID_CLIENTE, idCliente);
        values.put(SuporteHelper.COL_ID_COMPROMISSO, idCompromisso);
        values.put(SuporteHelper.COL_CELULAR, celular);
        values.put(SuporteHelper.COL_DATA, data);
        values.put(SuporteHelper.COL_TOKEN, token);
        values.put(SuporteHelper.COL_MENSAGEM, mensagem);
        values.put(SuporteHelper.COL_STATUS, status);
        values.put(SuporteHelper.COL_TIPO, tipo);
        SQLiteDatabase db = new SuporteHelper(context).getWritableDatabase();
        try {
            // The id is bound as a text argument. When no row has this _id, the update changes
            // nothing and inserts nothing.
            db.update(SuporteHelper.TABLE_NAME, values, "_id = ?", new String[]{id});
        } finally {
            db.close();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public String getIdCompromisso() {
        return idCompromisso;
    }

    public void setIdCompromisso(String idCompromisso) {
        this.idCompromisso = idCompromisso;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
