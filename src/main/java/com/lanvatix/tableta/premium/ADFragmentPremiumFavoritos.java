/*
 * Shows the signed-in user's saved news as a list, with a loading overlay until the first result
 * arrives and an edit mode toggled by a text button. Each onResume shows the overlay and asks
 * ADGigyaConexion for the favorites, passing this fragment as the listener, so results come back
 * through onFavoritosSucces or onFavoritosError. The adapter gets this fragment as its
 * delete-click listener, so a delete tapped in the list reaches deleteFavorito, which asks
 * ADGigyaConexion to remove the item and report back here.
 */
package com.lanvatix.tableta.premium;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADFavoritosListener;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentPremiumFavoritos extends Fragment implements OnADFavoritosListener,ADColeccionFavoritosAdapter.OnFavoritoDeleteClickListener
{
    private ListView _listaNoticias;
    private ADColeccionFavoritosAdapter _adapter;
    private ImageView _imagenAnimacion;
    private FrameLayout _contAll;
    private TextView _btnEditar;
    private Typeface _fuente;
    /**
     * Taken from the inflated view's context and handed to the adapter, so the hosting context
     * must implement OnADChangeFragment or the cast in onCreateView throws.
     */
    private OnADChangeFragment _listener;

    public ADFragmentPremiumFavoritos(){}

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View principal = inflater.inflate(R.layout.admilenio_favoritos_fragment_tableta,container,false);
        _listener = (OnADChangeFragment) principal.getContext();

        _btnEditar = (TextView) principal.findViewById(R.id.btnEditar);
        _contAll = (FrameLayout) principal.findViewById(R.id.contenedorTodo);
        TextView tvinfo = (TextView)principal.findViewById(R.id.tvInformacion);

        _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);

        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();

        // The typeface is loaded from assets only once per instance; a view recreated later reuses
        // it.
        if(_fuente==null)
            _fuente = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUM.OTF");

        if(animation != null)
            animation.start();

        _btnEditar.setTypeface(_fuente);
        tvinfo.setTypeface(_fuente);


        _btnEditar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mostrarBotones();
            }
        });
        _listaNoticias = (ListView) principal.findViewById(R.id.listaFavoritos);
        ADTracker.marcarVista(getActivity(), "premiumFavoritos");
        return principal;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The overlay is shown on every resume, before the favorites request is sent.
        _contAll.setVisibility(View.VISIBLE);
        ADGigyaConexion.obtenerFavoritos(getActivity(),this);
    }

    @Override
    public void onFavoritosSucces(LinkedList<ADNoticia> favs)
    {
        // The label goes back to Editar each time a result arrives.
        _btnEditar.setText("Editar");

        // The adapter is built only from the first list received; on later calls the existing
        // adapter is attached again and the new list is not passed to it here.
        if(_adapter == null)
        {
            _adapter = new ADColeccionFavoritosAdapter(favs,this,_listener);

            // After the fragment is detached, getActivity returns null and the UI-thread block
            // that hides the overlay is skipped.
            if(getActivity() != null)
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _listaNoticias.setAdapter(_adapter);
                        _contAll.setVisibility(View.GONE);
                    }
                });
        }

        _listaNoticias.setAdapter(_adapter);
    }
    private void mostrarBotones()
    {
        // Before the first result there is no adapter, so taps do nothing; otherwise edit mode
        // flips, with the label reading Listo while active and Editar while not.
        if(_adapter!= null)
        {
            if (_adapter.activo())
            {
                _btnEditar.setText("Editar");
                _adapter.setActivo(false);
            }
            else
            {
                _btnEditar.setText("Listo");
                _adapter.setActivo(true);
            }
        }
    }

    @Override
    public void deleteFavorito(String id)
    {
        // This fragment is passed as the listener, so the outcome of the removal comes back
        // through its callbacks.
        ADGigyaConexion.borrarFavorito(getActivity(),this,id);
    }

    @Override
    public void onFavoritosError()
    {
        // The toast is shown only while the fragment is attached to an activity.
        if(getActivity() != null)
            Toast.makeText(getActivity(), "Ha ocurrido un error, favor de intentarlo mas tarde.", Toast.LENGTH_SHORT).show();
    }
}
