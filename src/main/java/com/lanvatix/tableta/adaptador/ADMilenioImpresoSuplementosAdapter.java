/*
 * Shows printed-edition supplements in a grid, one row per item, each with a cover image, a title
 * and one button whose label reflects the local state of that supplement's PDF. The label is
 * "Leer" when the file exists in the editions folder under external storage, "Descargando..."
 * while the download manager reports an active download, and "Descargar" otherwise. A click opens
 * an existing PDF after filling in the tracker templates. Otherwise it checks the session, asks
 * for subscription permission and then starts or cancels the downloads, all through asynchronous
 * callbacks. setData must run before rows are drawn, and setTrackers before a downloaded file is
 * opened, because both templates are dereferenced there.
 */
package com.lanvatix.tableta.adaptador;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumSuscripcionDigital;
import com.lanvatix.tableta.impreso.ADMilenioImpresoDownloaderManager;
import com.lanvatix.tableta.impreso.ADMilenioImpresoItem;
import com.lanvatix.tableta.impreso.OnADPayWall;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public class ADMilenioImpresoSuplementosAdapter extends BaseAdapter {

    /**
     * Items indexed by row position; null until setData, and getCount reports zero in that case.
     */
    private LinkedList<ADMilenioImpresoItem> _lista;
    /**
     * Taken from the first inflated row and reused by click handlers, toasts and dialogs, so it is
     * set only after getView has built a row.
     */
    private Context _contexto;
    private OnADPayWall _listenerPaywall;
    /**
     * Templates that contain the placeholders "publicacion" and "fecha" plus "#" characters, all
     * of which are replaced or removed per read.
     */
    private String _trackerAnalyticsSuplemento, _trackerComscoreSuplemento;
    private Typeface fuente;
    /**
     * Matched against the keys of the permission response and passed to both downloads.
     */
    private String _identificador;
    private String _edition;


    /**
     * Keeps the list by reference and triggers a redraw of every visible row.
     */
    public void setData(LinkedList<ADMilenioImpresoItem> lista, OnADPayWall listenerPaywall, String iden, String edition) {
        this._listenerPaywall = listenerPaywall;
        this._lista = lista;
        this._edition = edition;
        this._identificador = iden;
        notifyDataSetChanged();
    }

    public void setTrackers(String trackerAnalytics, String trackerComscore) {
        this._trackerAnalyticsSuplemento = trackerAnalytics;
        this._trackerComscoreSuplemento = trackerComscore;
    }

    @Override
    public int getCount() {
        return this._lista != null ? this._lista.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate only when there is no recycled view to reuse.
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_impreso_item_row_grid_tableta, null);
            _contexto = convertView.getContext();
        }
        if (fuente == null) {
            // The typeface is loaded from assets once and shared by every row.
            fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
        }
        final ImageView imgPortada = (ImageView) convertView.findViewById(R.id.imgPortada);
        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
        final Button _txtDescargada = (Button) convertView.findViewById(R.id.txtDescargar);
        ImageLoader.getInstance().displayImage(_lista.get(position).get_urlPortada(), imgPortada);
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.descargaP);
        txtTitulo.setText(_lista.get(position).get_entity());
        txtTitulo.setTypeface(fuente);
        // Local name built by setNombreSuplemento, for example entity "Deportes" and document
        // "a/b/sup.pdf" give "Deportes-sup.pdf".
        File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + setNombreSuplemento(_lista.get(position).documento(), _lista.get(position).get_entity()));
        if (archivoI.exists()) {
            _txtDescargada.setText("Leer");
        } else {
            _txtDescargada.setText("Descargar");
            if (ADMilenioImpresoDownloaderManager.descargaActiva(setNombreSuplemento(_lista.get(position).documento(), _lista.get(position).get_entity())) ){
                _txtDescargada.setText("Descargando...");
                // The manager is handed this row's button and progress bar so the running download
                // reports into the row now showing it.
                ADMilenioImpresoDownloaderManager.actualizaVista(setNombreSuplemento(_lista.get(position).documento(), _lista.get(position).get_entity()), _txtDescargada, progressBar);
            }else{
                _txtDescargada.setText("Descargar");
            }
        }
        _txtDescargada.setTag(_lista.get(position));
        _txtDescargada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                String nuevoNombre = setNombreSuplemento(_lista.get(position).documento(), _lista.get(position).get_entity());
                clickImpreso(nuevoNombre, _lista.get(position).documento(), _txtDescargada, progressBar, _lista.get(position).get_urlPortada(), _lista.get(position).get_entity(), _lista.get(position).fechaCompleta());
            }
        });
        _txtDescargada.setTypeface(fuente);
        return convertView;
    }

    /**
     * Opens the local file when it exists; otherwise runs the session check, the permission
     * request and the download start or stop. mkdir creates only the last directory level.
     */
    private void clickImpreso(final String nombre, final String url, final Button boton, final ProgressBar pBar, final String thumbnail, String entity, String fecha) {
        File directorio = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/");
        if (!directorio.exists()) {
            directorio.mkdir();
        }
        final File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + nombre);

        if (archivoI.exists()) {
            String entityFinal = ADCatalogosMilenio.limpiarCadena(entity);
            String publicacionImpreso = ADCatalogosMilenio.limpiarCadenaImpreso(entity);

            // Los trackers guardados son plantillas; se rellenan en copias locales para cada lectura
            String trackerAnalytics = _trackerAnalyticsSuplemento.replace("publicacion", publicacionImpreso);
            // Example: with fecha "01-02-03", "fecha" in the template becomes "01-02-03" and every
            // "#" is removed.
            trackerAnalytics = trackerAnalytics.replace("fecha", fecha);
            trackerAnalytics = trackerAnalytics.replace("#", "");

            // Hyphens are removed only after the first tracker is built, so the first tracker
            // keeps them while the second gets "010203".
            fecha = fecha.replace("-", "");
            String trackerComscore = _trackerComscoreSuplemento.replace("publicacion", entityFinal);
            trackerComscore = trackerComscore.replace("fecha", fecha);
            trackerComscore = trackerComscore.replace("#", "");

            leerEdicion(archivoI, trackerAnalytics, trackerComscore);
        } else {
            // Without a valid session the paywall is shown with false; the permission request runs
            // only for a valid session.
            if (ADGigyaConexion.sessionValida(_contexto)) {
                // Final copies so the nested callbacks can capture the arguments.
                final String mNombre = nombre;
                final String mUrl = url;
                final String urlPortadaFinal = thumbnail;
                final Button mBoton = boton;
                final ProgressBar mPbar = pBar;
                final String mFecha = fecha;
                ADGigyaConexion.permisoImpresoDigital(_contexto, ADCatalogosMilenio.macAddress(_contexto), ADCatalogosMilenio.nombre(), new OnADPremiumSuscripcionDigital() {
                    @Override
                    public void suscripcionDigitalSucces(JSONObject json) {
                        String status = json.optString("status");
                        String msg = json.optString("msg");
                        JSONObject data = json.optJSONObject("data");
                        // A status other than "ok" shows a device-limit toast for "max concurrent
                        // sessions" and the paywall otherwise; an "ok" status with no data object
                        // does nothing.
                        if (status.equals("ok")) {
                            if (data != null) {
                                boolean autorizado = false;
                                Iterator<String> iter = data.keys();
                                while (iter.hasNext()) { //Aqui puede retornar 2 objetos por lo que se obtiene el que corresponde a impreso digital.
                                    String llave = iter.next();
                                    // The first key that corresponde matches with _identificador
                                    // grants access; its value is the subscription's expiry time.
                                    if (ADCatalogosMilenio.corresponde(llave, _identificador)) {
                                        // Fecha de caducidad de la suscripcion
                                        String caduca = data.optString(llave);
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            Date fechaCad = format.parse(caduca);
                                            Date fechaAct = new Date(System.currentTimeMillis());
                                            // Milliseconds divided by 86,400,000 and truncated
                                            // toward zero, so an expiry 3.5 days ahead gives 3 and
                                            // one half a day past gives 0, both of which show the
                                            // alert.
                                            long dias = (fechaCad.getTime() - fechaAct.getTime()) / (1000 * 60 * 60 * 24);
                                            if (dias <= 7) {
                                                mostrarAlerta(dias);
                                            }
                                        } catch (ParseException e) {
                                        }
                                        // Set after the try, so an unparsable expiry skips the
                                        // warning but still grants access.
                                        autorizado = true;
                                        break;
                                    }
                                }
                                if (autorizado) {//Comenzar a descargar lo que correponda si hay permiso
                                    // A second click on a row that is downloading cancels that
                                    // download instead of starting another.
                                    if (ADMilenioImpresoDownloaderManager.descargaActiva(mNombre)) {
                                        ADMilenioImpresoDownloaderManager.detenerDescarga(mNombre, mBoton, mPbar);
                                    } else {
                                        // The user id and signature are fetched first, then both
                                        // the document and its cover image are downloaded into the
                                        // same button and progress bar.
                                        ADGigyaConexion.obtenerUID(new ADGigyaConexion.OnLoginUserInfo() {
                                            @Override
                                            public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
                                                // The date is the clicked item's, even if the row was
                                                // recycled while the requests were pending.
                                                ADMilenioImpresoDownloaderManager.nuevaDescargaSuplemento(mNombre, mUrl, mBoton, mPbar, _identificador, mFecha, UID, signatureTimestamp, UIDSignature, _contexto, _edition);
                                                ADMilenioImpresoDownloaderManager.nuevaDescargaImagenes(mNombre, urlPortadaFinal, "", mBoton, mPbar, _identificador, mFecha, UID, signatureTimestamp, UIDSignature, _contexto, _edition);
                                            }
                                        });
                                    }
                                } else {
                                    // No key matched this identifier, so the paywall is shown with
                                    // true.
                                    _listenerPaywall.mostrarPayWall(true);
                                }
                            }
                        } else {
                            if (msg.equals("max concurrent sessions")) {
                                Toast.makeText(_contexto, "Has llegado al límite de dispositivos. Administralos desde Mi Perfil.", Toast.LENGTH_LONG).show();
                            } else {
                                _listenerPaywall.mostrarPayWall(true);
                            }
                        }
                    }

                    @Override
                    public void suscripcionDigitalError() {
                        // A failed permission request is treated like a missing subscription.
                        _listenerPaywall.mostrarPayWall(true);
                    }
                });
            } else {
                _listenerPaywall.mostrarPayWall(false);
            }

        }
    }

    private String setNombreSuplemento(String nombreSuplemento, String entity) {
        // lastIndexOf returns -1 when there is no slash, so the whole string is kept in that case.
        int elemento = nombreSuplemento.lastIndexOf("/") + 1;
        return entity + "-" + nombreSuplemento.substring(elemento);
    }

    /**
     * Hands the PDF to an external viewer. The view is recorded and the second tracker's name
     * label is set only after startActivity succeeds, so a missing viewer shows a toast and
     * records nothing.
     */
    private void leerEdicion(File archivo, String trackerAnalytics, String trackerComscore) {
        Uri path = Uri.fromFile(archivo);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            _contexto.startActivity(intent);
            ADTracker.marcarVista(_contexto, trackerAnalytics);
            // A static label map shared by every caller; the last opened supplement overwrites
            // "name".
            ComScore.etiquetasBase.put("name", trackerComscore);
            Log.e("TrackerMilenio", "-------analyticsDetalleSuplemento------>>> " + trackerAnalytics);
            Log.e("TrackerMilenio", "-------comscoreDetalleSuplemento------>>> " + trackerComscore);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_contexto, "No hay aplicacion instalada para leer el PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the expiry warning from a string resource by removing "#plaza" and putting the day
     * count in place of "#dias". Accept opens the subscription page in a browser and the neutral
     * button only closes the dialog.
     */
    private void mostrarAlerta(long dias) {
        AlertDialog dlg = new AlertDialog.Builder(_contexto).create();
        dlg.setTitle("MILENIO");
        dlg.setMessage(_contexto.getResources().getString(R.string.texto_mensaje_suscripcion_plaza).replace("#plaza", "").replace("#dias", String.valueOf(dias)));
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, _contexto.getResources().getString(R.string.texto_boton_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "http://www.diario.example/premium/suscripciones/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                _contexto.startActivity(i);
            }
        });
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, _contexto.getResources().getString(R.string.texto_boton_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.show();
    }

}
