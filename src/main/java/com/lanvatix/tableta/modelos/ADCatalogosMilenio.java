/*
 * Collects static helpers for the tablet app's catalogs. They translate numeric or string codes
 * from the services into enums, color resources and edition codes, clean HTML text for display or
 * for comparison keys, and download moderated bylines, print editions and supplements. The
 * download methods share static caches keyed by edition identifier, so a repeated request can be
 * answered from memory without a network call. Byline moderation rules are fetched, kept in an
 * internal file as a fallback, and loaded into a static list that obtenerCategoriaFirma reads, so
 * that lookup only yields moderated categories after obtenerFirmasModeradas has completed. Edition
 * identifiers pass through three forms: idEdicion turns a digital edition name into a digit, and
 * idDigital or idEpaper turn that digit into a three-letter code.
 */
package com.lanvatix.tableta.modelos;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;

import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.tableta.impreso.ADMilenioImpresoItem;
import com.lanvatix.tableta.impreso.OnADMilenioImpresoFinishedListener;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADTipoFondo;
import com.lanvatix.tableta.menu.ADTipoHeaderColeccion;
import com.lanvatix.tableta.menu.ADTipoIconoMenu;
import com.lanvatix.tableta.menu.ADTipoMenuShare;
import com.lanvatix.tableta.menu.ADTipoMenuSuperior;
import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADCatalogosMilenio {

    // Producción o pruebas
    public static final boolean DEV = false;

    // Base de búsqueda de info
    private static final String URL_SECED = "http://www.news.example/milappservices/sections_editions.json";
    /**
     * Default print-edition endpoint; obtenerImpreso appends '?id=' plus the identifier when the
     * caller passes no URL of its own.
     */
    private static final String URL_IMPRESO = "http://beta.services.epaper.news.example/publications.json"; // ?id=IDEPUB
    /**
     * Fallback supplements endpoint for obtenerSuplementosConItemMenu when the menu item has no
     * URL; '?edicion=' and the three-letter code from idDigital are appended.
     */
    private static final String URL_SUPLEMENTOS = "http://servicios2.news.example/mobile/impreso/obtener_datos.php";
    private static final String URL_SUPLEMENTOS_NUEVO = "http://beta.services.epaper.news.example/newspaper.json";
    private static final String URL_TOPICOS = "http://www.news.example/milappservices/temas/dia.json";
    /**
     * Template whose '#' is replaced by obtenerBaseTitulares; the same placeholder scheme holds
     * for the three templates below and their obtenerBase* methods.
     */
    private static String URL_BASE_TITULARES = "http://www.news.example/milappservices/headlines/#.json"; // Hay que cambiar el # por la edicion
    private static String URL_BASE_FIRMAS = "http://www.news.example/milappservices/firmas/#.json"; // Hay que cambiar el # por la edicion
    private static String URL_BASE_FOTOS = "http://www.news.example/milappservices/photogalleries/#.json"; // Hay que cambiar el # por la edicion
    private static String URL_BASE_A_MINUTO = "http://www.news.example/milappservices/a_tiempo/#.json"; // Hay que cambiar el # por la edicion

    public final static String PREF = "www";
    /**
     * Name of the file in the app's internal files directory that keeps the last moderation JSON
     * that parsed; leerFirmasModeradas and guardarFirmasModeradas are its only readers and
     * writers.
     */
    private static final String FILE_MOD = "firMod";

    public final static int DIAS_ALERTA_PREMIUM = 7;

    /**
     * Cache of print-edition issue lists per identifier, created lazily by obtenerImpreso and
     * shared by every caller in the process; the list handed to listeners is the same instance
     * stored here.
     */
    private static HashMap<String, LinkedList<ADMilenioImpresoItem>> _mapaImpreso; // Diccionario impreso digital resiente
    /**
     * Supplement cache shared by obtenerSuplementos and obtenerSuplementosConItemMenu; both store
     * under the three-letter code from idDigital.
     */
    private static HashMap<String, LinkedList<ADMilenioImpresoItem>> _mapaImpresoSuplementos;
    /**
     * Moderation rules read by obtenerCategoriaFirma; null until a download or the stored file
     * parses as a JSON array, and each successful load replaces the whole list.
     */
    private static LinkedList<ADCategoriaModeracion> _listaModeradas; // Todo lo que haya sido moderado AUN LAS VIEJITAS

    private static LinkedList<ADMainMenuParentItem> _listaDigitalSuplementos = new LinkedList<>();

    String originales = "\udbd8";


    /**
     * Strips tag-like text and a few entities for display; null input yields an empty string
     * rather than null. Worked example: 'a>b<i>c</i>' becomes 'a>b c ' after the first pass and '
     * b c ' once the replaceFirst drops the leading 'a>'.
     */
    public static String limpiarHTML(String entrada) {
        String salida = entrada;

        if (entrada != null) {
            // '.' doesn't match line breaks, so this pass only removes tags that open and close on
            // the same line.
            salida = salida.replaceAll("<(.*?)\\>", " ");//Removes all items in brackets
            // A '<' with no '>' before the line end is removed together with that line break, so
            // 'x<br' followed by a newline and 'y' becomes 'x y'.
            salida = salida.replaceAll("<(.*?)\\\n", " ");//Must be undeneath
            // Only the first match is replaced: from the start of the first line holding a
            // remaining '>' up to that '>'; text before a tag opener was already consumed above.
            salida = salida.replaceFirst("(.*?)\\>", " ");//Removes any connected item to the last bracket
            salida = salida.replaceAll("&nbsp;", " ");
            // &amp; is decoded before the entities below, so "&amp;quot;" first becomes "&quot;"
            // and is then removed entirely.
            salida = salida.replaceAll("&amp;", "&");
            // Apostrophe, quote and curly-quote entities are deleted outright rather than turned
            // into characters, so quotes vanish from the output.
            salida = salida.replaceAll("&apos;", "");
            salida = salida.replaceAll("&quot;", "");
            // &lt; is deleted rather than turned into '<', so no new tag opener can appear after
            // the tag passes above.
            salida = salida.replaceAll("&lt;", "");
            salida = salida.replaceAll("&lsquo;", "");
            salida = salida.replaceAll("&rsquo;", "");
            // Besides &nbsp; and &amp;, &frasl; is the only entity here turned into a visible
            // character instead of being deleted.
            salida = salida.replaceAll("&frasl;", "/");
        } else {
            salida = "";
        }

        return salida;
    }

    /**
     * Decides whether an epaper slug applies to a three-letter digital edition code: 'all' matches
     * any code, otherwise the pair must be one of the nine listed. For example ('monterrey',
     * 'mty') is true and ('monterrey', 'nac') is false. Matching is case-sensitive; epaper is
     * dereferenced first so it must not be null, and idenDigital must not be null unless epaper is
     * 'all'.
     */
    public static boolean corresponde(String epaper, String idenDigital) {
        boolean res=false;

        if (epaper.equals("all")) {
            res=true;
        } else if (idenDigital.equals("nac") && epaper.equals("nacional")) {
            res=true;
        } else if (idenDigital.equals("emx") && epaper.equals("estadodemexico")) {
            res=true;
        } else if (idenDigital.equals("mty") && epaper.equals("monterrey")) {
            res=true;
        } else if (idenDigital.equals("jal") && epaper.equals("jalisco")) {
            res=true;
        } else if (idenDigital.equals("lag") && epaper.equals("laguna")) {
            res=true;
        } else if (idenDigital.equals("tam") && epaper.equals("tamaulipas")) {
            res=true;
        } else if (idenDigital.equals("leo") && epaper.equals("leon")) {
            res=true;
        } else if (idenDigital.equals("hgo") && epaper.equals("hidalgo")) {
            res=true;
        } else if (idenDigital.equals("pue") && epaper.equals("puebla")) {
            res=true;
        }

        return res;
    }

    public static String nombre() {
        return Build.MODEL;
    }

    /**
     * Returns the Wi-Fi MAC address with the colons removed, or null when the platform reports
     * none. When the radio is off it is switched on just long enough to read the connection info
     * and then switched off again, so calling this briefly changes the device's Wi-Fi state and
     * needs the permission to change it as well as to read it.
     */
    public static String macAddress(Context _context) {
        String res;
        WifiManager wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) {
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            res = wInfo.getMacAddress();
        } else {
            // Enable, read and disable happen back to back with no wait, so the radio is off again
            // before the method returns.
            wifiManager.setWifiEnabled(true);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            res = wInfo.getMacAddress();
            wifiManager.setWifiEnabled(false);
        }

        // getMacAddress may yield null, so colons are stripped only when a value came back:
        // 'a1:b2:c3:d4:e5:f6' becomes 'a1b2c3d4e5f6'.
        if (res != null) {
            res = res.replace(":", "");
        }

        return res;
    }

    /**
     * Maps a digital edition name to its digit code, the first step of the chain that idDigital
     * and idEpaper continue; 'digitalJalisco' gives '4', which idDigital then turns into 'jal'.
     * Unknown names, including other capitalizations, return an empty string, and null input
     * throws.
     */
    public static String idEdicion(String edicion) {
        String res="";

        if (edicion.equals("digitalNacional")) {
            res="1";
        } else if (edicion.equals("digitalEstadodeMexico")) {
            res="2";
        } else if (edicion.equals("digitalMonterrey")) {
            res="3";
        } else if (edicion.equals("digitalJalisco")) {
            res="4";
        } else if (edicion.equals("digitalLaguna")) {
            res="5";
        } else if (edicion.equals("digitalTamaulipas")) {
            res="6";
        } else if (edicion.equals("digitalLeon")) {
            res="7";
        } else if (edicion.equals("digitalHidalgo")) {
            res="8";
        } else if (edicion.equals("digitalPuebla")) {
            res="9";
        }

        return res;
    }

    /**
     * Turns a digit code into the three-letter edition code used as the supplements cache key and
     * in the fallback supplements URL. Unlike idEpaper it also accepts '0'; anything else gives an
     * empty string, which callers then use as a key or query value as is.
     */
    private static String idDigital(String iden) {
        String res="";
        if (iden.equals("1")) {
            res="nac";
        } else if (iden.equals("2")) {
            res="emx";
        } else if (iden.equals("3")) {
            res="mty";
        } else if (iden.equals("4")) {
            res="jal";
        } else if (iden.equals("5")) {
            res="lag";
        } else if (iden.equals("6")) {
            res="tam";
        } else if (iden.equals("7")) {
            res="leo";
        } else if (iden.equals("8")) {
            res="hgo";
        } else if (iden.equals("9")) {
            res="pue";
        } else if (iden.equals("0")) { // Todas las ediciones
            res="pac";
        }
        return res;
    }

    /**
     * Converts the numeric content kind from menu data; only 0, 1 and 2 are known and any other
     * value returns null, so callers must check before switching on the result.
     */
    public static ADTipoContenidoMenu obtenerTipoContenido(int valor) {
        ADTipoContenidoMenu res=null;

        switch (valor) {
            case 0:
                res= ADTipoContenidoMenu.TipoListado;
                break;
            case 1:
                res=ADTipoContenidoMenu.TipoCotenido;
                break;
            case 2:
                res=ADTipoContenidoMenu.TipoURLMenu;
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Looks up the moderated category of a byline for a publication date, keeping the default when
     * the date is null, the rules haven't loaded, or no rule applies. Every rule with the same id
     * is checked and a later match overwrites an earlier one, so list order decides between
     * overlapping rules.
     */
    public static String obtenerCategoriaFirma(String id, Date fecha) {
        String cat="milenio"; // se supone que todo es del milenio y sobreescribimos dependiendo del esquema

        if (fecha != null && _listaModeradas!=null) {
            for (int i = 0; i < _listaModeradas.size(); i++) {
                if (id.equals(_listaModeradas.get(i).id())) {
                    if (_listaModeradas.get(i).fIni() != null && _listaModeradas.get(i).fFin() != null) {
                        // Both bounds are exclusive: a date equal to fIni or fFin does not match.
                        // With bounds on day 1 and day 10 of a month, only days 2 through 9 take
                        // the rule's category, and midnight of day 10 already falls outside.
                        if (	fecha.before(_listaModeradas.get(i).fFin()) &&
                                fecha.after(_listaModeradas.get(i).fIni()) ) {
                            cat=_listaModeradas.get(i).categoria();
                        }
                    } else if (_listaModeradas.get(i).fIni() == null) {
                        if (_listaModeradas.get(i).fFin() == null || fecha.before(_listaModeradas.get(i).fFin())) {
                            cat=_listaModeradas.get(i).categoria();
                        }
                    } else if (_listaModeradas.get(i).fFin() == null) {
                        if (fecha.after(_listaModeradas.get(i).fIni())) {
                            cat=_listaModeradas.get(i).categoria();
                        }
                    }
                }
            }
        }

        return cat;
    }

    /**
     * Reads the stored moderation JSON back as one string with line breaks dropped; valid JSON
     * can't hold a raw line break inside a string, so parsing is unaffected. Returns null when the
     * file can't be opened, for example before the first save.
     */
    private static String leerFirmasModeradas(Context context) {
        String todo=null;

        String linea;
        //se obtiene el path al directorio en el sistema de arhivos interno
        File documento = context.getFilesDir();

        //file es el archivo a leer
        File file = new File(documento.getAbsolutePath(),FILE_MOD);
        try
        {
            FileInputStream fin = new FileInputStream(file);
            InputStreamReader archivo = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(archivo);
            linea = br.readLine();
            todo = "";
            while(linea != null){
                todo = todo + linea;
                linea = br.readLine();
            }

            br.close();
            archivo.close();
        }
        catch (IOException e) {}

        return todo;
    }

    /**
     * Replaces the whole file with the given text, since FileOutputStream opens without append;
     * write errors are ignored and nothing is reported to the caller.
     */
    private static void guardarFirmasModeradas(String info, Context context) {
        //se obtiene el path al directorio en el sistema de arhivos interno
        File documento = context.getFilesDir();
        //file es el archivo a escribir
        File file = new File(documento.getAbsolutePath(),FILE_MOD);
        try
        {
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
            out.write(info);
            out.flush();
            out.close();
        }
        catch (IOException e) {}
    }

    /**
     * Refreshes the moderation rules: download, parse, fall back to the stored copy if the body
     * isn't a JSON array, save whatever parsed, and rebuild _listaModeradas. The callback ends in
     * moderacionFirmasSuccess even when nothing parsed, and the previous list then stays in place.
     */
    public static void obtenerFirmasModeradas(ADFirmasModeracionInterface moderacionInt, final Context context) {
        final ADFirmasModeracionInterface mModeracionInt=moderacionInt;
        final Context mContext=context;

        ADDownloadThread descargaMod = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                String info="";
                // A null or empty body becomes an empty string, which JSONArray rejects, so both
                // cases take the stored-file path below.
                if (res != null && !res.isEmpty()) {
                    info=res;
                }

                JSONArray array= null;
                try {
                    array = new JSONArray(info);
                } catch (JSONException e) {}

                if (array==null) {
                    // Se supone que nunca llega aqui pero si algo sale mal el servicio
                    // Se debe de leer el guardado en disco
                    info=leerFirmasModeradas(mContext);
                    if (info != null) {
                        try {
                            array = new JSONArray(info);
                        } catch (JSONException e) { }
                    }
                }


                if (array!=null) {
                    // Data that came from the file is written back unchanged; data from the
                    // network becomes the new fallback copy.
                    guardarFirmasModeradas(info, mContext);

                    // Replaced only once some JSON array parsed, so a failed refresh keeps the
                    // previous rules; optJSONObject gives null for elements that aren't objects,
                    // and that null reaches the ADCategoriaModeracion constructor.
                    _listaModeradas = new LinkedList<>();
                    for (int i = 0; i < array.length(); i++) {
                        _listaModeradas.add(new ADCategoriaModeracion(array.optJSONObject(i)));
                    }
                }

                mModeracionInt.moderacionFirmasSuccess();
            }
        });


        URI uriMod=null;
        try {
            // The endpoint is a fixed literal, so this parse fails only if the literal is edited
            // into an invalid URI; the listener then gets success at once without any download.
            uriMod = new URI("http://servicios2.news.example/mobile/json_moderacion.php");
        } catch (URISyntaxException e1) {}

        if (uriMod != null) {
            descargaMod.execute(uriMod);
        } else {
            mModeracionInt.moderacionFirmasSuccess();
        }
    }

    /**
     * Builds the lowercase comparison key. limpiarCadenaImpreso builds the same key without
     * lowercasing, so keys from the two methods compare equal only when no uppercase letter
     * survives the folding.
     */
    public static String limpiarCadena(String in) {
        String res=in;
        // fromHtml decodes entities and drops markup before the accents are folded, so "&aacute;"
        // becomes 'a'. Worked example: "¿Qué es?" becomes "Que es" after folding and then "quees"
        // after the removals and lowercasing. Spaces are removed too, so the result works as a
        // compact comparison key, not as display text.
        res= eliminarCaracteres(Html.fromHtml(res).toString());
        // These are literal String.replace calls, not regexes, so '.' removes only dots and '(' or
        // '[' need no escaping.
        res=res.replace(".", "");
        res=res.replace(":", "");
        res=res.replace(";", "");;
        res=res.replace("¿", "");;
        res=res.replace("?", "");;
        res=res.replace("¡", "");;
        res=res.replace("!", "");;
        res=res.replace(",", "");;
        res=res.replace("‘", "");;
        res=res.replace("’", "");;
        res=res.replace("\"", "");;
        res=res.replace("(", "");;
        res=res.replace(")", "");;
        res=res.replace("[", "");;
        res=res.replace("]", "");;
        res=res.replace("'", "");;
        res=res.replace("“", "");;
        res=res.replace("”", "");;
        res=res.replace(" ", "");
        res=res.replace("¡", "");;
        // Lowercasing runs after accent folding, so 'Á' first becomes 'A' and then 'a'.
        res= res.toLowerCase(); //Cadena en minusculas
        return res;
    }
    
    /*Igual que limpiarCadena pero sin pasar a minusculas*/
    public static String limpiarCadenaImpreso(String in) {
        // Example: '<b>¿Qué?</b> Sí' decodes to '¿Qué? Sí', folds to '¿Que? Si', and ends as
        // 'QueSi' with its case kept.
        String res=in;
        res= eliminarCaracteres(Html.fromHtml(res).toString());
        res=res.replace(".", "");
        res=res.replace(":", "");
        res=res.replace(";", "");;
        res=res.replace("¿", "");;
        res=res.replace("?", "");;
        res=res.replace("¡", "");;
        res=res.replace("!", "");;
        res=res.replace(",", "");;
        res=res.replace("‘", "");;
        res=res.replace("’", "");;
        res=res.replace("\"", "");;
        res=res.replace("(", "");;
        res=res.replace(")", "");;
        res=res.replace("[", "");;
        res=res.replace("]", "");;
        res=res.replace("'", "");;
        res=res.replace("“", "");;
        res=res.replace("”", "");;
        res=res.replace(" ", "");
        res=res.replace("¡", "");;

        return res;
    }

    /**
     * Same digit-to-code table as idDigital except that '0' is not accepted and returns an empty
     * string; '3' gives 'mty', which corresponde pairs with the 'monterrey' slug.
     */
    public static String idEpaper (String idImp) {
        String res="";
        if (idImp.equals("1")) {
            res="nac";
        } else if (idImp.equals("2")) {
            res="emx";
        } else if (idImp.equals("3")) {
            res="mty";
        } else if (idImp.equals("4")) {
            res="jal";
        } else if (idImp.equals("5")) {
            res="lag";
        } else if (idImp.equals("6")) {
            res="tam";
        } else if (idImp.equals("7")) {
            res="leo";
        } else if (idImp.equals("8")) {
            res="hgo";
        } else if (idImp.equals("9")) {
            res="pue";
        }
        return res;
    }

    /**
     * Maps the service's news type number 0 to 20 to an enum; anything outside that range,
     * negatives included, stays ADTipoNoticiaNoDefinido instead of throwing.
     */
    public static ADTipoNoticia obtenerTipoNoticia (int valor) {
        ADTipoNoticia tipo= ADTipoNoticia.ADTipoNoticiaNoDefinido;

        switch (valor) {
            case 0:
                tipo=ADTipoNoticia.ADTipoNoticiaMilenio;
                break;
            case 1:
                tipo=ADTipoNoticia.ADTipoNoticiaFirmas;
                break;
            case 2:
                tipo=ADTipoNoticia.ADTipoNoticiaVideo;
                break;
            case 3:
                tipo=ADTipoNoticia.ADTipoNoticiaRadio;
                break;
            case 4:
                tipo=ADTipoNoticia.ADTipoNoticiaATiempo;
                break;
            case 5:
                tipo=ADTipoNoticia.ADTipoNoticiaGaleria;
                break;
            case 6:
                tipo=ADTipoNoticia.ADTipoNoticiaDigital;
                break;
            case 7:
                tipo=ADTipoNoticia.ADTipoNoticiaMoneros;
                break;
            case 8:
                tipo=ADTipoNoticia.ADTipoNoticiaVideoDemanda;
                break;
            case 9:
                tipo=ADTipoNoticia.ADTipoNoticiaVideoLaAficion;
                break;
            case 10:
                tipo=ADTipoNoticia.ADTipoNoticiaFirmasLaAficion;
                break;
            case 11:
                tipo=ADTipoNoticia.ADTipoNoticiaBellaAficion;
                break;
            case 12:
                tipo=ADTipoNoticia.ADTipoNoticiaAficion;
                break;
            case 13:
                tipo=ADTipoNoticia.ADTipoNoticiaTopicos;
                break;
            case 14:
                tipo=ADTipoNoticia.ADTipoNoticiaTribuna;
                break;
            case 15:
                tipo=ADTipoNoticia.ADTipoNoticiaBusqueda;
                break;
            case 16:
                tipo=ADTipoNoticia.ADTipoNoticiaBlog;
                break;
            case 17:
                tipo=ADTipoNoticia.ADTipoNoticiaElPoligrafo;
                break;
            case 18:
                tipo=ADTipoNoticia.ADTipoNoticiaActor;
                break;
            case 19:
                tipo=ADTipoNoticia.ADTipoNoticiaFinancialTimes;
                break;
            case 20:
                tipo=ADTipoNoticia.ADTipoNoticiasForos;
                break;
            default:
                break;
        }

        return tipo;
    }


    /**
     * Folds accented Spanish vowels, ñ and ç to ASCII by pairing each char of original with the
     * char at the same index in ascii. Both strings hold 34 chars and must stay aligned when
     * either is edited, or letters map to the wrong target or charAt throws. Unlisted chars such
     * as â or ý pass through unchanged, and null input throws.
     */
    public static String eliminarCaracteres(String input)
    {
        String original = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
        String output = input;
        for (int i=0; i<original.length(); i++) {
            // Reemplazamos los caracteres especiales.
            output = output.replace(original.charAt(i), ascii.charAt(i));
        }//for i
        return output;
    }

    /**
     * Uppercases the first character of each whitespace-separated word and leaves the rest as they
     * were, so 'el  niño' becomes 'El  Niño' and 'hOLA mundo' becomes 'HOLA Mundo'. Null input
     * throws.
     */
    public static String titleize(String source){
        boolean cap=true;

        char[] out=source.toCharArray();

        int len=source.length();

        for(int i=0;i<len;i++)
        {

            // Any whitespace, including tabs and line breaks, sets cap for the next non-whitespace
            // char; a run of spaces just keeps it set.
            if(Character.isWhitespace(out[i]))
                cap=true;
            else
            if(cap)
            {
                out[i]=Character.toUpperCase(out[i]);
                cap=false;
            }
        }

        return new String(out);

    }

    /**
     * Classifies a widget item by finding a code anywhere in the type string; checks run in order
     * and the first hit wins, so 'NWS-PGL' is a news item because NWS is tested before PGL.
     * Unknown non-null strings default to WTipoNoticia, while null returns null.
     */
    public static ADTipoNoticiaWidget obtenerTipoNoticiaWidget(String tipo) {
        ADTipoNoticiaWidget tipoNoticia=null;
        if (tipo != null) {
            if (tipo.contains("NWS")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoNoticia;
            } else if (tipo.contains("PGL")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoFotogaleria;
            } else if (tipo.contains("FIR")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoFirma;
            } else if (tipo.contains("VID")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoVideo;
            } else if (tipo.contains("PBL")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoPublicidad;
            } else if (tipo.contains("ENT")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoEntrevista;
            } else if (tipo.contains("CHR")) {
                // CHR maps to the same WTipoPublicidad as PBL.
                tipoNoticia = ADTipoNoticiaWidget.WTipoPublicidad;
            } else if (tipo.contains("PLG")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoPoligrafo;
            } else if (tipo.contains("POS")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoBlog;
            } else if (tipo.contains("CRT")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoMonero;
            } else if (tipo.contains("RPG")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoReportaje;
            } else if (tipo.contains("FIL")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoArchivo;
            } else if (tipo.contains("DEBID")) {
                tipoNoticia = ADTipoNoticiaWidget.WTipoTribuna;
            } else {
                tipoNoticia = ADTipoNoticiaWidget.WTipoNoticia;
            }
        }
        return tipoNoticia;
    }

    /**
     * Returns a new array with the elements in reverse, [a, b, c] becoming [c, b, a], and leaves
     * the input untouched. getJSONObject throws JSONException when an element isn't an object; the
     * download callbacks catch that and report an error.
     */
    private static JSONArray jsonArrayReverse(JSONArray json) throws JSONException {

        JSONArray arrayReverse = new JSONArray();
        JSONObject jsonUnit;

        // Counting from length down to 1 and reading i-1 visits every index once: a length of 3
        // reads 2, 1 and 0.
        for (int i = json.length(); i > 0; i--) {
            jsonUnit = json.getJSONObject(i-1);
            arrayReverse.put(jsonUnit);
        }

        return arrayReverse;
    }

    /**
     * Maps the template number to a layout; 6 and 12 both give PlantillaFinancial, and 0 or any
     * unknown number falls to PlantillaEstandar, so every input yields some template.
     */
    public static ADNoticiaPlantilla obtenerPlantilla (int nPlantilla) {
        ADNoticiaPlantilla plantilla= ADNoticiaPlantilla.SinPlantilla;
        switch (nPlantilla) {
            case 1:
                plantilla= ADNoticiaPlantilla.PlantillaEnVivo;
                break;
            case 2:
                plantilla= ADNoticiaPlantilla.PlantillaApertura;
                break;
            case 3:
                plantilla= ADNoticiaPlantilla.PlantillaEstandar;
                break;
            case 4:
                plantilla= ADNoticiaPlantilla.PlantillaOverlayNegro;
                break;
            case 5:
                plantilla= ADNoticiaPlantilla.PlantillaMonero;
                break;
            case 6:
                plantilla= ADNoticiaPlantilla.PlantillaFinancial;
                break;
            case 7:
                plantilla= ADNoticiaPlantilla.PlantillaAFondo;
                break;
            case 8:
                plantilla= ADNoticiaPlantilla.PlantillaCronica;
                break;
            case 9:
                plantilla= ADNoticiaPlantilla.PlantillaEntrevista;
                break;
            case 10:
                plantilla= ADNoticiaPlantilla.PlantillaHey;
                break;
            case 11:
                plantilla= ADNoticiaPlantilla.PlantillaLaAficion;
                break;
            case 12:
                plantilla= ADNoticiaPlantilla.PlantillaFinancial;
                break;
            case 13:
                plantilla= ADNoticiaPlantilla.PlantillaEnBreve;
                break;
            case 14:
                plantilla= ADNoticiaPlantilla.PlantillaEnNuevo;
                break;
            default:
                plantilla= ADNoticiaPlantilla.PlantillaEstandar;
                break;
        }

        return plantilla;
    }

    /**
     * Media kind 0 to 4; any other value falls back to no media, the same result as 0.
     */
    public static ADTipoMediaNoticia obtenerTipoMediaNoticia (int nTipo) {
        ADTipoMediaNoticia res=ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia;

        switch (nTipo) {
            case 0:
                res=ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia;
                break;
            case 1:
                res=ADTipoMediaNoticia.ADTipoMediaNoticiaImagen;
                break;
            case 2:
                res=ADTipoMediaNoticia.ADTipoMediaNoticiaAudio;
                break;
            case 3:
                res=ADTipoMediaNoticia.ADTipoMediaNoticiaVideo;
                break;
            case 4:
                res=ADTipoMediaNoticia.ADTipoMediaNoticiaMultimedia;
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Contextual menu kind; -1 and unknown values both yield SinTipo.
     */
    public static ADTipoMenuContextual obtenerTipoMenuContextual(int numero) {
        ADTipoMenuContextual resultado = ADTipoMenuContextual.ADTipoMenuContextualSinTipo;
        switch (numero) {
            case -1:
                resultado = ADTipoMenuContextual.ADTipoMenuContextualSinTipo;
                break;
            case 0:
                resultado = ADTipoMenuContextual.ADTipoMenuContextualColeccion;
                break;
            case 1:
                resultado = ADTipoMenuContextual.ADTipoMenuContextualMenu;
                break;
            case 2:
                resultado = ADTipoMenuContextual.ADTipoMenuContextualPoligrafo;
                break;
            default:
                break;
        }

        return resultado;
    }

    /**
     * Header color scheme: -1 is custom, 1 to 5 pick a named scheme, and 0 or anything else gives
     * red. obtenerTipoMenuSuperior numbers differently, with 4 meaning dark gray and no Hey entry,
     * so one number can give different looks in the two bars.
     */
    public static ADTipoHeaderColeccion obtenerTipoHeader(int opc) {
        ADTipoHeaderColeccion res;

        switch (opc) {
            case -1:
                res= ADTipoHeaderColeccion.TipoHeaderCustom;
                break;
            case 1:
                res= ADTipoHeaderColeccion.TipoHeaderVerde;
                break;
            case 2:
                res= ADTipoHeaderColeccion.TipoHeaderGris;
                break;
            case 3:
                res= ADTipoHeaderColeccion.TipoHeaderAzul;
                break;
            case 4:
                res = ADTipoHeaderColeccion.TipoHeaderHey;
                break;
            case 5:
                res = ADTipoHeaderColeccion.TipoHeaderGrisOscuro;
                break;
            default:
                res= ADTipoHeaderColeccion.TipoHeaderRojo;
                break;
        }

        return res;

    }

    public static ADTipoMenuSuperior obtenerTipoMenuSuperior(int opc) {
        ADTipoMenuSuperior res;

        switch (opc) {
            case -1:
                res=ADTipoMenuSuperior.TipoMenuSuperiorCustom;
                break;
            case 1:
                res=ADTipoMenuSuperior.TipoMenuSuperiorVerde;
                break;
            case 2:
                res=ADTipoMenuSuperior.TipoMenuSuperiorGris;
                break;
            case 3:
                res=ADTipoMenuSuperior.TipoMenuSuperiorAzul;
                break;
            case 4:
                res=ADTipoMenuSuperior.TipoMenuSuperiorGrisOscuro;
                break;
            default:
                res=ADTipoMenuSuperior.TipoMenuSuperiorRojo;
                break;
        }

        return res;
    }

    /**
     * Returns a color resource id for a header scheme, or -1 for custom so the caller uses its own
     * color instead of resolving a resource. Hey and GrisOscuro share a color here, and a null
     * argument throws because switching on a null enum throws NullPointerException.
     */
    public static int obtenerResoucerTipoHeader(ADTipoHeaderColeccion opc) {
        int res ;

        switch (opc) {
            case TipoHeaderCustom:
                res=-1;
                break;
            case TipoHeaderVerde:
                res= R.color.verde_aficion;
                break;
            case TipoHeaderGris:
                res= R.color.gris_Financial;
                break;
            case TipoHeaderAzul:
                res= R.color.azulPoligrafo;
                break;
            case TipoHeaderHey:
                res= R.color.gris_hey;
                break;
            case TipoHeaderGrisOscuro:
                res= R.color.gris_hey;
                break;
            default:
                res= R.color.rojo_milenio;
                break;
        }

        return res;
    }

    /**
     * Same contract as obtenerResoucerTipoHeader, but gray maps to gris_claro here rather than
     * gris_Financial.
     */
    public static int obtenerResoucerMenuSuperior(ADTipoMenuSuperior opc) {
        int res ;

        switch (opc) {
            case TipoMenuSuperiorCustom:
                res=-1;
                break;
            case TipoMenuSuperiorVerde:
                res= R.color.verde_aficion;
                break;
            case TipoMenuSuperiorGris:
                res= R.color.gris_claro;
                break;
            case TipoMenuSuperiorAzul:
                res= R.color.azulPoligrafo;
                break;
            case TipoMenuSuperiorGrisOscuro:
                res= R.color.gris_hey;
                break;
            default:
                res= R.color.rojo_milenio;
                break;
        }

        return res;
    }

    /**
     * Uses the same numbering as obtenerTipoMenuSuperior: -1 custom, 1 to 4 named, anything else
     * red.
     */
    public static ADTipoMenuShare obtenerTipoShare(int opc){
        ADTipoMenuShare share= ADTipoMenuShare.TipoMenuShareRojo;
        ADTipoMenuShare res;
        switch (opc) {
            case -1:
                res=ADTipoMenuShare.TipoMenuShareCustom;
                break;
            case 1:
                res=ADTipoMenuShare.TipoMenuShareVerde;
                break;
            case 2:
                res=ADTipoMenuShare.TipoMenuShareGris;
                break;
            case 3:
                res=ADTipoMenuShare.TipoMenuShareAzul;
                break;
            case 4:
                res=ADTipoMenuShare.TipoMenuShareGrisOscuro;
                break;
            default:
                res=ADTipoMenuShare.TipoMenuShareRojo;
                break;
        }
        return res;
    }

    /**
     * Color resource for a share scheme, -1 for custom; gray follows the header palette with
     * gris_Financial rather than the top menu's gris_claro.
     */
    public static int obtenerResoucerTipoShare(ADTipoMenuShare opc) {
        int res ;

        switch (opc) {
            case TipoMenuShareCustom:
                res=-1;
                break;
            case TipoMenuShareVerde:
                res= R.color.verde_aficion;
                break;
            case TipoMenuShareGris:
                res= R.color.gris_Financial;
                break;
            case TipoMenuShareAzul:
                res= R.color.azulPoligrafo;
                break;
            case TipoMenuShareGrisOscuro:
                res= R.color.gris_hey;
                break;
            default:
                res= R.color.rojo_milenio;
                break;
        }

        return res;
    }


    /**
     * Background kinds use sparse codes 0, 3, 4, 6, 7, 14 and -1; the gaps and every other value
     * fall to red, the same as 0.
     */
    public static ADTipoFondo obtenerTipoFondo(int tipo) {
        ADTipoFondo _tipo;
        switch (tipo) {
            case 0:
                _tipo= ADTipoFondo.ADTipoFondoRojo;
                break;
            case 3:
                _tipo=ADTipoFondo.ADTipoFondoLaAficion;
                break;
            case 4:
                _tipo=ADTipoFondo.ADTipoFondoCustom;
                break;
            case 6:
                _tipo=ADTipoFondo.ADTipoFondoAzul;
                break;
            case 7:
                _tipo=ADTipoFondo.ADTipoFondoHey;
                break;
            case 14:
                _tipo=ADTipoFondo.ADTipoFondoCustomRGB;
                break;
            case -1:
                _tipo=ADTipoFondo.ADTipoFondoSinFondo;
                break;
            default: // caso default es toda via MILENIO
                _tipo=ADTipoFondo.ADTipoFondoRojo;
                break;
        }
        return _tipo;
    }

    /**
     * Codes 0 to 39 and 42 each map to one icon; 40, 41 and any other value give no icon, the same
     * as -1.
     */
    public static ADTipoIconoMenu obtenerTipoIcoADTipoIconoMenu(int numero) {
        ADTipoIconoMenu menu = ADTipoIconoMenu.ADTipoIconoSinIcono;
        switch (numero) {
            case -1:
                menu = ADTipoIconoMenu.ADTipoIconoSinIcono;
                break;
            case 0:
                menu = ADTipoIconoMenu.ADTipoIconoPortada;
                break;
            case 1:
                menu = ADTipoIconoMenu.ADTipoIconoMilenioPremium;
                break;
            case 2:
                menu = ADTipoIconoMenu.ADTipoIconoSecciones;
                break;
            case 3:
                menu = ADTipoIconoMenu.ADTipoIconoFirmas;
                break;
            case 4:
                menu = ADTipoIconoMenu.ADTipoIconoMilenioTV;
                break;
            case 5:
                menu = ADTipoIconoMenu.ADTipoIconoPeriodico;
                break;
            case 6:
                menu = ADTipoIconoMenu.ADTipoIconoRadio;
                break;
            case 7:
                menu = ADTipoIconoMenu.ADTipoIconoTemas;
                break;
            case 8:
                menu = ADTipoIconoMenu.ADTipoIconoAlMinuto;
                break;
            case 9:
                menu = ADTipoIconoMenu.ADTipoIconoLaAficion;
                break;
            case 10:
                menu = ADTipoIconoMenu.ADTipoIconoFotogalerias;
                break;
            case 11:
                menu = ADTipoIconoMenu.ADTipoIconoMoneros;
                break;
            case 12:
                menu = ADTipoIconoMenu.ADTipoIconoAcerca;
                break;
            case 13:
                menu = ADTipoIconoMenu.ADTipoIconoCustom;
                break;
            case 14:
                menu = ADTipoIconoMenu.ADTipoIconoTribuna;
                break;
            case 15:
                menu = ADTipoIconoMenu.ADTipoIconoBlogs;
                break;
            case 16:
                menu = ADTipoIconoMenu.ADtipoIconoPoligrafo;
                break;
            case 17:
                menu = ADTipoIconoMenu.ADTipoIconoLocales;
                break;
            case 18:
                menu = ADTipoIconoMenu.ADtipoIconoCierto;
                break;
            case 19:
                menu = ADTipoIconoMenu.ADtipoIconocuentoChino;
                break;
            case 20:
                menu = ADTipoIconoMenu.ADtipoIconoFalso;
                break;
            case 21:
                menu = ADTipoIconoMenu.ADtipoIconoMayormenteCierto;
                break;
            case 22:
                menu = ADTipoIconoMenu.ADtipoIconoverdadMedias;
                break;
            case 23:
                menu = ADTipoIconoMenu.ADtipoIconoMayorMenteFalso;
                break;
            case 24:
                menu = ADTipoIconoMenu.ADtipoIconoBandazo;
                break;
            case 25:
                menu = ADTipoIconoMenu.ADtipoIconoFirme;
                break;
            case 26:
                menu = ADTipoIconoMenu.ADtipoIconoFlexible;
                break;
            case 27:
                menu = ADTipoIconoMenu.ADtipoIconoRotaCeroAzul;
                break;
            case 28:
                menu = ADTipoIconoMenu.ADtipoIconoRotaCincuentaAzul;
                break;
            case 29:
                menu = ADTipoIconoMenu.ADtipoIconoRotaSetentaYcincoAzul;
                break;
            case 30:
                menu = ADTipoIconoMenu.ADtipoIconoProcesoCero;
                break;
            case 31:
                menu = ADTipoIconoMenu.ADtipoIconoEnProcesoCincuentaAzul;
                break;
            case 32:
                menu = ADTipoIconoMenu.ADtipoIconoEnProcesoSetentaYcincoAzul;
                break;
            case 33:
                menu = ADTipoIconoMenu.ADtipoIconoEstancadaCeroAzul;
                break;
            case 34:
                menu = ADTipoIconoMenu.ADtipoIconoEstancadaCincuentaAzul;
                break;
            case 35:
                menu = ADTipoIconoMenu.ADtipoIconoEstancadaSetentaYcincoAzul;
                break;
            case 36:
                menu = ADTipoIconoMenu.ADtipoIconoPromesaCumplida;
                break;
            case 37:
                menu = ADTipoIconoMenu.ADTipoIcono;
                break;
            case 38:
                menu = ADTipoIconoMenu.ADTipoIconoForos;
                break;
            case 39:
                menu = ADTipoIconoMenu.ADTipoIconoCuadrante;
                break;
            // 40 es default
            case 42:
                menu = ADTipoIconoMenu.ADTipoIconoRio;
                break;
            default:
                menu = ADTipoIconoMenu.ADTipoIconoSinIcono;
                break;

        }
        return menu;
    }


    /*********************************************************************************************/
    // Componentes web / frames
    /*********************************************************************************************/
    public static String obtenerBaseFirmas(String iden) {
        // String.replace swaps every '#', so an identifier of '5' yields a path ending in
        // '5.json'; the identifier is inserted as given, with no URL encoding.
        String res= URL_BASE_FIRMAS;
        res=res.replace("#", iden);
        return res;
    }

    public static String obtenerBaseFotos(String iden) {
        // Same substitution for the photo gallery template.
        String res= URL_BASE_FOTOS;
        res=res.replace("#", iden);
        return res;
    }

    public static String obtenerBaseMinuto(String iden) {
        // Same substitution for the minute-by-minute template.
        String res= URL_BASE_A_MINUTO;
        res=res.replace("#", iden);
        return res;
    }

    public static String obtenerBaseTitulares(String iden) {
        // Same substitution for the headlines template.
        String res= URL_BASE_TITULARES;
        res=res.replace("#", iden);
        return res;
    }

    /**
     * Interfaces para los descargueso
     */

    public interface ADFirmasModeracionInterface {
        /**
         * Called by obtenerFirmasModeradas when the refresh ends; the rules are read through
         * obtenerCategoriaFirma, not passed here.
         */
        void moderacionFirmasSuccess();
        void moderacionFirmasError();
    }


    /*********************************************************************************************/
    // Impreso
    /*********************************************************************************************/

    public static void obtenerImpreso(final String iden, final String titulo, OnADMilenioImpresoFinishedListener listener, String url) {
        // Lazy creation on first use; the map is static and shared by every caller.
        if (_mapaImpreso == null) {
            _mapaImpreso = new HashMap<>(); // identificador de impreso
        }

        final OnADMilenioImpresoFinishedListener mListener=listener;
        final String idenImp=iden;
        final String mTitulo=titulo;

        // A hit answers synchronously, before this method returns, with the very list held in the
        // cache, so a listener that edits it edits the cache too.
        if (_mapaImpreso.containsKey(iden)) { // Si ya existe se devuelve la info de una en caso de poder mandarla por celular
            listener.onADMilenioImpresoSucces(iden, titulo, _mapaImpreso.get(iden));
        } else {
            String urlImp=url;

            // Without a caller URL the default endpoint is used with the identifier as the id
            // query value, so '12' gives a URL ending in '?id=12'.
            if (url==null || url.equals("")) {
                urlImp=URL_IMPRESO + "?id="+iden;
            }

            ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
                @Override
                public void onADDownloadThreadFinished(String res) {
                    if (res!=null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(res);
                        } catch (JSONException e) {
                            mListener.onADMilenooImpresoError(idenImp);
                            e.printStackTrace();
                        }

                        if (jsonObject != null) {

                            try {
                                // The issues sit in the 'data' array and are reversed before
                                // wrapping, so the listener gets them in the opposite of the
                                // service's order.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                jsonArray = jsonArrayReverse(jsonArray);
                                LinkedList<ADMilenioImpresoItem> lista = new LinkedList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    lista.add(new ADMilenioImpresoItem(jsonArray.optJSONObject(i)));
                                }
                                // Only a fully parsed list is cached, so a failed download leaves
                                // no entry and the next call goes to the network again.
                                _mapaImpreso.put(idenImp, lista);
                                mListener.onADMilenioImpresoSucces(idenImp, mTitulo, _mapaImpreso.get(idenImp));
                            } catch (JSONException e) {
                                mListener.onADMilenooImpresoError(idenImp);
                                e.printStackTrace();
                            }
                        } else {
                            mListener.onADMilenooImpresoError(idenImp);
                        }
                    } else {
                        // A null body goes straight to the error callback and nothing is cached.
                        mListener.onADMilenooImpresoError(idenImp);
                    }
                }
            });

            try {
                descarga.execute(new URI(urlImp));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /*********************************************************************************************/
    // Suplementos
    /*********************************************************************************************/

    public interface OnADMilenioSuplementosFinishedListener {
        /**
         * Short form, used for cache hits and by obtenerSuplementosConItemMenu.
         */
        void onADMilenioSuplementosSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> list);
        /**
         * Long form from obtenerSuplementos, carrying the response label and the item the caller
         * passed in.
         */
        void onADMilenioSuplementosSucces(String label, String titulo, String iden, LinkedList<ADMilenioImpresoItem> list, ADMilenioImpresoItem item);
        void onADMilenioSuplementosError(String iden);
    }

    /**
     * Downloads the supplements of a print edition for a date. The caller's url must already carry
     * a query string, because '&date=' and the date are appended without a '?'. The cache is
     * checked under iden as given, while results are stored under idDigital(iden), so with iden
     * '3' the list lands under 'mty'.
     */
    public static void obtenerSuplementos(final String iden, String fecha, final String titulo, String url, final ADMilenioImpresoItem item, OnADMilenioSuplementosFinishedListener listener) {
        if (_mapaImpresoSuplementos == null) {
            _mapaImpresoSuplementos = new HashMap<>(); // identificador de impreso
        }

        final OnADMilenioSuplementosFinishedListener mListener=listener;
        final String idenImp=idDigital(iden);
        final String mTitulo=titulo;

        if (_mapaImpresoSuplementos.containsKey(iden)) { // Si ya existe se devuelve la info de una en caso de poder mandarla por celular
            listener.onADMilenioSuplementosSucces(iden, titulo, _mapaImpresoSuplementos.get(iden));
        } else {

            String urlImp=url + "&date=" + fecha;

            ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
                @Override
                public void onADDownloadThreadFinished(String res) {
                    JSONObject jsonObject = null;
                    try {
                        if (res != null) {
                            jsonObject = new JSONObject(res);
                        }
                    } catch (JSONException e) {
                        mListener.onADMilenioSuplementosError(idenImp);
                        e.printStackTrace();
                    }

                    if (jsonObject!=null) {
                        try {
                            // The response nests a 'data' object holding a 'label' string, empty
                            // when absent, and the 'suplements' array, spelled as the service
                            // sends it.
                            jsonObject = jsonObject.optJSONObject("data");
                            String label = jsonObject.optString("label", "");

                            JSONArray jsonArray = jsonObject.optJSONArray("suplements");
                            // Reversed like print issues, so the listener sees the service's order
                            // inverted.
                            jsonArray = jsonArrayReverse(jsonArray);

                            LinkedList<ADMilenioImpresoItem> lista = new LinkedList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                lista.add(new ADMilenioImpresoItem(jsonArray.optJSONObject(i)));
                            }

                            _mapaImpresoSuplementos.put(idenImp, lista);
                            // The label from the response and the caller's item are passed back as
                            // they are, alongside the cached list.
                            mListener.onADMilenioSuplementosSucces(label, mTitulo, idenImp, _mapaImpresoSuplementos.get(idenImp), item);
                        } catch (JSONException e) {
                            mListener.onADMilenioSuplementosError(idenImp);
                            e.printStackTrace();
                        }
                    } else {
                        mListener.onADMilenioSuplementosError(idenImp);
                    }
                }
            });

            try {
                descarga.execute(new URI(urlImp));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Variant driven by a menu item: its url is used when present, otherwise the fallback endpoint
     * with the three-letter code from idDigital(item.identifier()). Here the service answers with
     * a bare JSON array rather than an object, and success goes to the short callback form.
     */
    public static void obtenerSuplementosConItemMenu(final ADMainMenuParentItem item, OnADMilenioSuplementosFinishedListener listener) {
        String urlImp= item.url(); // Aquí parece que es complicado ya que nos tenemos que aprovechar que venga

        if (_mapaImpresoSuplementos == null) {
            _mapaImpresoSuplementos = new HashMap<>(); // identificador de impreso
        }

        final OnADMilenioSuplementosFinishedListener mListener=listener;

        final String idenImp=idDigital(item.identifier());

        final String mTitulo=item.titulo();

        if (_mapaImpresoSuplementos.containsKey(item.identifier())) { // Si ya existe se devuelve la info de una en caso de poder mandarla por celular
            listener.onADMilenioSuplementosSucces(item.identifier(), item.titulo(), _mapaImpresoSuplementos.get(item.identifier()));
        } else {
            if (urlImp==null || urlImp.equals("")) {
                // With identifier '0' the code is 'pac', so the request asks for that code; an
                // identifier idDigital doesn't know gives an empty edicion value.
                urlImp=URL_SUPLEMENTOS + "?edicion="+idenImp;
            }

            ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
                @Override
                public void onADDownloadThreadFinished(String res) {
                    JSONArray array= null;
                    try {
                        if (res != null) {
                            array = new JSONArray(res);
                        }
                    } catch (JSONException e) {
                        mListener.onADMilenioSuplementosError(idenImp);
                        e.printStackTrace();
                    }

                    if (array!=null) {
                        try {
                            array = jsonArrayReverse(array);
                            LinkedList<ADMilenioImpresoItem> lista = new LinkedList<>();

                            for (int i = 0; i < array.length(); i++) {
                                lista.add(new ADMilenioImpresoItem(array.optJSONObject(i)));
                            }

                            // Writes into the same map and key form as obtenerSuplementos, so
                            // whichever download for an edition finishes last replaces the other's
                            // list.
                            _mapaImpresoSuplementos.put(idenImp, lista);
                            mListener.onADMilenioSuplementosSucces(idenImp, mTitulo, _mapaImpresoSuplementos.get(idenImp));
                        } catch (JSONException e) {
                            mListener.onADMilenioSuplementosError(idenImp);
                            e.printStackTrace();
                        }
                    } else {
                        mListener.onADMilenioSuplementosError(idenImp);
                    }
                }
            });

            try {
                descarga.execute(new URI(urlImp));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }



    /*******************************************************************************************/
    // Tribuna
    /*******************************************************************************************/

    public static String obtenerCategoriaTribuna(String fecha) {
        // Dates strictly after the cutoff get the newer category; the cutoff day itself, earlier
        // days and text that fails to parse keep the default.
        String res="milenio";

        // The pattern expects year first and slashes; SimpleDateFormat is lenient by default, so
        // an out-of-range part such as month 13 rolls into the next year instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date publicado = format.parse(fecha);
            // The cutoff is parsed with the same pattern, so both dates are midnight in the
            // device's default time zone and compare by whole day.
            Date fComp=format.parse("2014/08/10"); // Fecha a partir de la cual cambia TRIBUNAMILENIO

            if (publicado.after(fComp)) {
                res="TribunaMilenio";
            }

        } catch (ParseException e) {

        }

        return res;
    }


    /**
     * Empties the image loader's memory and disk caches, so every image is fetched again
     * afterwards, then asks the VM to collect garbage; System.gc is only a hint and may do
     * nothing.
     */
    public static void manejarMemoria (){

        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();


    }

    /**
     * Width of the default display in raw pixels, returned as a float; it is not
     * density-independent, so divide by DisplayMetrics.density for dp.
     */
    public static float getAnchoPantalla(Activity activity)
    {
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


}
