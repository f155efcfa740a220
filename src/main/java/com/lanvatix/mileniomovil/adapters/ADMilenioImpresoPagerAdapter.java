/*
 * Builds one swipeable page per printed edition, showing its cover, title, date, a button and an
 * optional supplements link, and decides what a tap on that button does. Each button tap goes
 * through clicImpreso. An edition already stored under the MilenioEdiciones folder of external
 * storage opens in a PDF viewer and is tracked. A missing one goes through a session check and a
 * subscription check of the server reply, then a PDF and image download run by
 * ADMilenioImpresoDownloaderManager. Tracker templates and supplement data are held in fields and
 * read later by click handlers, so setTrackers, setDatosSuplemento and setListener should be
 * called before pages are tapped.
 */
package com.lanvatix.mileniomovil.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumSuscripcionDigital;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoDownloaderManager;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerPayWall;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * PagerAdapter whose page objects are the inflated LinearLayout rows themselves, which is why
 * isViewFromObject compares by identity and destroyItem casts the object back to LinearLayout.
 */
public class ADMilenioImpresoPagerAdapter extends PagerAdapter {

    /**
     * Editions in page order; the last one is labelled as today's edition, and a null list yields
     * zero pages.
     */
    private LinkedList<ADMilenioImpresoItem> _lista;
    private Context _context;
    /**
     * Key passed to ADCatalogosMilenio to derive _idEpaper and to match keys in the subscription
     * reply.
     */
    private String _identifier;
    /**
     * Receives mostrarPayWall(false) when there is no valid session, and mostrarPayWall(true) when
     * the subscription check fails or does not cover this identifier.
     */
    private ADListenerPayWall _mOnADPayWall;
    /**
     * Inserted for the #plaza placeholder of the expiry alert.
     */
    private String _titulo;
    /**
     * Built once in the constructor as a non-cancelable dialog; in this class it is only
     * dismissed, in the concurrent-sessions branch.
     */
    private ProgressDialog _pd;
    private String _idEpaper;
    //Analytics tracker
    private String _analyticsDetalle;
    //comscore
    private String _comscoreDetalle;
    /**
     * Supplement tracker templates; they replace the tracker values the supplement callback
     * receives before the result is forwarded to the outer listener.
     */
    private String _analyticListadoSuplemento;
    private String _analyticDetalleSuplemento;
    private String _comscoreListadoSuplemento;
    private String _comscoreDetalleSuplemento;
    /**
     * Arguments for ADCatalogosMilenio.obtenerSuplementos, left null until setDatosSuplemento is
     * called.
     */
    private String _identifierSuplemento;
    private String _idSuplemento;
    private String _urlBase;
    private String _edition;
    /**
     * Must be set through setListener before a supplements link is tapped, since the success
     * callback calls it directly.
     */
    private ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener _onADMilenioSuplementosFinishedListener;

    /**
     * Prepares the shared progress dialog from resource strings and derives _idEpaper once from
     * identifier, so the epaper id is fixed for the adapter's lifetime.
     */
    public ADMilenioImpresoPagerAdapter(LinkedList<ADMilenioImpresoItem> lista, String identifier, ADListenerPayWall listener, Context context, String titulo){
        this._lista = lista;
        this._identifier = identifier;
        _mOnADPayWall = listener;
        _context = context;
        _titulo = titulo;
        _pd = new ADCustomProgressDialog(_context);
        _pd.setCancelable(false);
        _pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
        _pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
        _idEpaper = ADCatalogosMilenio.idEpaper(_identifier);
    }

    /**
     * Stores templates, not final strings: clicImpreso substitutes placeholders into copies on
     * each tap. _analyticsDetalle and _comscoreDetalle must therefore be non-null before a stored
     * edition is tapped.
     */
    public void setTrackers(String analyticsDetalle,String comscoreDetalle,String analyticListadoSuplemento,String analyticDetalleSuplemento,String comscoreListadoSuplemento,String comscoreDetalleSuplemento){
        this._analyticsDetalle = analyticsDetalle;
        this._comscoreDetalle = comscoreDetalle;
        this._analyticListadoSuplemento = analyticListadoSuplemento;
        this._analyticDetalleSuplemento = analyticDetalleSuplemento;
        this._comscoreListadoSuplemento = comscoreListadoSuplemento;
        this._comscoreDetalleSuplemento = comscoreDetalleSuplemento;
    }

