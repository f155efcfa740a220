/*
 * Lets the user switch the newsletter subscription on or off with a toggle. Each resume requests
 * the profile from ADGigyaConexion, and onPerfilMilenioSucces sets the toggle from the profile's
 * subscribe value and logs an analytics event. A tap sends a one-entry field map with subscribe
 * set to "1" or "0" through actualizaPerfilMilenio, with this fragment as the listener.
 */
package com.lanvatix.tableta.premium;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.ADPerfilMilenio;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumPerfilMilenio;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentPremiumNewsletter extends Fragment implements OnADPremiumPerfilMilenio
{
    private ToggleButton _botonNews;
    private Context _contexto;
    /**
     * Created in onCreate, so it exists before the view, and with it the toggle, is made; it is
     * reused for every update.
     */
    private HashMap<String, String> _campos;
    private Typeface _fuente;

    public ADFragmentPremiumNewsletter()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _campos = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View principal = inflater.inflate(R.layout.admilenio_premium_newsletter_fragment_tableta, null);
        _botonNews = (ToggleButton) principal.findViewById(R.id.btnNewsletter);
        TextView tvTitulo = (TextView) principal.findViewById(R.id.tvTitulo);
        TextView tvInformacion = (TextView) principal.findViewById(R.id.tvInformacion);

        // The typeface is loaded from assets once per instance and applied to the toggle and both
        // labels.
        if(_fuente == null)
            _fuente = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUM.OTF");

        _botonNews.setTypeface(_fuente);
        tvTitulo.setTypeface(_fuente);
        tvInformacion.setTypeface(_fuente);

        _botonNews.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The value passed is the toggle's state after the tap, that is, the state the
                // user has just chosen.
                actualizaNews(((ToggleButton) v).isChecked());
            }
        });

        ADTracker.marcarVista(getActivity(), "premiumNewsletter");
        return principal;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ADGigyaConexion.obtenerPerfilMilenio(getActivity(),this);
    }

    private void actualizaNews(boolean valor)
    {

        // The map is cleared first so only the subscribe field is sent; for example, checking the
        // toggle sends {subscribe=1}.
        if(_campos != null)
        {
            _campos.clear();
            _campos.put("subscribe", valor? "1" : "0");
        }

        ADGigyaConexion.actualizaPerfilMilenio(getActivity(), this, _campos);
    }

    @Override
    public void onPerfilMilenioSucces(ADPerfilMilenio perfil,String url,String birth)
    {
        // The event label follows the returned profile, encender when subscribed and apagar
        // otherwise, and the toggle is forced to match the profile, overriding its local state.
        ADTracker.marcarEvento("milenio_newsletter", perfil.subscribe()?"encender":"apagar", null, -1);
        _botonNews.setChecked(perfil.subscribe());
    }

    @Override
    public void onPerfilMilenioError()
    {
        // The toast is posted to the UI thread, and it is skipped once the fragment is detached.
        if(getActivity() != null)
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(getActivity(),"Ha ocurrido un error al obtener la información.",Toast.LENGTH_SHORT).show();
                }
            });
    }
}
