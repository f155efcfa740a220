/*
 * Downloads a file in the background with an HTTP POST that sends four form fields both in the
 * query string and in the body, plus an X-Auth header. setDatos must run before execute, because
 * doInBackground reads url, _nombreFile and the signature fields, and every callback touches pBar.
 * The target is a png-named file in the images folder. Its current length is sent as the Range
 * start, so a partial file resumes, and bytes are written through a RandomAccessFile while
 * progress is posted to the main thread. After a full, uncancelled read it copies tmp/<name> to
 * the editions folder and records an analytics event, and onPostExecute deletes that tmp copy on a
 * 200 or 206 reply.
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
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ADDownloaderImagenesImpreso extends AsyncTask<String, String, String> {
    // DEFINIR KEY AUTH DE LOS SERVICIOS AQUI!!!!
    private static String KEY_ANDROID = "YOUR_X_AUTH_KEY";
    Button butt;
    /**
     * Shown in onPreExecute and hidden in onPostExecute, and updated from the worker thread only
     * through main-thread posts, so it must be set before execute.
     */
    ProgressBar pBar;
    /**
     * Response code from getResponseCode, or 0 after an IOException in the request block. It also
     * stays at its default 0 if the request never got a reply.
     */
    private int _estatus;
    /**
     * _epaper and _fecha are joined with "/" to form the label of the analytics event in
     * moverArchivo.
     */
    private String _epaper;
    private String _fecha;
    private Context _contexto;
    private String _totalPages;
    private String _edition;
    /**
     * UID and the two signature values are sent as form fields of every request.
     */
    private String UID;
    private String signatureTimestamp;
    private String UIDSignature;
    /**
     * Rebuilt on every doInBackground run from the images folder and the png-named file.
     */
    File fileFinal = null;
    /**
     * Base address; the encoded query is appended after a "?", so it must not already hold a query
     * string.
     */
    String url;
    /**
     * String.replace swaps every "pdf", not just the extension: "pdfnota.pdf" becomes
     * "pngnota.png".
     */
    String _nombreFile;

    @Override
    protected String doInBackground(String ... params) {

        String filename = _nombreFile;

        // mkdir creates only the images folder itself, so its parent must already exist for it to
        // succeed.
        File dirTem = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/images/");
        if(!dirTem.exists()) {
            dirTem.mkdir();
        }
        filename = filename.replace("pdf", "png");
        fileFinal = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/images/" + filename);
        Log.e("MilenioImpreso","-------file-final----->>< "+fileFinal);
        try {
            HashMap<String, String> mapParametros = new HashMap<String, String>();
            mapParametros.put("UID", UID);
            mapParametros.put("signatureTimestamp", signatureTimestamp);
            mapParametros.put("UIDSignature", UIDSignature);
            mapParametros.put("edition",_edition);

            // Built once and used twice: appended to the URL and written as the POST body.
            String query = getPostDataString(mapParametros);

            String urlFinal=url+"?"+query;
            URL _url = new URL(urlFinal);

            HttpURLConnection connection = (HttpURLConnection)_url.openConnection();
            // Reanuda la descarga desde lo ya guardado en disco
             long descargado = (int)fileFinal.length();
            // The resume offset is the file length on disk: 5000 bytes stored gives "bytes=5000-",
            // and a missing or empty file gives "bytes=0-", which asks for the whole content.
            connection.setRequestProperty("Range", "bytes=" + (descargado) + "-");
            connection.setRequestProperty("X-Auth", KEY_ANDROID);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The map always holds four entries here, even when a value is null, so the body
            // branch always runs.
            if(mapParametros.size() > 0) {
                try{
                    // The body has to be written before getResponseCode, which sends the request
                    // and reads the status line.
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();
                    // A 200 reply, or 206 for a resumed one, is written to disk. Any other code
                    // leaves the file as is and is reported in onPostExecute.
                    _estatus=connection.getResponseCode();
                    if(_estatus==HttpURLConnection.HTTP_OK || _estatus==HttpURLConnection.HTTP_PARTIAL) {

                        // A 200 reply carries the whole file, so writing starts again from zero.
                        if (_estatus == HttpURLConnection.HTTP_OK) descargado = 0;
                        // Total size used for the percentage. Example: 5000 bytes on disk and a
                        // 206 with Content-Length 3000 give 8000, so the bar starts at about 62
                        // percent rather than 0.
                        long fileLength = connection.getContentLength() + descargado;

                        InputStream input = new BufferedInputStream(connection.getInputStream());
                        RandomAccessFile raf = null;
                        try {
                        // setLength cuts the file to descargado. After a 200 that is 0, so old
                        // bytes are dropped. After a 206 the stored bytes are kept, and seek
                        // places new data right after them.
                        raf = new RandomAccessFile(fileFinal, "rw");
                        raf.setLength(descargado);
                        raf.seek(descargado);


                        byte data[] = new byte[1024];

                        int count;

                        // The loop ends at end of stream or on cancel. A cancelled run leaves the
                        // partial file in place, and the next run resumes it through the Range
                        // header.
                        while (((count = input.read(data)) != -1) && !isCancelled())
                        {
                            descargado += count;

                            // The anonymous Runnable needs a final copy, taken per chunk so each
                            // post shows the count at that moment.
                            final long finalDescargado = descargado;

                            // Views may only be touched on the main thread, so each 1024-byte
                            // chunk posts one update. For example, 4000 of 8000 bytes sets
                            // progress to 50.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    pBar.setProgress((int) ((finalDescargado * 100) / fileLength));
                                }
                            });

                            raf.write(data, 0, count);
                        }

                        // The copy and analytics event happen only when the read was not
                        // cancelled.
                        if( !isCancelled() ) moverArchivo(filename);
                        } finally {
                        if (raf != null) raf.close();
                        input.close();
                        }
                    }

                } catch (Exception ex) {
                    // Only an IOException resets the code to 0. Any other exception keeps the code
                    // already read, so onPostExecute may still take the success branch.
                    if (ex instanceof IOException) _estatus = 0;
                    String mensaje=ex.toString();
                    Log.e("MilenioImpreso", "---2do-try---EXCEPTION----<<<<< " + mensaje);
                }
            }connection.connect();
            // Reached whether or not the body branch succeeded, since its catch takes every
            // exception; it releases the connection.
            connection.disconnect();
       } catch (Exception err)    {
            // Catches errors from building the URL or opening the connection. _estatus then keeps
            // its earlier value, 0 on a first run.
            String error=err.toString();
            Log.e("MilenioImpreso", "---1er-try---EXCEPTION----<<<<< " + error);
        }
          // Returned even after a failure; onPostExecute decides by _estatus, not by this name.
          return filename;
            }

    @Override
    protected void onPostExecute(String result) {
        // _estatus is 0 when the request or the read threw, so that case also lands here.
        if (_estatus != HttpURLConnection.HTTP_OK && _estatus != HttpURLConnection.HTTP_PARTIAL) {
            Log.e("MilenioImpreso", "--------estatus---->> " + _estatus);
        }else {
            if( !isCancelled() ) {
                // The tmp copy is removed only after a 200/206 reply that was not cancelled.
                File tmpFile = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/tmp/" + result);
                if( tmpFile.exists() ) {
                    tmpFile.delete();
                }
            }
        }
        // The bar is hidden on every outcome, success or failure.
        pBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so pBar must already be set through
        // setDatos.
        pBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        if(progress[1]!=null){
            pBar.setVisibility(View.INVISIBLE);
            System.gc();
        }
    }

    /**
     * Must be called before execute. It only stores values; context, butt and totalPaginas are
     * kept but not read during the download.
     */
    public void setDatos(Context context, String nombre, String url,String totalPaginas, Button butt, ProgressBar pBar, String epaper, String fecha, String UID, String signatureTimestamp, String UIDSignature, String edition){
        this.url = url;

        this._nombreFile=nombre;
        this._edition=edition;
        this.butt = butt;
        this.pBar = pBar;
        this._totalPages=totalPaginas;
        this._epaper = epaper;
        this._fecha = fecha;
        this.UID = UID;
        this.signatureTimestamp = signatureTimestamp;
        this.UIDSignature = UIDSignature;
        this._contexto = context;

    }

    /**
     * Copies tmp/filename one level up into the editions folder and overwrites any existing file,
     * since append is false.
     */
    protected void moverArchivo(final String filename) {
        File origenPath = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/tmp/" + filename);
        File destinoPath = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + filename);
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(origenPath));
            bos = new BufferedOutputStream(new FileOutputStream(destinoPath, false));
            // Copies in 1 KB chunks until read returns -1.
            byte[] buf = new byte[1024];
            int leidos = bis.read(buf);
            while (leidos != -1) {
                bos.write(buf, 0, leidos);
                leidos = bis.read(buf);
            }

        } catch (IOException e) {
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException ie) { }
        }

        // IOExceptions above are caught and ignored, and this event runs on both paths. Example
        // label: epaper "x" and fecha "y" give "x/y".
        ADTracker.marcarEvento("milenio_impreso", "Descarga", _epaper + "/" + _fecha, -1);
    }

    /**
     * Rebinds the views used by later callbacks and shows the new bar at once. Progress Runnables
     * read pBar only when they run, so updates already posted reach the new bar.
     */
    public void actualizaDatos(Button boton, ProgressBar barra){
        this.butt = boton;
        this.pBar = barra;

        pBar.setVisibility(View.VISIBLE);
    }

    /**
     * Joins URL-encoded pairs, in HashMap order rather than insertion order. A null value
     * becomes the text "null".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException{
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : params.entrySet()){
            if (first)
                first = false;
            else
                result.append("&");
            // URLEncoder turns "+" into "%2B" and a space into "+". For example, key "UID" with
            // value "a b+c" gives "UID=a+b%2Bc".
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return result.toString();
    }


    }
