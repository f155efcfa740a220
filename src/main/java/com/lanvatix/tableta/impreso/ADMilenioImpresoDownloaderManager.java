/*
 * Keeps one download task per name in two static maps, one for ADDownloaderImpreso and one for
 * ADDownloaderImagenesImpreso, shared by every caller for the life of the process. Starting a
 * download replaces the name's entry and executes a fresh task. The status queries count PENDING
 * or RUNNING tasks as active and drop finished ones. Stopping cancels the task and resets the
 * given button and progress bar. Each map is created lazily by its check method, which every
 * public method calls first.
 */
package com.lanvatix.tableta.impreso;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.HashMap;

public class ADMilenioImpresoDownloaderManager
{
	/**
	 * Keyed by the nombre passed to each method, so a name holds at most one task at a time.
	 */
	private static HashMap<String, ADDownloaderImpreso> mapaHilos;
	private static HashMap<String, ADDownloaderImagenesImpreso> _mapaImagenes;
		
	private static void verificaMapa()
	{
		if(mapaHilos==null)
		{
			mapaHilos = new HashMap<String, ADDownloaderImpreso>();
		}
	}

    private static void verficaMapaImagenes() {
        if (_mapaImagenes == null) {
            _mapaImagenes = new HashMap<String, ADDownloaderImagenesImpreso>();
        }

    }

	public static void nuevaDescargaSuplemento(String nombre, String url, Button boton, ProgressBar barra, String epaper, String fecha, String UID, String signatureTimestamp, String UIDSignature, android.content.Context context,String edition)
	{
		verificaMapa();	
		if(mapaHilos.containsKey(nombre))
		{
			mapaHilos.remove(nombre);
		}
		boton.setText("Descargando...");
		// A new instance is needed each time, since an AsyncTask can be executed only once.
		mapaHilos.put(nombre, new ADDownloaderImpreso());
		mapaHilos.get(nombre).setDatos(context, nombre, url, "PDF", boton, barra, epaper, fecha, UID, signatureTimestamp, UIDSignature,edition);
		mapaHilos.get(nombre).execute();
	}

	public static void nuevaDescarga(String nombre, Button boton, ProgressBar barra, String epaper, String fecha, String url,String UID, String signatureTimestamp, String UIDSignature, android.content.Context context,String edition)
	{
		verificaMapa();	
		if(mapaHilos.containsKey(nombre))
		{
			mapaHilos.remove(nombre);
		}
		boton.setText("Descargando...");
		mapaHilos.put(nombre, new ADDownloaderImpreso());
		// Unlike nuevaDescargaSuplemento, this passes the literal string "null" as the edition
		// rather than the edition argument.
		mapaHilos.get(nombre).setDatos(context, nombre, url, "PDF", boton, barra, epaper, fecha, UID, signatureTimestamp, UIDSignature,"null");
		mapaHilos.get(nombre).execute();
	}

    public static void nuevaDescargaImagenes(String nombre, String url, String totalPaginas, Button boton, ProgressBar barra, String epaper, String fecha, String UID, String signatureTimestamp, String UIDSignature, android.content.Context context,String edition) {
        verficaMapaImagenes();
        if (_mapaImagenes.containsKey(nombre)) _mapaImagenes.remove(nombre);
        _mapaImagenes.put(nombre, new ADDownloaderImagenesImpreso());
        _mapaImagenes.get(nombre).setDatos(context, nombre, url, totalPaginas, boton, barra, epaper, fecha, UID, signatureTimestamp, UIDSignature,edition);
        _mapaImagenes.get(nombre).execute();


    }

    /**
     * Applies the same status rules as descargaActiva, but to the image map.
     */
    public static boolean descargaActivaImagenes(String nombre) {
        boolean res = false;
        verficaMapaImagenes();
        if (_mapaImagenes.containsKey(nombre)) {
            if (_mapaImagenes.get(nombre).getStatus() == AsyncTask.Status.RUNNING) {
                res = true;
            } else if (_mapaImagenes.get(nombre).getStatus() == AsyncTask.Status.FINISHED) {
                _mapaImagenes.remove(nombre);
            } else if (_mapaImagenes.get(nombre).getStatus() == AsyncTask.Status.PENDING) {
                res = true;
            }
        }
        return res;
    }

	public static boolean descargaActiva(String nombre)
	{
		boolean res = false;
		verificaMapa();
		// An absent name gives false. A FINISHED task also gives false, and its entry is removed,
		// so the next call for that name finds nothing.
		if(mapaHilos.containsKey(nombre))
		{
			if(mapaHilos.get(nombre).getStatus()==AsyncTask.Status.RUNNING)
			{
				res = true;
			}
			else if(mapaHilos.get(nombre).getStatus()==AsyncTask.Status.FINISHED)
			{
				mapaHilos.remove(nombre);
			}
			else if(mapaHilos.get(nombre).getStatus()==AsyncTask.Status.PENDING)
			{
				res = true;
			}
		}
		return res;
	}

	/**
	 * Rebinds the task registered under nombre to a new button and progress bar. It does nothing when
	 * no task is registered.
	 */
	public static void actualizaVista(String nombre, Button boton, ProgressBar barra)
	{
		verificaMapa();			
		if(mapaHilos.containsKey(nombre))
		{
			mapaHilos.get(nombre).actualizaDatos(boton, barra);
		}
	}

    public static void detenerDescargaImagenes(String nombre, Button boton, ProgressBar barra) {
        verficaMapaImagenes();
        if (_mapaImagenes.containsKey(nombre)) {
            // cancel(true) also interrupts the task's thread if the task is running.
            _mapaImagenes.get(nombre).cancel(true);
        }
        // The entry is removed and the controls are reset even when no task was registered under
        // the name.
        _mapaImagenes.remove(nombre);
        boton.setText("Descargar");
        barra.setVisibility(ProgressBar.INVISIBLE);
    }

	public static void detenerDescarga(String nombre, Button boton, ProgressBar barra) {
		verificaMapa();
		if(mapaHilos.containsKey(nombre))
		{
			mapaHilos.get(nombre).cancel(true);			
		}
		mapaHilos.remove(nombre);
		boton.setText("Descargar");
		barra.setVisibility(ProgressBar.INVISIBLE);
	}
}
