/*
 * Base fragment for tablet screens that logs a page view with ComScore and the Google tracker each
 * time it resumes, and that can share the current news item. Subclasses set COMSCORE_BASE_TAG and
 * the identifier, which guardarEstado and reestablecerEstado carry through the saved state.
 * Subclasses also supply the view, since onCreateView here returns null. _noticia must be set
 * before shareNotica is called.
 */
package com.lanvatix.tableta.fragmento;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.menu.ADCompartirDatos;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaTPL;

public class ADFragmentTableta extends Fragment 
{
	protected ADMenuCompartir _menuCompartir;
	/**
	 * When empty or null, no ComScore view is logged on resume.
	 */
	protected String COMSCORE_BASE_TAG="";
	protected String _cadenaPublicidad;
	protected Context _context;
	protected WebView _webView;
    private String _identifier;
    protected ADMenuCompartir.ADTocoMenuInferior _inferior;
    /**
     * Expected to hold an ADNoticia or an ADNoticiaTPL, since shareNotica casts it to one of them.
     */
    protected Object _noticia;
	protected OnADGigyaComentariosListener _onADGigyaComentariosListener;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A retained instance is kept across configuration changes, so this onCreate and the
		// restore below run only when the fragment is created anew, for example after its process
		// was recreated.
		this.setRetainInstance(true);
        if(savedInstanceState!=null)
        {
            reestablecerEstado(savedInstanceState);
        }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Returns no view; subclasses that show content override this.
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		ADFragmentTableta.this.marcarComscore();
		marcarGoogle();
	}
	protected void marcarComscore()
	{
		if(ADFragmentTableta.this.COMSCORE_BASE_TAG!=null && ! (ADFragmentTableta.this.COMSCORE_BASE_TAG.equals("")) )
		{	
			// etiquetasBase is static, so the name written here stays in that shared map after
			// this call returns.
			ComScore.etiquetasBase.put("name", ADFragmentTableta.this.COMSCORE_BASE_TAG);
			ComScore.logView();
		}
	}

    @Override
    public void onSaveInstanceState(Bundle data)
    {
        super.onSaveInstanceState(data);
        guardarEstado(data);
    }

    protected void guardarEstado(Bundle datos)
    {
        // These keys match the ones reestablecerEstado reads, so a subclass overriding one method
        // must keep the other in step.
        datos.putString("comscoretag", COMSCORE_BASE_TAG);
        datos.putString("identifier",get_identifier());
    }

    protected void reestablecerEstado(Bundle datos)
    {
        COMSCORE_BASE_TAG=datos.getString("comscoretag");
        set_identifier(datos.getString("identifier"));
    }

    protected void marcarGoogle()
    {
        // A null identifier skips the Google view; it stays null until set_identifier or a restore
        // supplies a value.
        if(get_identifier()!=null)
        {
            ADTracker.marcarVista(getActivity(),get_identifier());
        }
    }

    protected void shareNotica()
    {
        ADCompartirDatos compartir_datos=new ADCompartirDatos();
        // Any value that is not an ADNoticia goes through the ADNoticiaTPL cast, so another type
        // throws ClassCastException.
        if(_noticia instanceof ADNoticia)
            compartir_datos.setSource((ADNoticia)_noticia);
        else
            compartir_datos.setSource((ADNoticiaTPL)_noticia);
        Intent intenttocompartir = new Intent(android.content.Intent.ACTION_SEND);
        intenttocompartir.setType("text/plain");
        if(compartir_datos!=null)
        {
            // The subject carries the title and the body carries the share URL, both read from the
            // source set above.
            intenttocompartir.putExtra(Intent.EXTRA_SUBJECT, compartir_datos.titulo());
            intenttocompartir.putExtra(Intent.EXTRA_TEXT, compartir_datos.urlCompartir());
        }
        else
        {
            intenttocompartir.putExtra(Intent.EXTRA_SUBJECT,"Diario Ejemplo");
            intenttocompartir.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.diario");
        }
        // The chooser lets the user pick which app receives the plain-text share.
        startActivity(Intent.createChooser(intenttocompartir, "Share link!"));
    }

    public String get_identifier() {

        return _identifier;
    }

    public void set_identifier(String _identifier) {
        this._identifier = _identifier;
    }
}
