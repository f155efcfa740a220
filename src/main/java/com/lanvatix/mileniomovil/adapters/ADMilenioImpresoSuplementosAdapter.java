/*
 * Shows a grid of print supplements, one row each with a cover image, a title and a single button
 * that either opens the saved PDF or starts getting it. setData supplies the list, the paywall
 * listener, the identifier used to match subscription keys and the edition. setTrackers must also
 * be called before a saved file is opened, since leerEdicion fills both tracking templates. A tap
 * runs clicImpreso: a file already on external storage is opened at once. Otherwise the session
 * and subscription are checked through ADGigyaConexion, and downloads are handed to
 * ADMilenioImpresoDownloaderManager, keyed by the file name that setNombreSuplemento builds.
 */
package com.lanvatix.mileniomovil.adapters;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public class ADMilenioImpresoSuplementosAdapter extends BaseAdapter {

    /**
     * Rows read this list directly by position, so it must not shrink while the grid is showing
     * it.
     */
    private LinkedList<ADMilenioImpresoItem> _lista;
    private ADListenerPayWall _listenerPayWall;
    /**
     * Compared against each key in the subscription response by ADCatalogosMilenio.corresponde to
     * decide whether the user may download from this grid.
     */
    private String _identificador;
    /**
     * Taken from the first inflated row and used later for toasts, dialogs, permission checks and
     * starting activities, so no row action works before a row has been drawn.
     */
    private Context _context;
    /**
     * Template holding the placeholder words "publicacion" and "fecha", filled in by leerEdicion.
     */
    private String _comscoreDetalle;
    private String _analyticDetalle;
    private String _edition;

    /**
     * Replaces all row data and redraws; a null list yields an empty grid because getCount returns
     * 0.
     */
    public void setData(LinkedList<ADMilenioImpresoItem> lista, ADListenerPayWall listener, String iden, String edition)
    {
        _listenerPayWall = listener;
        _identificador = iden;
        _edition = edition;
        _lista = lista;
        notifyDataSetChanged();
    }

    public void setTrackers(String analyticDetalle, String comscoreDetalle)
    {
        _analyticDetalle = analyticDetalle;
        _comscoreDetalle = comscoreDetalle;
    }

    @Override
    public int getCount() {
        return _lista != null ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows store their item as the button's tag instead, so grid-level item lookup gives
        // nothing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its old views and context; only a fresh inflation sets _context.
        if(convertView == null)
        {
            convertView    = View.inflate(parent.getContext(), R.layout.admilenio_impreso_item_row_grid, null);
            _context    = convertView.getContext();
        }

        ImageView imgPortada    = (ImageView)convertView.findViewById(R.id.imgPortada);
        TextView fechaText  = (TextView)convertView.findViewById(R.id.fechaTexto);
        final Button botonImp   = (Button)convertView.findViewById(R.id.botonImp);
        final ProgressBar progressBar   = (ProgressBar)convertView.findViewById(R.id.descargaP);

        //cargar la imagen de forma Asincrona mediante la libreria de Picasso
        Picasso.with(convertView.getContext()).load(_lista.get(position).get_urlPortada()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgPortada);


        fechaText.setText(_lista.get(position).get_entity());



        //verificar si el suplemento ya fue descargado
        File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + setNombreSuplemento(_lista.get(position).documento(),_lista.get(position).get_entity()));

        //Modificar boton a leer
        if(archivoI.exists())
        {
            botonImp.setText("Leer");
        }
        else
        {
            botonImp.setText("Descargar");

            // A row that scrolled away and came back during a download gets the running download
            // rebound to its new button and progress bar through actualizaVista.
            if(ADMilenioImpresoDownloaderManager.descargaActiva(setNombreSuplemento(_lista.get(position).documento(),_lista.get(position).get_entity())))
            {
                botonImp.setText("Descargando...");
                ADMilenioImpresoDownloaderManager.actualizaVista(setNombreSuplemento(_lista.get(position).documento(),_lista.get(position).get_entity()), botonImp, progressBar);
            }
            else
            {
                botonImp.setText("Descargar");
            }

            botonImp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nuevoNombre = setNombreSuplemento(_lista.get(position).documento(),_lista.get(position).get_entity());
                    clicImpreso(nuevoNombre,_lista.get(position).documento(),botonImp,progressBar,_edition,_lista.get(position).get_urlPortada(), _lista.get(position).get_entity()
                            ,_lista.get(position).fechaCompleta());
                }
            });
        }

        // This listener is set on every row, whether or not the file exists, so a tap always goes
        // through clicImpreso, which chooses between reading and downloading.
        botonImp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nuevoNombre = setNombreSuplemento(_lista.get(position).documento(),_lista.get(position).get_entity());
                clicImpreso(nuevoNombre,_lista.get(position).documento(),botonImp,progressBar,_edition,_lista.get(position).get_urlPortada(), _lista.get(position).get_entity()
                ,_lista.get(position).fechaCompleta());
            }
        });
        //guardar el elemento como tag para despues utilizarlo
        botonImp.setTag(_lista.get(position));

        //estilo de las fuentes para la vista.
        botonImp.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        fechaText.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return convertView;
    }


    /**
     * Motodo para obtener el comportamiento al hacer clic en el boton
     * @param nombre
     * @param url
     * @param boton
     * @param pBar
     * @param edition
     * @param urlThumbnail
     * @param entity
     * @param fecha
     */
    private void clicImpreso(String nombre,String url,Button boton, ProgressBar pBar, String edition, String urlThumbnail, String entity, final String fecha)
    {
        //definir ruta de la carpeta de archivos
        File directorio     = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/");

        //verificar carpeta
        if(!directorio.exists())
            directorio.mkdir();

        //verificar archivo
        File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + nombre);

        //si ya existe
        if(archivoI.exists())
        {
            leerEdicion(archivoI,entity,fecha);
        }
        //Si no existe el proceso sigue
        else
        {

            //Verificar si hay una sesion valida
            if(ADGigyaConexion.sessionValida(_context))
            {
                // Copies into final locals so the anonymous callbacks below can read them.
                final String mNombre    = nombre;
                final String mUrl       = url;
                final String finalEdition   = edition;
                final String finalThumnail  = urlThumbnail;

                final Button mBoton = boton;
                final ProgressBar mPbar = pBar;

                //verificar permiso
                ADGigyaConexion.permisoImpresoDigital(_context,
                        ADCatalogosMilenio.macAddress(_context),
                        ADCatalogosMilenio.nombre(),
                        new ADListenerPremiumSuscripcionDigital() {
                            @Override
                            public void suscripcionDigitalSucces(JSONObject json) {
                                String status = json.optString("status");
                                String msg = json.optString("msg");
                                JSONObject data = json.optJSONObject("data");

                                // When status is "ok" but data is missing, the callback does
                                // nothing, so no download, paywall or message follows.
                                if(status.equals("ok"))
                                {
                                    if(data != null)
                                    {
                                        Iterator iter = data.keys();
                                        boolean autorizado = false;

                                        // Only the first key that matches _identificador is used;
                                        // later keys are ignored once the loop breaks.
                                        while (iter.hasNext())
                                        {
                                            String llave = (String)iter.next();

                                            if(!ADCatalogosMilenio.corresponde(llave,_identificador))
                                                continue;

                                            String caduca = data.optString(llave);
                                            // The expiry text must match this pattern; if it fails
                                            // to parse, the ParseException is swallowed and the
                                            // user still counts as authorized, just without the
                                            // expiry alert.
                                            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            try {
                                                Date fechaCad = format.parse(caduca);
                                                Date fechaAct = new Date(System.currentTimeMillis());

                                                long diferencia = fechaCad.getTime() - fechaAct.getTime();
                                                // Whole days left, cut toward zero: an expiry 3.5
                                                // days ahead gives 302400000 ms, which divides by
                                                // 86400000 to give 3, so the alert shows. A date
                                                // already past gives zero or a negative count, which
                                                // is also 7 or less and also shows the alert.
                                                long dias = diferencia / (1000 * 60 * 60 * 24);

                                                if( dias<=7 )
                                                {
                                                    mostrarAlerta(dias);
                                                }

                                            }
                                            catch (ParseException e) { }
                                            // Reached for a matching key whether or not the date
                                            // parsed.
                                            autorizado = true;
                                            break;
                                        }

                                        if(autorizado == false)
                                        {
                                            _listenerPayWall.mostrarPayWall(true);
                                            return;
                                        }

                                        //Verificar si ya esta descargando
                                        if(ADMilenioImpresoDownloaderManager.descargaActiva(mNombre))
                                        {
                                            ADMilenioImpresoDownloaderManager.detenerDescarga(mNombre,mBoton, mPbar);
                                            return;
                                        }
                                        else
                                        {
                                            Toast.makeText(_context, R.string.texto_iniciar_descarga, Toast.LENGTH_LONG).show();

                                            // Both downloads need the signed user identity, so
                                            // they begin only after obtainUID answers; the PDF and
                                            // its cover images are requested as two separate
                                            // downloads under the same name.
                                            ADGigyaConexion.obtenerUID(new ADGigyaConexion.ADListenerLoginUserInfo() {
                                                @Override
                                                public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {

                                                    ADMilenioImpresoDownloaderManager.nuevaDescargaSuplemento(mNombre,mUrl,mBoton, mPbar,_identificador,fecha,UID,signatureTimestamp,UIDSignature,_context, finalEdition);
                                                    ADMilenioImpresoDownloaderManager.nuevaDescargaImagenes(mNombre,finalThumnail, "", mBoton, mPbar,_identificador,fecha,UID,signatureTimestamp,UIDSignature,_context, finalEdition);
                                                }
                                            });
                                            return;
                                        }

                                    }
                                }
                                else
                                {
                                    // Only this exact message gets the manage-devices notice; any
                                    // other failure shows the paywall with true.
                                    if (msg.equals("max concurrent sessions"))
                                        Toast.makeText(_context, R.string.texto_administrar_dispositivos, Toast.LENGTH_LONG).show();
                                    else
                                        _listenerPayWall.mostrarPayWall(true);
                                }
                            }

                            @Override
                            public void suscripcionDigitalError() {
                                _listenerPayWall.mostrarPayWall(true);
                            }
                        });

                    //si no tiene una session activa
            }else
            {
                _listenerPayWall.mostrarPayWall(false); //Fuerza login =  false
            }
        }
    }

    /**
     * Warns that the subscription ends soon, putting the day count into the "#dias" slot of the
     * message and leaving "#plaza" empty.
     */
    private void mostrarAlerta(long dias)
    {
        AlertDialog dlg = new AlertDialog.Builder(_context).create();
        dlg.setTitle("MILENIO");
        dlg.setMessage(_context.getResources().getString(R.string.texto_mensaje_suscripcion_plaza).replace("#plaza","").replace("#dias", String.valueOf(dias)));
        // Accept opens the subscription page in whatever app handles ACTION_VIEW for a web URL;
        // cancel just closes the dialog.
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, _context.getResources().getString(R.string.texto_boton_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url ="http://www.diario.example/premium/suscripciones/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                _context.startActivity(i);
            }
        });
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, _context.getResources().getString(R.string.texto_boton_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Metodo para ejecutar un archivo PDF en la aplicación predeterminada del dispositivo
     * @param archivo
     * @param entity
     */
    private void leerEdicion(File archivo, String entity, String fecha)
    {
        Uri path = Uri.fromFile(archivo);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        // The viewer is opened from the adapter's context with only this flag set.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try
        {
            String entityFinal = ADCatalogosMilenio.limpiarCadena(entity);
            String entityImpreso = ADCatalogosMilenio.limpiarCadenaImpreso(entity);

            String cadenaAnalytic = _analyticDetalle;
            String cadenaComscore = _comscoreDetalle;

            // In the analytics template, "publicacion" becomes the print-cleaned entity, "fecha"
            // becomes the date as given, and every "#" is removed.
            cadenaAnalytic  = cadenaAnalytic.replace("publicacion", entityImpreso).replace("fecha", fecha).replace("#","");
            // ComScore gets the same date with its hyphens removed, so a value in year-month-day
            // form becomes eight plain digits.
            String fechaSinGuiones = fecha.replace("-", "");
            cadenaComscore  = cadenaComscore.replace("publicacion", entityFinal).replace("fecha", fechaSinGuiones).replace("#","");

            // Both tracking marks are recorded before the viewer starts, so they are kept even
            // when no PDF app exists and the toast below shows.
            ADTracker.marcarVista(_context, cadenaAnalytic);
            ComScore.etiquetasBase.put("name", cadenaComscore);

            _context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(_context, R.string.texto_no_aplicacion_pdf, Toast.LENGTH_SHORT).show();
        }
        return;
    }

    private String setNombreSuplemento(String nombreSuplemento, String entity) {
        // Keeps only the part after the last slash; with no slash, lastIndexOf gives -1 and the
        // whole string is kept. For "docs/abc.pdf" and entity "La Aficion" this builds "La
        // Aficion-abc.pdf", and the space swap below makes it "La-Aficion-abc.pdf".
        int elemento = nombreSuplemento.lastIndexOf("/") + 1;
        String nombreCompleto = entity + "-" + nombreSuplemento.substring(elemento);
        if(nombreCompleto.contains(" ")) {
            nombreCompleto = nombreCompleto.replace(" ", "-");
        }
        return nombreCompleto;
    }
}