    public void setDatosSuplemento(String identifier,String urlBase,String idSuplemento,String edition){
        this._identifierSuplemento = identifier;
        this._idSuplemento = idSuplemento;
        this._urlBase = urlBase;
        this._edition = edition;
    }
    public void setListener(ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener listener){
        this._onADMilenioSuplementosFinishedListener=listener;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((LinearLayout)view);
    }

    @Override
    public int getCount() {
        return _lista != null?_lista.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Objeto que define la página
    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // Refreshes the shared context from the pager, so later dialogs, toasts and the permission
        // request (which casts it to Activity) use the hosting screen.
        _context = collection.getContext();
        final LinearLayout pagina = (LinearLayout)View.inflate(_context,R.layout.admilenio_impreso_item_row_nuevo, null);
        TextView fechaText = (TextView)pagina.findViewById(R.id.fechaTexto);
        TextView txtTitulo = (TextView)pagina.findViewById(R.id.txtTitulo);
        TextView txtSuplementos = (TextView)pagina.findViewById(R.id.txtSuplementos);
        txtTitulo.setText(_lista.get(position).get_entity());
        final ImageView imgPortada = (ImageView)pagina.findViewById(R.id.imgPortada);
        final Button botonImp = (Button)pagina.findViewById(R.id.botonImp);
        final ProgressBar progressBar = (ProgressBar) pagina.findViewById(R.id.descargaP);
        final int mPosition = position;

        // Stores the item on the button so the click handler and the download callbacks can read
        // it back from the view instead of from a position.
        botonImp.setTag(_lista.get(position));
        // The last position is shown as "HOY"; every other page shows the item's full date.
        fechaText.setText(position == getCount()-1?"HOY":_lista.get(position).fechaCompleta());
        Picasso.with(_context).load(_lista.get(position).get_urlPortada()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgPortada);
        // Whether the named file exists decides the label. Present means "Leer"; otherwise the
        // label is "Descargar", or "Descargando..." with progress reattached when the manager
        // reports that file's download still running, so a recreated page follows an ongoing
        // download.
        File archivoI = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/"+_lista.get(position).nombreDocumento());
        if(archivoI.exists()){
            botonImp.setText("Leer");
        }else{
            botonImp.setText("Descargar");
            if(ADMilenioImpresoDownloaderManager.descargaActiva(_lista.get(position).nombreDocumento())){
                botonImp.setText("Descargando...");
                ADMilenioImpresoDownloaderManager.actualizaVista(_lista.get(position).nombreDocumento(),botonImp,progressBar);
            }else{

                botonImp.setText("Descargar");
            }

            botonImp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicImpreso(_lista.get(mPosition).nombreDocumento(),botonImp,progressBar,_lista.get(mPosition).documento(),_lista.get(mPosition).get_urlPortada(),_lista.get(position).get_entity(),_lista.get(position).fechaCompleta());
                }
            });
        }

        // Attached for every page, whether the file exists or not, so this is the handler that
        // runs on a tap. It takes the item from the tag, and clicImpreso then chooses between
        // reading and downloading.
        botonImp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMilenioImpresoItem item = (ADMilenioImpresoItem) v.getTag();
                clicImpreso(item.nombreDocumento(), botonImp, progressBar, item.documento(), item.get_urlPortada(), item.get_entity(), item.fechaCompleta());
            }
        });

        // The tag is set only when the item has supplements; otherwise the link is hidden, so its
        // listener below cannot be reached by a tap.
        if(_lista.get(position).is_hasSuplements()){
            txtSuplementos.setVisibility(View.VISIBLE);
            txtSuplementos.setTag(_lista.get(position));
        }else{
            txtSuplementos.setVisibility(View.GONE);
        }

        txtSuplementos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time from the list by this page's position.
                final String fecha = _lista.get(position).fechaCompleta();
                ADCatalogosMilenio.obtenerSuplementos(_idSuplemento, fecha,_identifierSuplemento, _urlBase, _edition, new ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener() {
                    @Override
                    public void onADMilenioSuplementosSucces(String iden,String titulo,LinkedList<ADMilenioImpresoItem> lista, String edition, String fecha,String analyticListado,String analyticDetalle,String comscoreListado,String comscoreDetalle) {
                        // Forwards the lookup result but swaps the received tracker values for the
                        // adapter's own supplement templates from setTrackers.
                        _onADMilenioSuplementosFinishedListener.onADMilenioSuplementosSucces(iden, titulo, lista, edition, fecha,_analyticListadoSuplemento,_analyticDetalleSuplemento,_comscoreListadoSuplemento,_comscoreDetalleSuplemento);
                    }

                    @Override
                    public void onADMilenioSuplementosError(String iden) {

                    }
                });
            }
        });

        botonImp.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        fechaText.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtSuplementos.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        // Adds the page to the pager container; the pager later matches it to its object through
        // isViewFromObject.
        collection.addView(pagina, 0);
        return pagina;
    }

    /**
     * Entry point for every button tap. nombre names the local file, urlImpreso and thumbnail are
     * the download sources, and entity and fecha fill the tracker templates. mkdir creates only
     * the last folder level, whose parent is the external storage root.
     */
    private void clicImpreso(String nombre, final Button boton, final ProgressBar pBar, final String urlImpreso, final String thumbnail, String entity, String fecha){

        final File directorio = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/");
        if (!directorio.exists()) {
            directorio.mkdir();
        }
        final File archivoI = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/"+nombre);

        Log.e("mi edicion-->"," - "+archivoI.getAbsolutePath());

        if(archivoI.exists()){
            Log.e("tengo permision-->","SI tengo");
            // Las plantillas de los trackers se conservan intactas para las siguientes ediciones
            String entitySinEspacios = entity.replace(" ", "");
            String analyticsDetalle = _analyticsDetalle.replace("publicacion", entitySinEspacios);
            analyticsDetalle = analyticsDetalle.replace("fecha", fecha);
            analyticsDetalle = analyticsDetalle.replace("#", "");

            String fechaSinGuiones = fecha.replace("-", "");
            String comscoreDetalle = _comscoreDetalle.replace("fecha", fechaSinGuiones);
            comscoreDetalle = comscoreDetalle.replace("#", "");

            leerEdicion(archivoI,analyticsDetalle,comscoreDetalle);
        }else{
            // requestPermissions only starts the system prompt and returns at once, so the session
            // and subscription checks below run without waiting for the answer. The cast requires
            // _context to be an Activity.
            if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) _context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200);
            }

            // Without a valid session the paywall is requested with false; every negative outcome
            // after this point passes true.
            if(ADGigyaConexion.sessionValida(_context)) {
                // Final copies captured by the anonymous callbacks below.
                final String mNombre = nombre;
                final Button mBoton = boton;
                final ProgressBar mPbar = pBar;
                ADGigyaConexion.permisoImpresoDigital(_context, ADCatalogosMilenio.macAddress(_context), ADCatalogosMilenio.nombre(), new ADListenerPremiumSuscripcionDigital() {
                    @Override
                    public void suscripcionDigitalSucces(JSONObject json) {
                        // Outcomes: status "ok" with a data object goes to the per-key check, and
                        // "ok" with no data does nothing. Otherwise the message "max concurrent
                        // sessions" gets a toast, and any other reply shows the paywall.
                        String status = json.optString("status");
                        String msg = json.optString("msg");
                        JSONObject data = json.optJSONObject("data");
                        Iterator<String> iter;
                        if (status.equals("ok")) {
                            if (data != null) {
                                boolean autorizado = false;
                                iter = data.keys();
                                // Scans the data keys until the first one that
                                // ADCatalogosMilenio.corresponde matches to _identifier; that
                                // key's value is read as the subscription expiry.
                                while (iter.hasNext()) {

                                    String llave = iter.next();
                                    if (ADCatalogosMilenio.corresponde(llave, _identifier)) {
                                        String caduca = data.optString(llave);
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            Date fechaCad = format.parse(caduca);
                                            Date fechaAct = new Date(System.currentTimeMillis());
                                            // Whole days left, truncated toward zero: an expiry 36
                                            // hours ahead gives 36/24 = 1. A past expiry gives
                                            // zero or a negative count, which still passes the
                                            // 7-day test and shows the alert.
                                            long dias = (fechaCad.getTime() - fechaAct.getTime()) / (24 * 60 * 60 * 1000);
                                            if (dias <= 7) {
                                                mostrarAlerta(dias);
                                            }
                                        } catch (ParseException e) {
                                        }
                                        autorizado = true;
                                        break;
                                    }
                                }
                                // For an authorized user a tap toggles: a running download for
                                // this file is stopped, otherwise a new one starts once the user
                                // id and signature are fetched.
                                if (autorizado) {
                                    if (ADMilenioImpresoDownloaderManager.descargaActiva(mNombre)) {
                                        ADMilenioImpresoDownloaderManager.detenerDescarga(mNombre, mBoton, mPbar);
                                    } else {


                                        Toast.makeText(_context, R.string.texto_iniciar_descarga, Toast.LENGTH_LONG).show();
                                        ADGigyaConexion.obtenerUID(new ADGigyaConexion.ADListenerLoginUserInfo() {
                                            @Override
                                            public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
                                                // The PDF and its images start with the same user
                                                // signature and epaper id, and with the date and
                                                // edition read from the button's tagged item rather
                                                // than from the captured parameters.
                                                ADMilenioImpresoDownloaderManager.nuevaDescarga(mNombre, urlImpreso, mBoton, mPbar, _idEpaper, ((ADMilenioImpresoItem)mBoton.getTag()).fechaCompleta(), UID, signatureTimestamp, UIDSignature, _context,((ADMilenioImpresoItem)mBoton.getTag()).get_edition());
                                                ADMilenioImpresoDownloaderManager.nuevaDescargaImagenes(mNombre, thumbnail, "", mBoton, mPbar, _idEpaper, ((ADMilenioImpresoItem)mBoton.getTag()).fechaCompleta(), UID, signatureTimestamp, UIDSignature, _context,((ADMilenioImpresoItem)mBoton.getTag()).get_edition());
                                            }
                                        });

                                    }
                                } else {
                                    // No data key matched this publication, so the logged-in user
                                    // is sent to the paywall.
                                    _mOnADPayWall.mostrarPayWall(true);
                                }
                            }
                        } else if (msg.equals("max concurrent sessions")) {

                            _pd.dismiss();
                            Toast.makeText(_context, R.string.texto_administrar_dispositivos, Toast.LENGTH_LONG).show();
                        } else {
                            _mOnADPayWall.mostrarPayWall(true);
                        }
                    }

                    @Override
                    public void suscripcionDigitalError() {
                        _mOnADPayWall.mostrarPayWall(true);
                    }
                });
            }else{
                _mOnADPayWall.mostrarPayWall(false);
            }
        }
    }

    /**
     * Fills the #plaza and #dias placeholders of the resource message; for example, a title
     * "Norte" and dias 3 put "Norte" and "3" in their places. Accept opens the subscription page
     * in a viewing app, and cancel just closes the dialog.
     */
    private void mostrarAlerta(long dias){
        AlertDialog dlg = new AlertDialog.Builder(_context).create();
        dlg.setTitle("DIARIO");
        dlg.setMessage(_context.getResources().getString(R.string.texto_mensaje_suscripcion_plaza).replace("#plaza",_titulo).replace("#dias",String.valueOf(dias)));
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, _context.getResources().getString(R.string.texto_boton_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "http://www.diario.example/premium/suscripciones/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                _context.startActivity(i);
            }
        });

        dlg.setButton(DialogInterface.BUTTON_NEUTRAL, _context.getResources().getString(R.string.texto_boton_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Hands the file to any app that handles application/pdf through a file Uri; setFlags replaces
     * any other flags on the intent with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void leerEdicion(File archivo, String trackerAnalytic, String trackerComscore){
        Uri path = Uri.fromFile(archivo);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            _context.startActivity(intent);
            // Tracking runs only after startActivity returns, so an ActivityNotFoundException
            // skips both marks and shows a toast instead.
            ADTracker.marcarVista(_context,trackerAnalytic);
            // Writes into the static etiquetasBase map on ComScore, so the name stays set for any
            // later reader of that map.
            ComScore.etiquetasBase.put("name",trackerComscore);

        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(_context, R.string.texto_aplicacion_pdf,Toast.LENGTH_SHORT).show();
        }
    }
}
