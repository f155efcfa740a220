/*
 * List adapter for saved ADPremiumAlerta search alerts: each row shows the search term, a Spanish
 * frequency label and a delete control that appears only while the adapter is in edit mode. Delete
 * taps report the row position through ADListenerAlertaBorrarClicked. getHeaderView and
 * getFooterView build separate views for the column headings and for the entry form, whose
 * frequency and save buttons forward to an ADListenerAlertaBotonesClicked.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.gigya.ADPremiumAlerta;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerAlertaBotonesClicked;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionAlertasAdapter extends BaseAdapter {

    private LinkedList<ADPremiumAlerta> _lista;
    /**
     * Edit mode flag; when it is true, every row shows its delete control.
     */
    private boolean _activo;
    private ADListenerAlertaBorrarClicked _onAlertaBorrarClicked;
    private Context _context;
    /**
     * Reassigned on each getFooterView call. The save handler reads this field at click time
     * rather than the view it was built with.
     */
    private EditText _txtTermino;

    public ADColeccionAlertasAdapter(LinkedList<ADPremiumAlerta> lista, ADListenerAlertaBorrarClicked borrarClicked) {
        _lista = lista;
        _activo = false;
        _onAlertaBorrarClicked = borrarClicked;
    }

    /**
     * Replaces the list reference, not its contents, and then redraws; null is accepted because
     * getCount then reports zero.
     */
    public void setLista(LinkedList<ADPremiumAlerta> lista) {
        _lista = lista;
        this.notifyDataSetChanged();
    }

    public LinkedList<ADPremiumAlerta> lista() {
        return _lista;
    }

    public boolean activo() {
        return _activo;
    }

    public void setactivo(boolean valor) {
        // Redrawing is what shows or hides the delete controls on rows already on screen.
        _activo = valor;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _lista != null ? _lista.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.admilenio_premium_alertas_row, null);
        }

        if (_context == null) {
            _context = parent.getContext();
        }

        TextView txtTermino = (TextView) view.findViewById(R.id.txtTermino);
        TextView txtFrecuencia = (TextView) view.findViewById(R.id.txtFrecuencia);
        TextView txtBorrar = (TextView) view.findViewById(R.id.txtBorrarItem);

        txtTermino.setText(_lista.get(position).temino());
        // weekly maps to Semana, daily to Dia, and any other value to Hora.
        txtFrecuencia.setText(_lista.get(position).frecuencia().equals("weekly") ? "Semana" : (_lista.get(position).frecuencia().equals("daily") ? "Dia" : "Hora"));
        txtBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag at click time, so a recycled row reports the
                // position it was last bound to.
                _onAlertaBorrarClicked.onAlertaClick((int) v.getTag());
            }
        });
        // Re-tagged on every bind; the listener above unboxes this Integer tag with its cast.
        txtBorrar.setTag(position);

        if (_activo) {
            txtBorrar.setVisibility(View.VISIBLE);
        } else {
            txtBorrar.setVisibility(View.GONE);
        }

        txtBorrar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTermino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtFrecuencia.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return view;
    }

    public View getHeaderView(Context context) {

        // Inflated anew on each call, with only the heading fonts applied.
        LinearLayout vista = (LinearLayout) View.inflate(context, R.layout.admilenio_premium_alertas_header, null);

        TextView txtTermino = (TextView) vista.findViewById(R.id.txtTermino);
        TextView txtFrecuencia = (TextView) vista.findViewById(R.id.txtFrecuencia);

        txtTermino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtFrecuencia.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return vista;
    }

    public View getFooterView(Context context, final ADListenerAlertaBotonesClicked listener) {

        final ADListenerAlertaBotonesClicked mListener = listener;
        LinearLayout vista = (LinearLayout) View.inflate(context, R.layout.admilenio_premium_alertas_footer, null);

        _txtTermino = (EditText) vista.findViewById(R.id.editTermino);
        final Button btnFrecuencia = (Button) vista.findViewById(R.id.btnFrecuencia);
        btnFrecuencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.frecuenciaClicked(v);
            }
        });
        Button btnGuardar = (Button) vista.findViewById(R.id.btnGuardar);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The term is passed before the field is cleared and the button label is reset to
                // Frecuencia, so the form is empty for the next alert whatever the listener does.
                mListener.guardarAlertaClicked(v, _txtTermino.getText().toString());
                _txtTermino.setText("");
                btnFrecuencia.setText("Frecuencia");
            }
        });

        _txtTermino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        btnFrecuencia.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        btnGuardar.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return vista;
    }

    /**
     * Receives the row position of a tapped delete control, matching the index into the current
     * list.
     */
    public interface ADListenerAlertaBorrarClicked {
        public void onAlertaClick(int position);
    }
}
