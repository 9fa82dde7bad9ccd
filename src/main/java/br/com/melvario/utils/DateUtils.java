/*
 * Holds one date string in yyyy-MM-dd form and reads its year, month and day by fixed character
 * positions. It can format the date as dd/MM/yyyy, or shift it by days, months or years through a
 * GregorianCalendar and write it back in the same form. The static helpers give today's date in
 * that form and turn a dd/MM/yyyy string into it. The add methods need a full ten-character string
 * with digits in the year, month and day positions.
 */
package br.com.melvario.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Expected as yyyy-MM-dd, with the year at characters 0-3, the month at 5-6 and the day at
     * 8-9; the separators are never checked.
     */
    private String data;

    public DateUtils(String data){
        this.data = data;
    }

    public DateUtils(){

    }

    public String toBr() {
        // Rearranges the three fields into dd/MM/yyyy, or returns null when the string is null or
        // shorter than ten characters.
        return this.data != null && this.data.length() >= 10 ? this.getDia() + "/" + this.getMes() + "/" + this.getAno() : null;
    }

    public void addDia(int dia) {
        if (this.data == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The month is reduced by one because Calendar months start at zero. A string shorter than
        // ten characters makes getDia return null, and parseInt then throws NumberFormatException.
        Calendar calendar = new GregorianCalendar(Integer.parseInt(this.getAno()), Integer.parseInt(this.getMes()) - 1, Integer.parseInt(this.getDia()));
        calendar.add(Calendar.DATE, dia);
        this.data = formatter.format(calendar.getTime());
    }

    public void addMes(int mes) {
        if (this.data == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = new GregorianCalendar(Integer.parseInt(this.getAno()), Integer.parseInt(this.getMes()) - 1, Integer.parseInt(this.getDia()));
        // Calendar clamps the day when the target month is shorter, so day 31 plus one month into
        // a 30-day month becomes day 30.
        calendar.add(Calendar.MONTH, mes);
        this.data = formatter.format(calendar.getTime());
    }

    public void addAno(int ano) {
        if (this.data == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = new GregorianCalendar(Integer.parseInt(this.getAno()), Integer.parseInt(this.getMes()) - 1, Integer.parseInt(this.getDia()));
        calendar.add(Calendar.YEAR, ano);
        this.data = formatter.format(calendar.getTime());
    }


    public static String hoje() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Uses the device clock and the default time zone.
        return formatter.format(new Date());
    }

    public static String toUS(String data) {
        // Reorders dd/MM/yyyy into yyyy-MM-dd by position: characters 6-9 become the year, 3-4 the
        // month and 0-1 the day. Shorter strings come back unchanged, and null throws
        // NullPointerException.
        return data.length() >= 10 ? data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2) : data;
    }

    public String getAno() {
        return this.data != null && this.data.length() >= 4 ? this.data.substring(0, 4) : null;
    }

    public String getMes() {
        return this.data != null && this.data.length() >= 7 ? this.data.substring(5, 7) : null;
    }

    public String getDia() {
        return this.data != null && this.data.length() >= 10 ? this.data.substring(8, 10) : null;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
