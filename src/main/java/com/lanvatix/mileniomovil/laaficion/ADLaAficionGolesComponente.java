/*
 * Builds and drives one goals screen for the given identifier on top of an
 * ADLaAficionDatosComponente. mostrar hands this object to ADModeloGoles as the listener for the
 * data component. When the data arrives, the current item is loaded and a one-off listener
 * inflates the layout for that identifier, wires the arrows and the header tap, and passes the
 * view to the owner's listener. Later navigation, from the arrows or the selection dialog, shows
 * the progress dialog and loads the chosen item with this object as listener.
 * onADGolesItenFinished then rewrites the title, image and adapter rows in the existing views and
 * dismisses the dialog.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.adapters.ADGolesBaseAdapter;
import com.lanvatix.mileniomovil.adapters.ADGolesPorEquipoListAdapter;
import com.lanvatix.mileniomovil.adapters.ADGolesPorFechaListAdapter;
import com.lanvatix.mileniomovil.adapters.ADGolesTablaListAdapter;
import com.lanvatix.mileniomovil.admodelos.ADModeloGoles;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesComponente;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDialogItemSelected;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesItem;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ADLaAficionGolesComponente implements ADListenerGolesDatosComponente, ADListenerGolesItem, ADListenerGolesDialogItemSelected {

    private String _identifier;
    private Context _context;
    private ADLaAficionDatosComponente _datos;
    private TextView _txtFecha;
    private ImageView _imgEquipo;
    private ListView _lista;
    private ADGolesBaseAdapter _adapter;
    private ADListenerGolesComponente _onADGolesComponenteListener;
    private ImageView _btnIzq;
    private ImageView _btnDer;
    /**
     * Not cancelable, so once shown for a navigation it stays up until onADGolesItenFinished
     * dismisses it.
     */
    private ProgressDialog _pd;
    private ADGolesDialogFragment _dialog;
    private FragmentManager _fragmentManager;

    /**
     * The context serves layout inflation, string lookup and Picasso; the fragment manager is used
     * only to show the selection dialog.
     */
    public ADLaAficionGolesComponente(Context c, String iden, ADListenerGolesComponente listener, FragmentManager fm){
        _context = c;
        _identifier = iden;
        _onADGolesComponenteListener = listener;
        _fragmentManager = fm;
        _pd = new ADCustomProgressDialog(_context);
        _pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
        _pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
        _pd.setCancelable(false);
    }

    @Override
    public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos) {
        _datos = datos;
        _datos.mostrarElemento(_datos.indiceActual(), new ADListenerGolesItem() {
            @Override
            public void onADGolesItenFinished() {
                switch (_identifier){
                    case "porfecha": construirPorFecha(); break;
                    case "porequipo": construirPorEquipo(); break;
                    case "portabla": construirPorTabla(); break;
                }
            }
        });
    }

    @Override
    public void onADDatosMedallero(ADColeccionMedallero coleccionMedallero) {

    }

    @Override
    public void onADGolesItenFinished() {
        _txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());
        if(_identifier.equals("porequipo") && _imgEquipo != null){
            Picasso.with(_context)
                    .load(_datos.lista().get(_datos.indiceActual()).urlThumb())
                    .placeholder(R.drawable.img_imagen_no_encontrada)
                    .into(_imgEquipo);
        }
        _adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
        _pd.dismiss();
    }

    @Override
    public void onItemSelect(int indice) {
        _pd.show();
        _datos.mostrarElemento(indice, this);
    }

    /**
     * anterior moves the shared cursor before mostrarElemento reads it, wrapping from the first
     * item to the last.
     */
    private void moverIzq() {
        _pd.show();
        _datos.mostrarElemento(_datos.anterior(), this);
    }

    /**
     * siguiente moves the cursor forward first, wrapping from the last item back to the first.
     */
    private void moverDer() {
        _pd.show();
        _datos.mostrarElemento(_datos.siguiente(), this);
    }

    /**
     * The dialog is built once and reused, so its list argument is the copy taken on the first
     * opening. The identifier goes into the fragment tag so each screen's dialog gets its own tag.
     */
    private void mostrarDialogo(){

        if(_dialog == null) {
            Bundle bundle = new Bundle();
            bundle.putString("iden", _identifier);
            ArrayList<ADGolesItem> ltmp = new ArrayList<>(_datos.lista());
            bundle.putParcelableArrayList("lista", ltmp);
            _dialog = new ADGolesDialogFragment();
            _dialog.setListenerGolesItemSelected(this);
            _dialog.setArguments(bundle);
        }
        _dialog.show(_fragmentManager, "dialog" + _identifier);
    }

    /**
     * Entry point: ADModeloGoles receives the identifier and this object as the data listener.
     */
    public void mostrar(){
        ADModeloGoles.obtenerComponenteConIdentificador(_identifier, this);
    }

    /**
     * Table layout: a tap on the data container opens the selection dialog, the arrows step
     * through the items, and the list shows the current item's rows. The finished view is then
     * handed to the owner's listener.
     */
    private void construirPorTabla(){

        View vista = View.inflate(_context, R.layout.admilenio_laaficion_goles_tabla_gral_vista, null);

        LinearLayout cont = (LinearLayout)vista.findViewById(R.id.contenedorDatos);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarDialogo();
            }
        });

        _lista = (ListView)vista.findViewById(R.id.goles_lista);
        _txtFecha = (TextView)vista.findViewById(R.id.txt_nfecha);
        _txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());

        _adapter = new ADGolesTablaListAdapter();
        _adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
        _lista.setAdapter(_adapter);


        _btnIzq = (ImageView)vista.findViewById(R.id.btnLeft);
        _btnIzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moverIzq();
            }
        });
        _btnDer = (ImageView)vista.findViewById(R.id.btnRight);
        _btnDer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moverDer();
            }
        });

        _onADGolesComponenteListener.onADGolesComponenteFinished(vista);
    }

    /**
     * Same wiring as the table screen, plus a team image loaded with Picasso that shows a
     * placeholder while the thumbnail loads.
     */
    private void construirPorEquipo(){

        View vista = View.inflate(_context, R.layout.admilenio_laaficion_goles_porequipo_vista, null);

        LinearLayout cont = (LinearLayout)vista.findViewById(R.id.contenedorDatos);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarDialogo();
            }
        });

        _lista = (ListView)vista.findViewById(R.id.goles_lista);
        _imgEquipo = (ImageView)vista.findViewById(R.id.img_equipo);
        _txtFecha = (TextView)vista.findViewById(R.id.txt_equipo);
        _imgEquipo = (ImageView)vista.findViewById(R.id.img_equipo);
        _txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());

        _adapter = new ADGolesPorEquipoListAdapter();
        
        Picasso.with(_context)
                .load(_datos.lista().get(_datos.indiceActual()).urlThumb())
                .placeholder(R.drawable.img_imagen_no_encontrada)
                .into(_imgEquipo);
        _adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
        _lista.setAdapter(_adapter);

        _btnIzq = (ImageView)vista.findViewById(R.id.btnLeft);
        _btnIzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moverIzq();
            }
        });
        _btnDer = (ImageView)vista.findViewById(R.id.btnRight);
        _btnDer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moverDer();
            }
        });

        _onADGolesComponenteListener.onADGolesComponenteFinished(vista);
    }

    /**
     * Date layout: the same wiring as the table screen, with its own adapter and title view.
     */
    private void construirPorFecha(){

        View vista = View.inflate(_context, R.layout.admilenio_laaficion_goles_porfecha_vista, null);

        LinearLayout cont = (LinearLayout)vista.findViewById(R.id.contenedorDatos);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarDialogo();
            }
        });

        _lista = (ListView)vista.findViewById(R.id.goles_lista);
        _txtFecha = (TextView)vista.findViewById(R.id.txt_nfecha);
        _txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());

        _adapter = new ADGolesPorFechaListAdapter();
        _adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
        _lista.setAdapter(_adapter);

        _btnIzq = (ImageView)vista.findViewById(R.id.btnLeft);
        _btnIzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moverIzq();
            }
        });
        _btnDer = (ImageView)vista.findViewById(R.id.btnRight);
        _btnDer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moverDer();
            }
        });

        _onADGolesComponenteListener.onADGolesComponenteFinished(vista);
    }
}
