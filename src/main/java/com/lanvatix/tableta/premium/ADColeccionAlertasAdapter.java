/*
 * Fills a list with the user's saved search alerts, one row per entry showing its term and
 * frequency plus a delete button, and builds the matching header and footer views. Rows, header
 * and footer are inflated on demand, and fonts loaded from assets are cached in fields shared by
 * the rows and the footer. The active flag controls whether delete buttons are visible, and
 * changing either that flag or the list triggers a redraw. Deletions and new alerts are not
 * applied here: they are reported to two listeners, one receiving a row position and the other the
 * typed term.
 */
package com.lanvatix.tableta.premium;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.gigya.ADPremiumAlerta;
import com.lanvatix.tableta.gigya.interfaces.OnAlertaBotonesClickedListener;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionAlertasAdapter extends BaseAdapter {

    /**
     * Backing list; it may be null, in which case the list shows no rows.
     */
    private LinkedList<ADPremiumAlerta> _lista;
    private Context _context;
    /**
     * Term input of the most recently built footer, read when its save button is pressed.
     */
    private EditText _txtTermino;
    private Typeface _fuente;
    private Typeface _fuenteTitulo;
    /**
     * When true, each row shows its delete button; starts false.
     */
    private boolean _activo;
    private OnAlertaBorrarClicked _onAlertaBorrarClicked;

    public ADColeccionAlertasAdapter(LinkedList<ADPremiumAlerta> lista, OnAlertaBorrarClicked onBorrarAlerta) {
        _lista = lista;
        _activo = false;
        _onAlertaBorrarClicked = onBorrarAlerta;
    }

    public boolean activo() {
        return _activo;
    }

    /**
     * Notifying makes the list call getView again, so delete buttons appear or hide at once.
     */
    public void setactivo(boolean nActivo) {
        _activo = nActivo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (_lista != null) ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Recycled rows are reused as they are; only their content, listener and tag are reset
        // below.
        if (row == null) {
            row = View.inflate(parent.getContext(), R.layout.admilenio_premium_alertas_row_tableta, null);
        }

        if (_context == null) {
            _context = parent.getContext();
        }

        // The font is loaded once and then shared by all rows.
        if (_fuente == null) {
            _fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }

        TextView txtTermino = (TextView) row.findViewById(R.id.txtTermino);
        TextView txtFrecuencia = (TextView) row.findViewById(R.id.txtFrecuencia);
        TextView txtBorrar = (TextView) row.findViewById(R.id.txtBorrarItem);

        txtTermino.setTypeface(_fuente);
        txtFrecuencia.setTypeface(_fuente);
        txtBorrar.setTypeface(_fuente);

        txtTermino.setText(_lista.get(position).temino());
        // Maps stored frequency codes to labels: "weekly" shows Semana, "daily" shows Dia, and any
        // other value shows Hora.
        txtFrecuencia.setText((_lista.get(position).frecuencia().equals("weekly")) ? "Semana" : (_lista.get(position).frecuencia().equals("daily")) ? "Dia" : "Hora");

        txtBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tag at click time, so a recycled row reports the
                // position it currently shows.
                _onAlertaBorrarClicked.onAlertaClick((Integer) v.getTag());
            }
        });
        txtBorrar.setTag(position);

        if (_activo) {
            txtBorrar.setVisibility(View.VISIBLE);
        } else {
            txtBorrar.setVisibility(View.GONE);
        }
        return row;
    }

    public View getHeaderView(Context context) {
        View header = null;
        try {

            header = View.inflate(context, R.layout.admilenio_premium_alertas_header_tableta, null);

            // The header uses its own font, which is loaded on each call and not cached.
            Typeface fuente = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUR.OTF");

            TextView txtTermino = (TextView) header.findViewById(R.id.txtTerminoTitle);
            TextView txtFrecuencia = (TextView) header.findViewById(R.id.txtFrecuenciaTitle);

            txtTermino.setTypeface(fuente);
            txtFrecuencia.setTypeface(fuente);


        } catch (Exception e) {
            // Any failure while inflating or styling returns null instead of a header.
            header = null;
        }
        return header;
    }

    public View getFooterView(Context context, final OnAlertaBotonesClickedListener nListener) {
        LinearLayout footer = null;
        try {
            footer = (LinearLayout) View.inflate(context, R.layout.admilenio_premium_alertas_footer_tableta, null);

            // Both fonts are reloaded if either is missing, since getView may already have set
            // only the body font.
            if (_fuente == null || _fuenteTitulo == null) {
                _fuente = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUM.OTF");
                _fuenteTitulo = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLIT02.OTF");
            }

            // Stored in a field so the save handler reads this footer's text; building another
            // footer replaces it.
            _txtTermino = (EditText) footer.findViewById(R.id.editTermino);
            final TextView btnFrecuencia = (TextView) footer.findViewById(R.id.btnFrecuencia);
            btnFrecuencia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nListener.frecuenciaClicked(v);
                }
            });
            TextView btnGuardar = (TextView) footer.findViewById(R.id.btnGuardar);
            btnGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed term goes to the listener before the input is cleared and the
                    // frequency button label is reset for the next alert.
                    nListener.guardarAlertaClicked(v, _txtTermino.getText().toString());
                    _txtTermino.setText("");
                    btnFrecuencia.setText("Frecuencia");
                }
            });

            btnFrecuencia.setTypeface(_fuente);
            _txtTermino.setTypeface(_fuente);
            btnGuardar.setTypeface(_fuente);

        } catch (Exception e) {
            // As with the header, any failure yields a null footer.
            footer = null;
        }
        return footer;
    }

    public void setLista(LinkedList<ADPremiumAlerta> nlista) {
        _lista = nlista;
        this.notifyDataSetChanged();
    }

    public LinkedList<ADPremiumAlerta> lista() {
        return _lista;
    }

    /**
     * Interfaces
     */
    public interface OnAlertaBorrarClicked {
        /**
         * Receives the adapter position of the row whose delete button was pressed.
         */
        public void onAlertaClick(int posicion);
    }

}
