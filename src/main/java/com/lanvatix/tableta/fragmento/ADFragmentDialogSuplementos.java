/*
 * Shows a dialog for one print edition and its supplements. It reads the edition, the supplement
 * list, the title and the tracker templates from the fragment arguments. It fills a grid adapter
 * and a read/download button, then logs the listing view. A tap on the button opens the PDF if it
 * is already in the editions folder on external storage. Otherwise it checks the user's session
 * and subscription through ADGigyaConexion, then starts a download or shows a paywall dialog. Menu
 * clicks reload the grid through the ADCatalogosMilenio callbacks, and deleting an edition swaps
 * the grid to the list of downloaded files.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.adaptador.ADAdapterImpresoDescargas;
import com.lanvatix.tableta.adaptador.ADImpresoArchivoAdapterSuplementos;
import com.lanvatix.tableta.adaptador.ADMilenioImpresoSuplementosAdapter;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumSuscripcionDigital;
import com.lanvatix.tableta.impreso.ADMenuDesplegableMilenioDigital;
import com.lanvatix.tableta.impreso.ADMilenioImpresoDownloaderManager;
import com.lanvatix.tableta.impreso.ADMilenioImpresoItem;
import com.lanvatix.tableta.impreso.OnADPayWall;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADFragmentDialogSuplementos extends DialogFragment implements  ADAdapterImpresoDescargas.OnADMilenioDigitalClickedListener, OnADPayWall, View.OnClickListener, ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener{
    /**
     * The grid starts with the supplements adapter; after a deletion, borrarEdicion replaces it
     * with a downloaded-editions adapter.
     */
    GridView _gridSuplementos;
    private Dialog _dialog;
    private Typeface _fuente, _fuenteStrong;
    /**
     * _idActual and _idEpaper both come from the "epaper" argument. _idActual is also restored on
     * recreation and is matched against subscription keys; _idEpaper is the id passed to the
     * download manager.
     */
    private String _idEpaper, _tituloActual, _idActual;
    private ADImpresoArchivoAdapterSuplementos impAdapterDes;
    private Context _context;
    private TextView _txtTitulo;
    private Dialog _paywallDialog;
    /**
     * Points at this fragment, so paywall requests from the subscription callbacks end in
     * mostrarPayWall below.
     */
    private OnADPayWall _listenerPayWall = this;
    private Button _btnImpreso;
    private ProgressBar _descargaP;
    /**
     * The edition shown in the dialog. onCreateView and every later step dereference it, so the
     * "objeto" argument must be present.
     */
    private ADMilenioImpresoItem _itemImpreso;

    //El adapter del GridView
    ADMilenioImpresoSuplementosAdapter _supAdapter;
    /**
     * Copied into a LinkedList of its own from the "lista" argument; it stays null when that
     * argument is absent.
     */
    private LinkedList<ADMilenioImpresoItem> _listaSuplementos;


    /**
     * Tracker templates with placeholders such as "fecha" and "#", which are replaced before each
     * template is sent.
     */
    private String _analyticDetalleSuplemento, _comscoreDetalleSuplemento, _analyticListadoSuplemento,_comscoreListadoSuplemento;
    private String _analyticDetalleImpreso, _comscoreDetalleImpreso;

    //El menu Desplegable
    private ADMenuDesplegableMilenioDigital _menu;
    //El suplemento que se esta solicitando
    private ADMainMenuParentItem _suplementoActual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first and saved state second, so after recreation the saved id and
        // title override the argument values.
        Bundle argumentos = getArguments();
        if(argumentos != null){
            //Se obtiene la información para crear el GUI y almacenarlo en el estado
            _tituloActual = argumentos.getString("iden");
            _idActual = argumentos.getString("epaper");
            _idEpaper = argumentos.getString("epaper");
            _itemImpreso = argumentos.getParcelable("objeto");
            //Se copia la lista de suplementos recibida como Parcelable
            ArrayList<ADMilenioImpresoItem> mList = argumentos.getParcelableArrayList("lista");
            if(mList != null){
                // The LinkedList is built from the parcelled ArrayList, so the fragment does not
                // hold the bundle's list itself.
                _listaSuplementos = new LinkedList(mList);
            }
            //Tracker para el listado completo de suplementos
            _analyticListadoSuplemento = argumentos.getString("analyticListado");
            _comscoreListadoSuplemento = argumentos.getString("comscoreListado");
            //Trackers para el clic de cada suplemento del grid
            _analyticDetalleSuplemento = argumentos.getString("analyticDetalle");
            _comscoreDetalleSuplemento = argumentos.getString("comscoreDetalle");

            //Estadistica para cuando se visualiza el impreso
            _analyticDetalleImpreso = argumentos.getString("analyticDetalleImpreso");
            _comscoreDetalleImpreso = argumentos.getString("comscoreDetalleImpreso");
        }
        if(savedInstanceState != null){
            // Only the id and title survive recreation, as written by onSaveInstanceState; the
            // item, the list and the trackers come from the arguments again.
            _idActual = savedInstanceState.getString("idenActual");
            _tituloActual = savedInstanceState.getString("tituloActual");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // _dialog is assigned in onCreateView, which runs before onStart, so this check only
        // matters if the view was never built.
        if(_dialog != null){
            // Forces a fixed window size of 1600 by 1000 pixels instead of the layout's wrap size.
            _dialog.getWindow().setLayout(1600, 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _context = inflater.getContext();

        View principal = inflater.inflate(R.layout.ad_milenio_premium_periodico_digital_suplementos_fragment_tableta_nuevo, container, false);

        // Both typefaces are loaded once per instance, because _fuente stays set across view
        // recreations.
        if(_fuente == null){
            _fuente = Typeface.createFromAsset(principal.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            _fuenteStrong = Typeface.createFromAsset(principal.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }
        _dialog = getDialog();
        // requestFeature has to be called before the dialog window shows its content, which is why
        // it runs during view creation.
        _dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView txtImpreso = principal.findViewById(R.id.txt_titulo_impreso);
        Button btnCerrar = principal.findViewById(R.id.btnCerrar);
        ImageView imgImpreso =  principal.findViewById(R.id.viewPagerImpreso);

        _txtTitulo = principal.findViewById(R.id.txtTituloImpreso);
        _descargaP = (ProgressBar) principal.findViewById(R.id.descargaP);
        _btnImpreso = principal.findViewById(R.id.botonImp);
        _gridSuplementos = principal.findViewById(R.id.grid_suplementos);


        //Código para cargar la información de la imagen
        if(_itemImpreso != null){
            //Estadistica para el botón de clic en el impreso
            ADTracker.marcarVista(getActivity(),_itemImpreso.get_identificador());
            //Se asocia el impreso al botón
            _btnImpreso.setTag(_itemImpreso);
            // _txtTitulo shows the "iden" argument, or the saved title after recreation.
            _txtTitulo.setText(_tituloActual);
            //Se verifica si ya se encuentra el impreso

            File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/"+_itemImpreso.nombreDocumento());
            // An edition counts as downloaded when a file with the item's document name exists in
            // the editions folder; the label then reads "Leer".
            if(archivoI.exists()){
                _btnImpreso.setText("Leer");
            }else {
                _btnImpreso.setText("Descargar");
                //Se verifica si la descarga esta activa
                if (ADMilenioImpresoDownloaderManager.descargaActiva(_itemImpreso.nombreDocumento())) {
                    _btnImpreso.setText("Descargando...");
                    ADMilenioImpresoDownloaderManager.actualizaVista(_itemImpreso.nombreDocumento(), _btnImpreso, _descargaP);
                } else {
                    _btnImpreso.setText("Descargar");
                }
                //Listener para el boton
                _btnImpreso.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clicImpreso(_itemImpreso.nombreDocumento(), _btnImpreso, _descargaP, _itemImpreso.get_urlPortada(), _itemImpreso.get_entity(), _itemImpreso.fechaCompleta());

                    }
                });
            }
            //Se agrega el listener para realizar acciones en el boton:
            _btnImpreso.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    clicImpreso(_itemImpreso.nombreDocumento(), _btnImpreso, _descargaP, _itemImpreso.get_urlPortada(), _itemImpreso.get_entity(), _itemImpreso.fechaCompleta());
                }
            });


        }
        //Se carga la imagen principal del impreso
        assert _itemImpreso != null;
        if (_itemImpreso.get_urlPortada() != null) {
            
            ImageLoader.getInstance().displayImage(_itemImpreso.get_urlPortada(), imgImpreso);
        }

        //La fecha para comscore
        String fechaFinal = _itemImpreso.fechaCompleta().replace("-", "");

        //Creamos el Adapter del GridView
        _supAdapter = new ADMilenioImpresoSuplementosAdapter();
        //Proporcionamos la información necesaria:
        //Este GridView genera su información a partir del objeto _supAdapter

            _supAdapter.setData(_listaSuplementos, ADFragmentDialogSuplementos.this, _idActual, _itemImpreso.get_edition());
            //Necesitamos proporcionar también los trackers para la información
            _supAdapter.setTrackers(_analyticDetalleSuplemento, _comscoreDetalleSuplemento);
            //Agregar el Adapter al GridView
            _gridSuplementos.setAdapter(_supAdapter);

        //Tag - listado
        _analyticListadoSuplemento = _analyticListadoSuplemento.replace("fecha", _itemImpreso.fechaCompleta());
        // After this replacement the field holds the finished string, so later reads see the
        // substituted value and not the template.
        _analyticListadoSuplemento = _analyticListadoSuplemento.replace("#", "");
        //Comscore - listado
        _comscoreListadoSuplemento = _comscoreListadoSuplemento.replace("fecha", fechaFinal);
        _comscoreListadoSuplemento = _comscoreListadoSuplemento.replace("#", "");
        //Tag Inicial
        marcarImpreso(_analyticListadoSuplemento);
        marcarComscore(_comscoreListadoSuplemento);

        /*
         * AGREGAREMOS EL MENÚ DESPLEGABLE
         */
        LinearLayout menu = principal.findViewById(R.id.menuDesplegable);
        // mostrarMenu does nothing while _menu is null.
        menu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //Launch pop up
                mostrarMenu();

            }
        });


        ImageView imgBtn = principal.findViewById(R.id.btnEdicionesDescargadas);
        imgBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
            }
        });

        btnCerrar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Closes the dialog window directly instead of going through
                // DialogFragment.dismiss.
                _dialog.dismiss();
            }
        });

        btnCerrar.setTypeface(_fuente);
        _btnImpreso.setTypeface(_fuente);
        txtImpreso.setTypeface(_fuenteStrong);
        _txtTitulo.setTypeface(_fuenteStrong);

        return principal;
    }

    @Override
    public void onResume() {
        // When a menu entry was picked through onClick, the supplement lookup runs again each time
        // the fragment resumes, so the grid is refreshed.
        super.onResume();

        if(_suplementoActual != null){
            //Se inicia la busqueda de elementos
            ADCatalogosMilenio.obtenerSuplementosConItemMenu(_suplementoActual, this);
        }

    }

    /**
     * Builds one JSON object per file in the editions folder whose absolute path contains "pdf".
     * The object's fields come from the file name; for a file named "x-y-3.pdf" they are pdf
     * "x-y-3.pdf", portada "x-y-3.png", fecha "x-y" and edicion "3". The date is the text before
     * the last dash, and the edition is the text between the last dash and the last dot.
     */
    private JSONArray getFolderContent(){
        JSONArray jsonImpreso = new JSONArray();
        File dir = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/");
        File[] files = dir.listFiles();
        for(File file : files){
            if(file.getAbsoluteFile().toString().contains("pdf")){
                JSONObject json = new JSONObject();
                try {
                    String nombre = file.getName();
                    String portada = nombre.substring(0, nombre.lastIndexOf('.')) + ".png";
                    String fecha = nombre.substring(0, nombre.lastIndexOf('-'));
                    String edicion = nombre.substring(nombre.lastIndexOf('-')+1,nombre.lastIndexOf('.'));
                    json.put("pdf", nombre);
                    json.put("portada", portada);
                    json.put("fecha", fecha);
                    json.put("edicion",edicion);
                }catch (JSONException e){
                    Log.e("JSON Archivo impreso", "Error al crear JSON archivo impreso");
                }
                // The object is added even when a put fails, so an entry may lack some fields.
                jsonImpreso.put(json);
            }
        }
        return jsonImpreso;
    }

    @Override
    public void leerEdicion(String nfile) {
        File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/"+nfile);
        if(archivoI.exists()){
            leerEdicion(archivoI, _analyticDetalleImpreso, _comscoreDetalleImpreso);
        }
    }

    @Override
    public void borrarEdicion(String nfile) {

        final String mFile = nfile;
        final ADFragmentDialogSuplementos suplementos = this;
        // Nothing is deleted until the user accepts the confirmation dialog.
        new AlertDialog.Builder(_context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Eliminar Edición")
                .setMessage("¿Desea eliminar esta edición?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the PDF and a file with the same name under PortSaved. The
                        // results of both delete calls are ignored.
                        File fImpreso = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/"+mFile);
                        fImpreso.delete();
                        File fPortada = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/PortSaved/"+mFile);
                        fPortada.delete();
                        //Se actualiza la tabla
                        JSONArray array = getFolderContent();
                        if(array != null){
                            impAdapterDes = new ADImpresoArchivoAdapterSuplementos(_context, array, suplementos);
                            _gridSuplementos.setAdapter(impAdapterDes);
                            _txtTitulo.setText("Ediciones Descargadas");

                        }
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();

    }

    /**
     * Asks any installed viewer to open the file as application/pdf.
     */
    private void leerEdicion(File archivo, String trackerAnalytic, String trackerComscore){

        Uri path = Uri.fromFile(archivo);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try{
            // Tracking is recorded only after startActivity returns. If no viewer exists,
            // ActivityNotFoundException skips both tracker calls and a toast is shown instead.
            _context.startActivity(intent);
            ADTracker.marcarVista(_context, trackerAnalytic);
            ComScore.etiquetasBase.put("name", trackerComscore);
        }catch (ActivityNotFoundException e){
            Toast.makeText(_context, R.string.texto_no_aplicacion_pdf, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * true selects the log-in paywall layout and false the plain paywall layout; clicImpreso
     * passes false only when there is no valid session.
     */
    private void muestraPaywall(boolean suscripcion){
        View vistaDialog;
        if(suscripcion){
            vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall_log_in, null);
        }else{
            vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall, null);
        }
        // A tap anywhere on the paywall content closes the dialog.
        vistaDialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(_paywallDialog != null){
                    _paywallDialog.dismiss();
                }
            }
        });

        final View contenido = vistaDialog;
        // The Handler is bound to the looper of the thread that calls muestraPaywall. The worker
        // thread only posts to it, so the dialog is created and shown on that looper's thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //Se crea el dialog
                        _paywallDialog = new Dialog(_context, R.style.DialogLoginTheme){

                            @Override
                            protected void onCreate(Bundle savedInstanceState) {
                                super.onCreate(savedInstanceState);
                                setContentView(contenido);
                            }
                        };

                        //Determina si puede cerrar con clic fuera
                        _paywallDialog.setCanceledOnTouchOutside(true);
                        _paywallDialog.show();
                    }
                });
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    private void mostrarMenu(){
        if(_menu != null){
            _menu.mostrar();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate: "idenActual" and "tituloActual".
        outState.putString("idenActual", _idActual);
        outState.putString("tituloActual", _tituloActual);
    }

    @Override
    public void mostrarPayWall(boolean valor) {
        muestraPaywall(valor);
    }

    @Override
    public void onClick(View view) {
        //Launch pop up
        mostrarMenu();
        //Se obtiene el item de menu principal que se requirió
        _suplementoActual = (ADMainMenuParentItem) view.getTag();
        //Se inicia la busqueda de elementos
        ADCatalogosMilenio.obtenerSuplementosConItemMenu(_suplementoActual, this);
    }

    @Override
    public void onADMilenioSuplementosSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> lista) {

        // Cuando se utiliza un menu desplegable, se va a requerir actualizar la información en el grid

        if (_supAdapter != null) {
            //Se agrega la información correspondiente al Adapter del GridView
            _supAdapter.setData(lista, ADFragmentDialogSuplementos.this, _idActual, _itemImpreso.get_edition());
            _supAdapter.setTrackers("", "");
        }


        //Se actualiza el titulo
        _tituloActual = titulo;
        // The new title is stored as well as shown, so onSaveInstanceState and mostrarAlerta use
        // it.
        _txtTitulo.setText(_tituloActual);


    }

    @Override
    public void onADMilenioSuplementosSucces(String iden, String titulo, String epaper, LinkedList<ADMilenioImpresoItem> lista, ADMilenioImpresoItem item) {

    }

    @Override
    public void onADMilenioSuplementosError(String iden) {

    }

    /**
     * Decides between reading and downloading. If the file exists, the trackers are filled in and
     * the PDF is opened. If not, a valid session leads to a subscription check and a missing
     * session leads to the log-in paywall.
     */
    private void clicImpreso(final String nombre, final Button boton, final ProgressBar pBar, final String urlPortada, String entity, String fecha) {
            /*
             * Se verifica si el archivo esta existe en el dispositivo, si existe se lanza su lectura.
             * Si no, se comienza la descarga del mismo.
             */
            //Se verifica que este disponible la carpeta de ediciones
            File directorio = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/");
            if(!directorio.exists()){
                // mkdir creates only the last folder level, and its result is not checked.
                directorio.mkdir();
            }

            File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/"+nombre);
            if(archivoI.exists()){
                //El tracker se crea directamente desde el tipo de entidad y la fecha del ejemplar
                // entity = Monterrey, Mexico
                // entity = MonterreyMexico
                entity = entity.replace(" ", "");
                // Example: the template "#/publicacion/fecha" with entity "A B" and date "x-y"
                // becomes "/AB/x-y". The result is written back into the field, so later clicks
                // find no placeholders left to replace.
                _analyticDetalleImpreso = _analyticDetalleImpreso.replace("publicacion", entity);
                _analyticDetalleImpreso = _analyticDetalleImpreso.replace("fecha", fecha);
                //Se limpia de # por facilidad
                _analyticDetalleImpreso = _analyticDetalleImpreso.replace("#", "");
                // The dashes are removed only for the comscore template, after the analytics
                // template has used the dashed date.
                fecha = fecha.replace("-", "");
                _comscoreDetalleImpreso = _comscoreDetalleImpreso.replace("fecha", fecha);
                //Se limpia de # por facilidad
                _comscoreDetalleImpreso = _comscoreDetalleImpreso.replace("#", "");

                //Se llama a abrir la edición con el tracker
                leerEdicion(archivoI, _analyticDetalleImpreso, _comscoreDetalleImpreso);
            }else {

                // Without a valid session no request is made, and the paywall is shown with false.
                if(ADGigyaConexion.sessionValida(_context)){
                    final String mNombre = nombre;
                    final Button mBoton = boton;
                    final ProgressBar mPbar = pBar;
                    final String urlPortadaFinal = urlPortada;

                    ADGigyaConexion.permisoImpresoDigital(_context, ADCatalogosMilenio.macAddress(_context), ADCatalogosMilenio.nombre(), new OnADPremiumSuscripcionDigital() {
                        @Override
                        public void suscripcionDigitalSucces(JSONObject json) {
                            String status = json.optString("status");
                            String msg = json.optString("msg");
                            JSONObject data = json.optJSONObject("data");

                            // When the status is "ok" but "data" is missing, none of the branches
                            // below runs and the tap has no visible effect.
                            if(status.equals("ok")){
                                if(data != null){

                                    boolean autorizado = false;
                                    Iterator<String> iter = data.keys();
                                    while (iter.hasNext()) {
                                        final String llave = iter.next();

                                        // Each key of "data" is a publication identifier. The
                                        // first key that ADCatalogosMilenio.corresponde matches to
                                        // _idActual authorizes the download, and the loop stops
                                        // there.
                                        if(ADCatalogosMilenio.corresponde(llave, _idActual)){
                                            autorizado = true;
                                            //El valor de la llave es la fecha de caducidad ("yyyy-MM-dd HH:mm:ss")
                                            String caduca = data.optString(llave);
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            try {
                                                Date fechaCad = format.parse(caduca);
                                                Date fechaAct = new Date(System.currentTimeMillis());
                                                // Integer division truncates toward zero. An expiry
                                                // 3.5 days ahead gives 302400000 / 86400000 = 3 and
                                                // shows the alert. An expiry already past gives a
                                                // negative count, which is also ≤ 7 and also shows
                                                // the alert.
                                                long dias = (fechaCad.getTime() - fechaAct.getTime()) / (24 * 60 * 60 * 1000);
                                                if(dias <= 7){
                                                    mostrarAlerta(dias);
                                                }
                                            } catch (ParseException e) {
                                                // An expiry string that cannot be parsed only skips
                                                // the alert; the user stays authorized.
                                                e.printStackTrace();
                                            }
                                            break;
                                        }

                                    }

                                    /*
                                     * Solo si cuenta con el Publicación respectiva puede proceder a la descarga del contenido
                                     */

                                    if(autorizado){
                                        // A second tap while the download for this document is
                                        // running stops it, so the button toggles between start
                                        // and stop.
                                        if (ADMilenioImpresoDownloaderManager.descargaActiva(mNombre)) {
                                            ADMilenioImpresoDownloaderManager.detenerDescarga(mNombre, mBoton, mPbar);
                                        }else{


                                            //Se obtiene el UID para comenzar la descarga
                                            ADGigyaConexion.obtenerUID(new ADGigyaConexion.OnLoginUserInfo() {
                                                @Override
                                                public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {

                                                    //Se debe de utilizar el Id del ePaper para el que se va a descargar
                                                    ADMilenioImpresoDownloaderManager.nuevaDescarga(mNombre, mBoton, mPbar, _idEpaper, ((ADMilenioImpresoItem)mBoton.getTag()).fechaCompleta(),((ADMilenioImpresoItem)mBoton.getTag()).documento(), UID, signatureTimestamp, UIDSignature, _context, ((ADMilenioImpresoItem)mBoton.getTag()).get_edition());

                                                    ADMilenioImpresoDownloaderManager.nuevaDescargaImagenes(mNombre, urlPortadaFinal, "", mBoton, mPbar, _idEpaper, ((ADMilenioImpresoItem)mBoton.getTag()).fechaCompleta(), UID, signatureTimestamp, UIDSignature, _context, ((ADMilenioImpresoItem)mBoton.getTag()).get_edition());
                                                }
                                            });

                                        }
                                    }else{
                                        //Mostramos paywall (sin suscripciones válidas)
                                        _listenerPayWall.mostrarPayWall(true);
                                    }
                                }
                            }else{
                                // This exact message shows a toast telling the user to manage
                                // devices; any other failure status shows the paywall.
                                if(msg.equals("max concurrent sessions")){
                                    //DEBEMOS DE MOSTRAR POPUP INDICANDO QUE PRIMERO BORRE SESIONES
                                    Toast.makeText(_context, R.string.texto_administrar_dispositivos, Toast.LENGTH_LONG).show();
                                }else{
                                    //Mostramos paywall (sin suscripciones válidas)
                                    _listenerPayWall.mostrarPayWall(true);
                                }
                            }
                        }

                        @Override
                        public void suscripcionDigitalError() {
                            //Mostramos paywall
                            _listenerPayWall.mostrarPayWall(true);
                        }
                    });
                }else{
                    //Mostramos paywall (no hay session de usuario)
                    _listenerPayWall.mostrarPayWall(false);
                }

            }
        }

    //Se crea el metodo para mostrar las notificaciones de dias de cuencta restante
    private void mostrarAlerta(long dias){
        // Called from the subscription callback when the subscription ends within 7 days or has
        // already ended.
        AlertDialog dlg = new AlertDialog.Builder(_context).create();
        dlg.setTitle("MILENIO");
        // The resource text has "#plaza" replaced by the current title and "#dias" by the
        // truncated day count, which can be negative.
        dlg.setMessage(_context.getResources().getString(R.string.texto_mensaje_suscripcion_plaza).replace("#plaza",_tituloActual).replace("#dias", String.valueOf(dias)));
        dlg.setButton(AlertDialog.BUTTON_POSITIVE,_context.getResources().getString(R.string.texto_boton_aceptar) , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Abrir el navegador en la pagina de suscripciones
                String url = "http://www.diario.example/premium/suscripciones/";
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse(url));
                // Opens the subscriptions page in any app that handles the view intent. No
                // ActivityNotFoundException is caught here.
                _context.startActivity(i2);
            }
        });
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, _context.getResources().getString(R.string.texto_boton_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //dismiss
                dialogInterface.dismiss();
            }
        });
        dlg.show();
    }

    private void marcarImpreso(String tracker){
        // An empty or null tracker is skipped, so a missing template sends no analytics view.
        if(tracker != null && !tracker.equals("")){
            ADTracker.marcarVista(_context, tracker);
        }
    }

    private void marcarComscore(String tracker){
        if(tracker != null && !tracker.equals("")){
            // Sets the "name" entry in ComScore's shared label map, replacing any earlier value
            // for every later use of that map.
            ComScore.etiquetasBase.put("name", tracker);
        }
    }

}
