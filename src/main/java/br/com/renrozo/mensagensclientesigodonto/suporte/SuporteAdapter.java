/*
 * Adapts a list of Suporte records to rows of the suporte_item layout and wires three buttons on
 * each row. The status button opens a confirmation dialog; either "Sim" choice marks the row as
 * done and starts a service that reports the record's ids. The WhatsApp button opens a wa.me-style
 * send URL. The message button hands the text to the default SMS app. Every listener takes the
 * record again through getItem with the row's position, so it acts on the list as it is at click
 * time.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.renrozo.mensagensclientesigodonto.R;
import br.com.melvario.utils.AndroidUtils;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.StringUtils;

import java.util.List;

public class SuporteAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in; may be null, which getCount and getItem treat as an empty
     * list.
     */
    private final List<Suporte> suportes;
    private final LayoutInflater inflater;
    /**
     * Also used to read colours and drawables, to build the dialog and to start the services and
     * activities.
     */
    private final Context context;
    private static final String CATEGORIA = "wsweb";

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView tCliente;
        TextView tCelular;
        TextView tMensagem;
        View vStatus;
        ImageButton btWhatsApp;
        ImageButton btMessage;
        ImageButton btStatus;
    }

    public SuporteAdapter(Activity context, List<Suporte> suportes) {
        this.suportes = suportes;
        this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView asks for no views.
        return (this.suportes != null) ? suportes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.suportes != null) ? suportes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids of their own, so the position is used; the same record moves to
        // a new id if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no recycled row: a new one is inflated and its holder
        // is filled. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.suporte_item, null);
            convertView.setTag(holder);

            holder.tCliente = convertView.findViewById(R.id.tCliente);
            holder.tCelular = convertView.findViewById(R.id.tCelular);
            holder.tMensagem = convertView.findViewById(R.id.tMensagem);
            holder.vStatus = convertView.findViewById(R.id.vStatus);
            holder.btWhatsApp = convertView.findViewById(R.id.btWhatsApp);
            holder.btMessage = convertView.findViewById(R.id.btMessage);
            holder.btStatus = convertView.findViewById(R.id.btStatus);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Suporte suporte = suportes.get(position);

        holder.tCliente.setText(suporte.getCliente());
        holder.tCelular.setText(suporte.getCelular());
        holder.tMensagem.setText(suporte.getMensagem());
        // A null or empty status paints the marker red and an "ok" status paints it dark green.
        if (suporte.getStatus() == null) {
            holder.vStatus.setBackgroundColor(context.getResources().getColor(R.color.vermelho));
        } else if (suporte.getStatus().isEmpty()) {
            holder.vStatus.setBackgroundColor(context.getResources().getColor(R.color.vermelho));
        } else if (suporte.getStatus().equals("ok")) {
            holder.vStatus.setBackgroundColor(context.getResources().getColor(R.color.verde_escuro));
        }

        // The status icon follows the same three cases as the colour above: status_no for null or
        // empty, status_ok for "ok".
        if (suporte.getStatus() == null) {
            holder.btStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.status_no));
        } else if (suporte.getStatus().isEmpty()) {
            holder.btStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.status_no));
        } else if (suporte.getStatus().equals("ok")) {
            holder.btStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.status_ok));
        }

        holder.btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewButton) {
                Suporte suporte = (Suporte) getItem(position);
                LogUtil.i(CATEGORIA, "SuporteAdapter.setOnClickListener + suporte " + suporte.getCliente() + " Contrato: " + suporte.getIdCompromisso());
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setIcon(R.drawable.status_ok);
                alert.setTitle("Status do Cliente!");
                alert.setMessage(suporte.getCliente() + "\nCel. " + suporte.getCelular() + "\n\nMensagem: " + suporte.getMensagem() + "\n" + "Comunicação foi feita com o cliente?: ");
                // Marks the row done at once in the UI, then starts SuporteSendStatus with the
                // record's token, client, appointment, id and type.
                alert.setPositiveButton("Sim SMS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ImageButton)viewButton).setImageDrawable(context.getResources().getDrawable(R.drawable.status_ok));
                        Intent i = new Intent(context, SuporteSendStatus.class);
                        i.putExtra("token", suporte.getToken());
                        i.putExtra("idCliente", suporte.getIdCliente());
                        i.putExtra("idCompromisso", suporte.getIdCompromisso());
                        i.putExtra("id", suporte.getId());
                        i.putExtra("tipo", suporte.getTipo());
                        context.startService(i);
                    }
                });

                // Same as "Sim SMS", except that the extras go to SuporteSendStatusWhatsApp.
                alert.setNeutralButton("Sim WhatsApp", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ImageButton)viewButton).setImageDrawable(context.getResources().getDrawable(R.drawable.status_ok));
                        Intent i = new Intent(context, SuporteSendStatusWhatsApp.class);
                        i.putExtra("token", suporte.getToken());
                        i.putExtra("idCliente", suporte.getIdCliente());
                        i.putExtra("idCompromisso", suporte.getIdCompromisso());
                        i.putExtra("id", suporte.getId());
                        i.putExtra("tipo", suporte.getTipo());
                        context.startService(i);
                    }
                });

                // Closes the dialog without changing the icon or starting any service.
                alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialogAlert = alert.create();
                dialogAlert.show();

                // bNegativo is the "Não" button, bPositivo is "Sim SMS" and bNeutro is "Sim
                // WhatsApp".
                Button bNegativo = dialogAlert.getButton(AlertDialog.BUTTON_NEGATIVE);
                bNegativo.setTextColor(Color.RED);
                Button bPositivo = dialogAlert.getButton(AlertDialog.BUTTON_POSITIVE);
                bPositivo.setTextColor(Color.BLUE);
                Button bNeutro = dialogAlert.getButton(AlertDialog.BUTTON_NEUTRAL);
                bNeutro.setTextColor(Color.GREEN);

                // All three buttons share one parent. Clearing it and adding them back in the
                // order Não, Sim WhatsApp, Sim SMS sets their order on screen, overriding the
                // platform default.
                ViewGroup layout = (ViewGroup) bNeutro.getParent();
                layout.removeAllViews();
                layout.addView(bNegativo, 0);
                layout.addView(bNeutro, 1);
                layout.addView(bPositivo, 2);
            }
        });

        holder.btWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Suporte suporte = (Suporte) getItem(position);
                // The number is prefixed with 55 and the message is URI-encoded. Example: celular
                // 11999990000 gives phone=5511999990000.
                String texto = "https://api.whatsapp.com/send?phone=55" + suporte.getCelular() + "&text=" + Uri.encode(suporte.getMensagem());
                // The message is already encoded, so only spaces in the number are left to become
                // %20.
                texto = texto.replace(" ", "%20");
                // ACTION_VIEW on the https URL lets the system choose WhatsApp or a browser to
                // open it.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(texto));
                context.startActivity(sendIntent);
            }
        });

        holder.btMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Suporte suporte = (Suporte) getItem(position);

                // Nothing happens on tablets; on phones the message is passed through
                // StringUtils.semAcentos before it is sent.
                if (!AndroidUtils.isTablet(context)) {
                    String msg =  StringUtils.semAcentos(suporte.getMensagem());
                    String smsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The number goes in an "address" extra with an "sms:" prefix, beside the text
                    // in EXTRA_TEXT.
                    intent.putExtra("address", "sms:" + suporte.getCelular());
                    intent.putExtra(Intent.EXTRA_TEXT, msg);

                    if (smsPackageName != null) {  // Null when there is no default SMS app; nothing is sent then
                        intent.setPackage(smsPackageName);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }
}
