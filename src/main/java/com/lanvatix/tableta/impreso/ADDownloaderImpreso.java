/*
 * Downloads an edition file into the tmp folder with a resumable HTTP POST, copies it one level up
 * into the editions folder, and then updates a button and a progress bar. One of the two setDatos
 * overloads must run before execute. The longer one supplies UID and the signature fields, which
 * are sent as a form body. The shorter one leaves UID null, so no request body is written, no
 * status is read, and onPostExecute reports failure. The tmp file's length is sent as the Range
 * start, so a partial download resumes. onPostExecute sets the button to "Leer" and deletes the
 * tmp copy on a 200 or 206 reply; otherwise it sets "Descargar" and shows a toast.
 */
package com.lanvatix.tableta.impreso;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvatix.tableta.analytics.ADTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ADDownloaderImpreso extends AsyncTask<String, String, String> {

    // DEFINIR KEY AUTH DE LOS SERVICIOS AQUI!!!!
     private static String KEY_ANDROID = "YOUR_X_AUTH_KEY";
    /**
     * Its text is changed in onPostExecute, and its context is used for the toast when _contexto
     * is null.
     */
    Button butt;
    /**
     * Must be set before execute; it is shown, updated through main-thread posts and hidden at the
     * end.
     */
    ProgressBar pBar;
    /**
     * Response code, or 0 after an IOException or a failed copy in moverArchivo. It also stays at
     * its default 0 when no request was made.
     */
    private int _estatus;
    /**
     * When null, the name is taken from the last segment of url.
     */
    private String _filename;
    private String _epaper;
    private String _fecha;
    private String _edition;
    /**
     * Only UID is checked for null. When it is set, the other three values must be non-null too,
     * because getPostDataString calls contains on each value.
     */
    private String UID;
    private String signatureTimestamp;
    private String UIDSignature;
    /**
     * Set only by the longer setDatos. When it is null, the toast falls back to the button's
     * context.
     */
    private Context _contexto;
    String downOpt;

    String url;

    /**
     * Kept if already set; otherwise it is built from the tmp folder and the file name.
     */
    File fileFinal = null;

    @Override
    protected String doInBackground(String ... params) {

        // mkdir creates only the tmp folder itself, so the editions folder above it must already
        // exist.
        File dirTem = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/tmp/");
        if(!dirTem.exists()) {
            dirTem.mkdir();
        }

        String filename;
        if( _filename != null ) {
            filename = _filename;
        } else {
            // Example: ".../ed/abc.pdf" gives "abc.pdf". A url with no slash is used whole,
            // because lastIndexOf returns -1 and substring starts at 0.
            filename = url.substring(url.lastIndexOf('/') + 1);
        }


        if( fileFinal == null ) {
            fileFinal = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/tmp/"+filename);
        }


        try {

            // Stays null when there is no UID. That is safe only because the body branch below is
            // then skipped.
            String query = null;
            HashMap<String, String> mapParametros = new HashMap<String, String>();
            if (UID != null) {
                mapParametros.put("UID", UID);
                mapParametros.put("signatureTimestamp", signatureTimestamp);
                mapParametros.put("UIDSignature", UIDSignature);
                mapParametros.put("edition",_edition);

                query = getPostDataString(mapParametros);
            }

            // The URL is used as given; the fields go only in the body, never in the query string.
            URL _url = new URL(url);

            HttpURLConnection connection = (HttpURLConnection)_url.openConnection();

            // Reanuda la descarga desde lo ya guardado en disco
            long descargado = (int)fileFinal.length();
            // Example: 5000 bytes already in tmp gives "bytes=5000-", and a missing file gives
            // "bytes=0-".
            connection.setRequestProperty("Range", "bytes=" + (descargado) + "-");
            connection.setRequestProperty("X-Auth", KEY_ANDROID);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            // Without a UID the map is empty, so no request is sent here and _estatus stays 0.
            // onPostExecute then shows the failure toast.
            if(mapParametros.size() > 0) {
                try{
                    // The body must be written before getResponseCode, which sends the request.
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();

                    _estatus=connection.getResponseCode();
                    // A 200 reply, or 206 for a resumed one, is saved. Any other code leaves the
                    // partial file for a later attempt.
                    if(_estatus==HttpURLConnection.HTTP_OK || _estatus==HttpURLConnection.HTTP_PARTIAL) {

                        // A 200 reply carries the whole file, so writing starts again from zero.
                        if (_estatus == HttpURLConnection.HTTP_OK) descargado = 0;
                        // Example: 5000 bytes stored plus a 206 with Content-Length 3000 gives
                        // 8000, so the percentage covers the whole file.
                        long fileLength = connection.getContentLength() + descargado;

                        InputStream input = new BufferedInputStream(connection.getInputStream());
                        RandomAccessFile raf = null;
                        try {
                        // After a 200, setLength(0) drops the stale bytes. After a 206 the stored
                        // bytes are kept, and seek appends new data after them.
                        raf = new RandomAccessFile(fileFinal, "rw");
                        raf.setLength(descargado);
                        raf.seek(descargado);


                        byte data[] = new byte[1024];

                        int count;

                        // A cancel stops the loop and leaves the partial tmp file, which the Range
                        // header resumes on the next run.
                        while (((count = input.read(data)) != -1) && !isCancelled())
                        {
                            descargado += count;

                            // A final copy is needed for the Runnable and is taken per chunk.
                            final long finalDescargado = descargado;

                            // One post per 1024-byte chunk, because views are touched only on the
                            // main thread. For example, 4000 of 8000 bytes gives 50.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    pBar.setProgress((int) ((finalDescargado * 100) / fileLength));
                                }
                            });

                            raf.write(data, 0, count);
                        }

                        // moverArchivo may reset _estatus to 0 on a copy error, which turns the
                        // result into the failure branch of onPostExecute.
                        if( !isCancelled() ) moverArchivo(filename);

                        } finally {
                        // Closes the file and the stream even when the loop or the copy throws.
                        if (raf != null) raf.close();
                        input.close();
                        }
                    }

                } catch (Exception ex) {
                    // Only an IOException resets the code to 0; other exceptions keep the code
                    // already read.
                    if (ex instanceof IOException) _estatus = 0;
                    String mensaje=ex.toString();
                    Log.e("MilenioImpreso", "---2do-try---EXCEPTION----<<<<< " + mensaje);
                }
            }connection.connect();
        } catch (Exception err)    {
            // Catches errors from building the URL or opening the connection; _estatus then keeps
            // its earlier value.
            String error=err.toString();
            Log.e("MilenioImpreso", "---1er-try---EXCEPTION----<<<<< " + error);
        }
        return filename;
    }

    @Override
    protected void onPostExecute(String result) {
        // Logged before the branch, so every outcome leaves the final code in the log.
        Log.e("MilenioImpreso","-------estatus----->>< "+_estatus);
        // Any other code than 200/206, including 0 from an early exception, resets the button and shows the
        // toast through _contexto.
        if (_estatus != HttpURLConnection.HTTP_OK && _estatus != HttpURLConnection.HTTP_PARTIAL) {
            // Resets the label so the user can start the download again.
            butt.setText("Descargar");
            Toast.makeText(_contexto != null ? _contexto : butt.getContext(),"No se pudo realizar la descarga. Intentelo más tarde.", Toast.LENGTH_LONG).show();
        }else {
            if( !isCancelled() ) {
                // result is the name returned by doInBackground, so this is the same tmp file that
                // was copied.
                File tmpFile = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/tmp/" + result);
                if( tmpFile.exists() ) {
                    tmpFile.delete();
                }
            }
            // Set on any 200 or 206 reply, regardless of the cancel check above.
            butt.setText("Leer");
        }
        // The bar is hidden on both branches.
        pBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so pBar must already be set.
        pBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Expects at least two values. A non-null second value hides the bar and requests garbage
        // collection.
        super.onProgressUpdate(progress);
        if(progress[1]!=null){
            pBar.setVisibility(View.INVISIBLE);
            System.gc();
        }
    }

    /**
     * Leaves UID, the name and the context null, so no body is sent and the name comes from url.
     */
    public void setDatos(String url, String option, Button butt, ProgressBar pBar, String epaper, String fecha){
        this.url = url;
        this.downOpt = option;
        this.butt = butt;
        this.pBar = pBar;
        this._epaper = epaper;
        this._fecha = fecha;
    }

    /**
     * Supplies all fields, so the POST body is sent. option is stored in downOpt and is not read
     * during the download.
     */
    public void setDatos(Context context, String nombre, String url, String option, Button butt, ProgressBar pBar, String epaper, String fecha, String UID, String signatureTimestamp, String UIDSignature, String edition){
        this.url = url;
        this.downOpt = option;
        this._edition=edition;
        this.butt = butt;
        this.pBar = pBar;
        this._filename = nombre;
        this._epaper = epaper;
        this._fecha = fecha;
        this.UID = UID;
        this.signatureTimestamp = signatureTimestamp;
        this.UIDSignature = UIDSignature;
        this._contexto = context;

    }

    /**
     * Copies tmp/filename to MilenioEdiciones/filename and overwrites the target. IO errors end
     * the copy and mark the download as failed, and the event is recorded only after a full copy.
     */
    protected void moverArchivo(final String filename) {
        File origenPath = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/tmp/" + filename);
        File destinoPath = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + filename);
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        // Starts true and is cleared by any IOException, whether it comes from the copy or from
        // closing.
        boolean copiado = true;
        try {
            bis = new BufferedInputStream(new FileInputStream(origenPath));
            bos = new BufferedOutputStream(new FileOutputStream(destinoPath, false));
            byte[] buf = new byte[1024];
            int leidos = bis.read(buf);
            while (leidos != -1) {
                bos.write(buf, 0, leidos);
                leidos = bis.read(buf);
            }

        } catch (IOException e) {
            // Setting 0 here makes onPostExecute show the failure toast and keep the tmp file.
            copiado = false;
            _estatus = 0;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException ie) { copiado = false; _estatus = 0; }
        }

        if (copiado) ADTracker.marcarEvento("milenio_impreso", "Descarga", _epaper + "/" + _fecha, -1);
    }

    /**
     * Rebinds the views used by later callbacks and shows the bar at once. Posted Runnables read
     * pBar when they run, so they update the new bar.
     */
    public void actualizaDatos(Button boton, ProgressBar barra){
        this.butt = boton;
        this.pBar = barra;

        pBar.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the pairs in HashMap order without URL-encoding. Only "+" is rewritten, as "%2B", and
     * it is written back into the map through setValue.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException{
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : params.entrySet()){
            if (first)
                first = false;
            else
                result.append("&");

            // Example: "a+b" becomes "a%2Bb". Other characters such as "&" or a space pass through
            // unchanged.
            if(entry.getValue().contains("+")){
                entry.setValue(entry.getValue().replace("+", "%2B"));
            }
            result.append(entry.getKey() + "=" + entry.getValue());
        }
        return result.toString();
    }


    }
