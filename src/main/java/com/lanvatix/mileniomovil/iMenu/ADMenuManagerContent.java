/*
 * Downloads a JSON menu, caches its parsed items in a static list and answers listeners with
 * either the whole list or one item found by identifier. Each call made while the cache is empty
 * queues its listener and option in two parallel lists and starts a download. The download
 * callback answers listener i for option i and then drops both queues. If the response is missing
 * or does not parse, the code falls back to the copy saved in the app's files directory and then
 * to the bundled asset of the same name. A parsed, non-empty "menu" array is written back to the
 * saved file.
 */
package com.lanvatix.mileniomovil.iMenu;

import android.content.Context;
import android.util.Log;

import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADMenuManagerContent {

	/**
	 * Serves as both the file name inside getFilesDir() and the asset name used as the last
	 * fallback.
	 */
	private static final String ARCHIVO = "ADMenu";
	public static boolean MODO_CLASICO = false;
	private static String MENU_VERSION = "1.7";
	/**
	 * The request URI is this base with MENU_VERSION appended directly.
	 */
	private static String URLMENU = "http://servicios.example/mobile/servicioMenuAndroid/menuPrincipal.php?version=";
	/**
	 * Kept in step with _listaInterfaces: entry i is the option for listener i. Null means no
	 * request is waiting; the queues are reset after every answer.
	 */
	private static LinkedList<String> _listaOpciones;
	private static LinkedList<ADListenerMenuContent>_listaInterfaces;
	/**
	 * Cache of top-level menu items. While it is null, every request triggers a download; once it
	 * is set, requests are answered synchronously.
	 */
	private static LinkedList<ADMainMenuItem> mLista;

	/**
	 * menuContentSucces receives the whole list, menuContentItem the node found for a requested
	 * identifier, and menuContextError is called when no usable menu or node is found.
	 */
	public interface ADListenerMenuContent {
		void menuContentSucces(LinkedList<ADMainMenuItem> lista);
		void menuContentItem (Object elemento);
		void menuContextError();
	}

	/**
	 * A null opcion asks for the whole menu; otherwise it is an identifier to look up. With
	 * enLauncher true, an unparsable response is not replaced by the saved copy.
	 */
	public static void obtenerMenuContenido(final Context contex,String opcion, final ADListenerMenuContent listener,final  boolean enLauncher) {
		if(_listaInterfaces==null){_listaInterfaces = new LinkedList<>();}
		if(_listaOpciones==null){_listaOpciones = new LinkedList<>();}
		// The listener and option are enqueued together so the callback can pair them by position.
		_listaInterfaces.add(listener);
		_listaOpciones.add(opcion);
		if (mLista == null) {
			if (contex != null) {
				final Context mContext = contex;

				try {
					URI uriMenu = new URI(URLMENU + MENU_VERSION);
					ADDownloadThread downloadthread = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {

						@Override
						public void onADDownloadThreadFinished(String res) {
							// Another download may have answered and emptied the queues already.
							if (_listaInterfaces == null) { _listaInterfaces = new LinkedList<>(); _listaOpciones = new LinkedList<>(); }

							JSONObject jsonS = null;
							if (res != null) {
								try {
									jsonS = new JSONObject(res);

								} catch (JSONException e1) {
									// With enLauncher true, res still holds the raw response, so
									// the second parse below fails and every queued listener gets
									// menuContextError.
									if (!enLauncher) {
										res = lecturaArchivo(mContext);
									}

									if(res != null){
										try{
											jsonS = new JSONObject(res);
										}catch(JSONException e2){
											for (int i = 0; i < _listaInterfaces.size(); i++) 
												_listaInterfaces.get(i).menuContextError();
										}

									}else{
										for (int i = 0; i < _listaInterfaces.size(); i++)
											_listaInterfaces.get(i).menuContextError();
									}


								}
							} else {
								// Sin respuesta: se usa la copia guardada y, si falta, la de assets
								res = lecturaArchivo(mContext);
								if(res != null){
									try {
										jsonS = new JSONObject(res);
									} catch (JSONException e1) {
										res = lecturaArchivoAsssert(mContext);
									}

								}else{
									res = lecturaArchivoAsssert(mContext);
									if(res != null){
										try {
											jsonS = new JSONObject(res);
										} catch (JSONException e1) {
											res = lecturaArchivoAsssert(mContext);
										}

									}else{
										for (int i = 0; i < _listaInterfaces.size(); i++) 
											_listaInterfaces.get(i).menuContextError();
									}

								}

							}

							// The asset text read after an unparsable saved copy is parsed here.
							if (jsonS == null && res != null) { try { jsonS = new JSONObject(res); } catch (JSONException e3) {} }
							// The text is saved whatever its source was, so the files directory
							// ends up holding the last menu that parsed with items.
							if (jsonS!=null) {
								JSONArray arreglo = jsonS.optJSONArray("menu");
								if (arreglo != null && arreglo.length() > 0) {
									escrituraArchivo(mContext,res);
									// Fills mLista, answers every queued listener and nulls the
									// queues.
									regresaLista(arreglo);			
								} else {
									for (int i = 0; i < _listaInterfaces.size(); i++)
										_listaInterfaces.get(i).menuContextError();
								}
							} else {
								// When no source yields a parsed object, listeners receive an
								// empty list instead of an error.
								for (int i = 0; i < _listaInterfaces.size(); i++) 
									_listaInterfaces.get(i).menuContentSucces(new LinkedList<ADMainMenuItem>());
							}
							_listaOpciones = null;
							_listaInterfaces = null;
						}
					});
					// The download runs asynchronously; the listeners are answered later from the
					// callback above.
					downloadthread.execute(new URI[] { uriMenu });
				} catch (URISyntaxException e) {

				}
			}else{
				listener.menuContextError();
			}
		}else{
			if(opcion!=null){
				// obtenerObjeto returns null when nothing matches, and that null is passed to the
				// listener as is.
				listener.menuContentItem(obtenerObjeto(opcion));
			}else{
				listener.menuContentSucces(mLista);
			}
		}
	}

	/**
	 * Searches two levels: each top-level item, then that item's direct children. The first match
	 * wins. For example, if ide equals the identifier of child 2 of item 0, that child is
	 * returned. Requires mLista to be non-null.
	 */
	private static Object obtenerObjeto(String ide){
		for(int i=0;i<mLista.size();i++){
			if(mLista.get(i).identifier().equals(ide)){
				return mLista.get(i);
			}else if(mLista.get(i).items()!=null){
				for(int j=0;j<mLista.get(i).items().size();j++){
					if(mLista.get(i).items().get(j).identifier().equals(ide)){
						return mLista.get(i).items().get(j);
					}

				}

			}
		}
		return null;
	}

	/**
	 * Replaces the whole file with res. An IOException leaves the previous contents, or no file,
	 * in place.
	 */
	private static void escrituraArchivo(Context context, String res) {
		if (res != null) {
			if(context != null){
				File documento = context.getFilesDir();
				File file = new File(documento.getAbsolutePath(), ARCHIVO);
				try {
					OutputStreamWriter out = new OutputStreamWriter(
							new FileOutputStream(file));
					out.write(res);
					out.flush();
					out.close();

				} catch (IOException ioe) {

				}
			}

		}
	}

	/**
	 * Joins lines without separators: the lines "{\"menu\":" and "[]}" become "{\"menu\":[]}".
	 * Returns null if the file cannot be opened, for example before the first save, and "" for an
	 * empty file.
	 */
	private static String lecturaArchivo(Context context) {
		String todo = null;
		File documento = context.getFilesDir();
		File file = new File(documento.getAbsolutePath(), ARCHIVO);
		file.getAbsolutePath();
		try {
			FileInputStream fin = new FileInputStream(file);
			InputStreamReader archivo = new InputStreamReader(fin);
			BufferedReader br = new BufferedReader(archivo);
			String linea = br.readLine();

			todo = "";
			while (linea != null) {
				todo = todo + linea;
				linea = br.readLine();
			}
			br.close();
			archivo.close();

		} catch (IOException e) {
		}
		return todo;
	}

	/**
	 * Same line joining as lecturaArchivo, but reads the bundled asset. Returns null when it
	 * cannot be opened.
	 */
	private static String lecturaArchivoAsssert(Context context) {
		String todo = null;
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(context.getAssets().open(ARCHIVO));
			BufferedReader br = new BufferedReader(isr);
			String linea = br.readLine();

			todo = "";
			while (linea != null) {
				todo = todo + linea;
				linea = br.readLine();
			}
			br.close();
			isr.close();

		} catch (IOException e) {
		}
		return todo;
	}
	

	/**
	 * Clears and refills the existing list rather than replacing it, so lists handed out earlier
	 * see the new contents.
	 */
	private static void regresaLista(JSONArray array) {
		if (mLista == null) {
			mLista = new LinkedList<ADMainMenuItem>();
		}

		if (array != null) {
			mLista.clear();
			for (int i = 0; i < array.length(); i++) {
				mLista.add(new ADMainMenuItem(array.optJSONObject(i), ""));
			}
			if(_listaInterfaces!=null){
				for(int i=0;i<_listaInterfaces.size();i++){
					// A null option gets the full list. Otherwise the lookup result is sent, or an
					// error if no identifier matches.
					if(_listaOpciones.get(i)!=null){
						Object obj =obtenerObjeto(_listaOpciones.get(i));
						if(obj!=null){
							_listaInterfaces.get(i).menuContentItem(obj);
						}else{
							_listaInterfaces.get(i).menuContextError();
						}

					}else{
						_listaInterfaces.get(i).menuContentSucces(mLista);
					}


				}

			}
			_listaOpciones = null;
			_listaInterfaces = null;



		}
	}

	/**
	 * Builds a list synchronously from the saved copy, or from the asset if there is no saved
	 * copy, without using the network or touching mLista. An unparsable saved copy becomes an
	 * empty object, so the result is null.
	 */
	public static LinkedList<ADMainMenuItem> verificar(Context contex) {
		String cad = lecturaArchivo(contex);
		JSONObject obj = null;
		if(cad!=null){
			try {
				obj= new JSONObject(cad);
			} catch (JSONException e) {
				obj= new JSONObject();
			}
		}else{
			cad=lecturaArchivoAsssert(contex);
			try {
				obj = new JSONObject(cad);
			} catch (JSONException e) {
				obj= new JSONObject();
			}

		}
		JSONArray arreglo=obj.optJSONArray("menu");
		LinkedList<ADMainMenuItem> list = null;
		if(arreglo!=null){
			list= new LinkedList<ADMainMenuItem>();
			for(int i=0;i<arreglo.length();i++){
				Log.e("", ""+i);
				list.add(new ADMainMenuItem(arreglo.optJSONObject(i),""));
			}
		}
		return list;

	}

	/**
	 * The next obtenerMenuContenido call downloads again. Lists already returned keep their items
	 * until regresaLista clears them.
	 */
	public static void forzarActualizar(){
		mLista=null;
	}

}
