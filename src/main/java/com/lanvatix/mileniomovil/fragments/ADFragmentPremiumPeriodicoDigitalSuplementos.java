/*
 * Shows a grid of supplement items for one print edition, with a progress dialog and paywall
 * pop-ups around it. onCreate reads the starting list, identifiers and tracking strings from the
 * arguments, and onCreateView hands them to ADMilenioImpresoSuplementosAdapter. Tapping a view
 * whose tag is an ADMainMenuItem stores that item and asks ADCatalogosMilenio for its supplements.
 * The success callback then refills the same adapter and the title, and onResume repeats the
 * request once an item has been chosen. Separately, read and delete callbacks act on PDF files
 * under MilenioEdiciones in external storage, and a delete swaps the grid to a folder-based
 * adapter.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADImpresoArchivoAdapter;
import com.lanvatix.mileniomovil.adapters.ADImpresoArchivoAdapterSuplementos;
import com.lanvatix.mileniomovil.adapters.ADMilenioImpresoSuplementosAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerPayWall;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuDesplegableMilenioDigital;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADFragmentPremiumPeriodicoDigitalSuplementos extends ADFragment
        implements ADImpresoArchivoAdapter.ADListenerMilenioDigitalClickedListener
        , ADListenerPayWall, View.OnClickListener, ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener {

    private TextView _txtTitulo;
    private String _idActual;
    private String _edition;
    private String _tituloActual;
    private String _fechaSuplemento;
    GridView _gridSuplementos;
    private ADImpresoArchivoAdapterSuplementos impAdapterDes;
    private ADMenuDesplegableMilenioDigital _menu;
    private Dialog _paywallDialog;
    ADMilenioImpresoSuplementosAdapter _supAdapter;
    /**
     * Stays null when the arguments carry no "lista", and that null is what the adapter receives.
     */
    private LinkedList<ADMilenioImpresoItem> _listaSuplementos=null;
    private String _analyticListado;
    private String _analyticDetalle;
    private String _comscoreListado;
    private String _comscoreDetalle;

    /**
     * Null until a tagged view is clicked, so the first display uses only the list from the
     * arguments.
     */
    private ADMainMenuItem _suplementoActual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args!=null) {
            _idActual = args.getString("iden");
            _edition=args.getString("edition");
            _tituloActual=args.getString("titulo");
            _fechaSuplemento=args.getString("fecha");
            _analyticListado=args.getString("analyticListado");
            _analyticDetalle=args.getString("analyticDetalle");
            _comscoreListado=args.getString("comscoreListado");
            _comscoreDetalle=args.getString("comscoreDetalle");

            // Each literal "fecha" inside the template is replaced by the supplement date and any
            // "#" is dropped; for example "suplementos/fecha#" with date "2015-01-02" becomes
            // "suplementos/2015-01-02".
            _analyticListado=_analyticListado.replace("fecha", _fechaSuplemento);
            _analyticListado=_analyticListado.replace("#", "");

            _comscoreListado=_comscoreListado.replace("fecha", _fechaSuplemento);
            _comscoreListado=_comscoreListado.replace("#", "");
            // The comScore string also loses every "-", including those in the inserted date, so
            // the same example ends as "suplementos/20150102".
            _comscoreListado=_comscoreListado.replace("-", "");

            // The parcelable list is copied into a LinkedList because the adapter and the success
            // callback work with LinkedList.
            ArrayList<ADMilenioImpresoItem> temp=args.getParcelableArrayList("lista");
            if (temp!=null)
                _listaSuplementos= new LinkedList<ADMilenioImpresoItem>(temp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // _context and _pd must be set here, before onResume or onClick can call show() on the
        // progress dialog; it is not cancelable, so it stays up until a catalogue callback
        // dismisses it.
        _context=inflater.getContext();
        _pd=new ADCustomProgressDialog(_context);
        _pd.setCancelable(false);
        _pd.setTitle("Cargando...");
        _pd.setMessage("Obteniendo información...");
        View principal = inflater.inflate(R.layout.admilenio_premium_periodico_digital_suplementos_fragment, container,false);

        _txtTitulo = (TextView) principal.findViewById(R.id.txt_titulo_impreso);
        _txtTitulo.setText(_tituloActual);
        // Marking the title as selected lets a marquee-ellipsized TextView scroll its text.
        _txtTitulo.setSelected(true);
        _txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUR());

        _gridSuplementos = (GridView) principal.findViewById(R.id.grid_suplementos);
        _supAdapter=new ADMilenioImpresoSuplementosAdapter();
        // Passes this fragment as the adapter's listener, so taps and paywall requests from grid
        // cells come back to this class.
        _supAdapter.setData(_listaSuplementos, this, _idActual, _edition);
        // Only the detail trackers go to the adapter; the listing strings rewritten in onCreate
        // are not passed here.
        _supAdapter.setTrackers(_analyticDetalle, _comscoreDetalle);
        _gridSuplementos.setAdapter(_supAdapter);

        LinearLayout menu = (LinearLayout) principal.findViewById(R.id.menuDesplegable);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mostrarMenu();
            }
        });
        return principal;
    }

    @Override
    public void onResume() {
        super.onResume();
        ADMenuSuperior.setTitulo(getActivity().getResources().getString(R.string.titulo_periodico_digital_suplementos), ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        ADMenuCompartir.ocultar();
        // Reloads the supplements of the last chosen item on every resume, so returning to the
        // screen shows fresh data for that item instead of the original argument list.
        if (_suplementoActual!=null) {
            _pd.show();
            ADCatalogosMilenio.obtenerSuplementosConItemMenu(_suplementoActual, this);
        }
    }

    /**
     * Builds one JSON entry per file whose absolute path contains "pdf" and derives the entry's
     * fields from the file name. It expects the form date-edition.extension: "2015-01-02-3.pdf"
     * gives fecha "2015-01-02", edicion "3" and portada "2015-01-02-3.png".
     */
    private JSONArray getFolderContent() {
        JSONArray jsonImpreso = new JSONArray();

        File dir = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/");

        for (File file: dir.listFiles()){
            if( file.getAbsoluteFile().toString().contains("pdf")) {
                JSONObject json = new JSONObject();
                try {
                    String nombre = file.getName();
                    String portada = nombre.substring(0, nombre.lastIndexOf('.')) + ".png";
                    String fecha = nombre.substring(0, nombre.lastIndexOf('-'));
                    String edicion = nombre.substring(nombre.lastIndexOf('-') + 1, nombre.lastIndexOf('.'));

                    json.put("pdf", nombre);
                    json.put("portada", portada);
                    json.put("fecha", fecha);
                    json.put("edicion", edicion);

                } catch (JSONException e) {

                }
                // The object is appended even when a put fails, so the array length equals the
                // number of matching files.
                jsonImpreso.put(json);
            }

        }
        return jsonImpreso;
    }

    //listener de click en Leer
    @Override
    public void leerEdicion(String nfile) {

        // Opens the file only if it exists; otherwise the tap does nothing.
        File archivo = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + nfile);

        if(archivo.exists())
            leerEdicion(archivo);
    }

    //listener de click en Borrar
    @Override
    public void borrarEdicion(String nfile) {

        // Both values are final copies so the anonymous dialog listener can use them, because
        // inside that listener "this" means the listener and not the fragment.
        final String mFile = nfile;
        final ADFragmentPremiumPeriodicoDigitalSuplementos suplementos = this;

        new AlertDialog.Builder(_context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Eliminar Edición")
                .setMessage("¿Desea eliminar esta edición?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //eliminar el archivo PDF
                        File fImpreso = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + mFile);
                        // The PDF is removed first, then a file with the same name under
                        // PortSaved, and only then is the folder listed again, so the deleted
                        // edition no longer appears.
                        fImpreso.delete();

                        //eliminar la imagen da Portada
                        File fPortada = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/PortSaved/" + mFile);
                        fPortada.delete();

                        JSONArray array = getFolderContent();

                        if (array != null) {
                            // Replaces the supplements adapter with a downloaded-files adapter and
                            // changes the title, so after a delete the grid shows downloaded
                            // editions until onClick or a callback refills _supAdapter.
                            impAdapterDes = new ADImpresoArchivoAdapterSuplementos(_context, array, suplementos);
                            _gridSuplementos.setAdapter(impAdapterDes);
                            _txtTitulo.setText("Ediciones Descargadas");
                        }
                    }
                })
                .setNegativeButton("Cancelar", null).show();

    }

    /**
     * Sends a view intent with a file Uri and the PDF MIME type, and shows a toast when no
     * installed app can handle it.
     */
    private void leerEdicion(File archivo) {

        Uri path = Uri.fromFile(archivo);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try
        {
            _context.startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            Toast.makeText(_context,"No hay aplicacion instalada para leer el PDF", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Closes the progress dialog before showing a paywall: suscripcion true inflates the log-in
     * layout, false the plain paywall layout.
     */
    private void muestraPaywall(boolean suscripcion) {

        //monstramos el dialog
        _pd.dismiss();
        View vistaDialog;
        if (suscripcion) {
            vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall_log_in, null);
        }
        else {
            vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall, null);
        }

        // A tap anywhere on the dialog content closes it, and setCanceledOnTouchOutside below also
        // closes it on a tap outside.
        vistaDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_paywallDialog!=null) {
                    _paywallDialog.dismiss();
                }
            }
        });

        final View contenido = vistaDialog;

        // The content view is set in the dialog's onCreate, so it is attached only when show()
        // creates the dialog.
        _paywallDialog = new Dialog(_context, R.style.DialogLoginTheme) {
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contenido);
            };
        };

        _paywallDialog.setCanceledOnTouchOutside(true);
        _paywallDialog.show();
    }

    private void mostrarMenu() {
        // Does nothing while _menu is null.
        if (_menu!=null) {
            _menu.mostrar();
        }
    }

    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // Keys differ from the argument keys ("iden", "titulo"), and only the id and title are
        // kept across state changes.
        datos.putString("idenActual", _idActual);
        datos.putString("tituloActual", _tituloActual);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);
        _idActual=datos.getString("idenActual");
        _tituloActual=datos.getString("tituloActual");
    }

    @Override
    public void mostrarPayWall(boolean valor) {
        muestraPaywall(valor);
    }

    /**
     * No analytics view is marked for this screen.
     */
    @Override
    protected void marcarGoogle() {

    }


    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an ADMainMenuItem, or the cast fails.
        _pd.show();
        mostrarMenu();
        _suplementoActual=(ADMainMenuItem)v.getTag();
        ADCatalogosMilenio.obtenerSuplementosConItemMenu(_suplementoActual, this);
    }

    @Override
    public void onADMilenioSuplementosSucces(
            String iden,
            String titulo,
            LinkedList<ADMilenioImpresoItem> lista,
            String edition,
            String fecha,
            String analyticListado,
            String analyticDetalle,
            String comscoreListado,
            String comscoreDetalle
    ) {
        _pd.dismiss();
        if (_supAdapter!=null) {
            // Keeps _idActual from the arguments rather than the callback's iden; the callback
            // contributes only the list, edition and title.
            _supAdapter.setData(lista, this, _idActual, edition);
        }
        _tituloActual=titulo;
        _txtTitulo.setText(_tituloActual);
    }

    @Override
    public void onADMilenioSuplementosError(String iden) {
        // Only hides the progress dialog, so the grid keeps whatever it showed before.
        _pd.dismiss();
    }
}
