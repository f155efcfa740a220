/*
 * Shows a single cartoon item: its title, author and image, with the image loaded by Picasso into
 * a zoomable container. onCreate takes the item from the fragment arguments, and onCreateView
 * builds the view from it. onResume unlocks rotation and hands the item to both menus.
 * onConfigurationChanged hides the title frame and top menu in landscape so the image fills the
 * screen. marcarGoogle reports the view under the item's id.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioMoneros;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADZoomView;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.squareup.picasso.Picasso;

public class ADFragmentDetalleADNoticiaMilenioMoneros extends ADFragment {

	/**
	 * Title area toggled by orientation in onConfigurationChanged.
	 */
	private FrameLayout _contededorTitulo;

	/**
	 * Cast to ADNoticiaMilenioMoneros in onCreateView for title and author, so the argument must
	 * be that subclass.
	 */
	private ADNoticia _monero;

    private ImageView _moneros_imagen;

    private ADZoomView _contenedorMonero;

	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		_context = getActivity();

		Bundle bundle = getArguments();
		if (bundle != null) {
			// onCreateView dereferences _monero, so the "objeto" argument is required.
			_monero = (ADNoticia) bundle.getParcelable("objeto");
            COMSCORE_BASE_TAG = "menumoneros.portadamoneros.";


		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ViewGroup _contenedor = (ViewGroup) inflater.inflate(
                R.layout.admilenio_noticia_milenio_detalle_monero_attacher, container,
                false);
        _context = inflater.getContext();

        _contededorTitulo = (FrameLayout) _contenedor.findViewById(R.id.moneros_frame);


        Log.e("moneros-->", "sin estoy en monerios verdadadad?");
        _contenedorMonero = (ADZoomView) _contenedor
                .findViewById(R.id.contenedorMonero);
        // Allows zooming the cartoon up to five times its size.
        _contenedorMonero.setMaxZoom(5f);
        _contenedorMonero.setiScroll(true);

        TextView _moneros_titulo = (TextView) _contenedor
                .findViewById(R.id.moneros_titulo);
        _moneros_titulo.setText(((ADNoticiaMilenioMoneros) _monero).titulo());

        TextView _moneros_encabezado = (TextView)_contenedor.findViewById(R.id.moneros_encabezado);
        _moneros_encabezado.setText("MONEROS");

        TextView _moneros_autor = (TextView)_contenedor.findViewById(R.id.moneros_autor);
        _moneros_autor.setText(((ADNoticiaMilenioMoneros) _monero).autor());

        _moneros_imagen = (ImageView) _contenedor
                .findViewById(R.id.moneros_imagen);


        // Loads the thumbnail URL asynchronously, showing the not-found image until it arrives.
        Picasso.with(container.getContext())
                .load(_monero.thumbnail().urlMedia())
                .placeholder(R.drawable.img_imagen_no_encontrada)
                .into(_moneros_imagen);


        _moneros_titulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _moneros_encabezado.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _moneros_autor.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return _contenedor;

    }

    public void onResume() {
        super.onResume();
        ADMenuSuperior.setTitulo("MONEROS", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        // Lets the sensor rotate the screen so the cartoon can be viewed in landscape.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Stretches the image to fill its frame on every resume.
        _moneros_imagen.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        // The share menu stays hidden but still receives the item, so the item is available if the
        // menu is shown later.
        ADMenuCompartir.ocultar();

        ADMenuCompartir.setNoticia(_monero);
        ADMenuSuperior.setNoticia(_monero);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ADMenuSuperior.mostrar();
            _contededorTitulo.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

            // Closes an open sliding menu before hiding the top menu for the landscape view.
            if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing()) {
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            }
            ADMenuSuperior.ocultar();

            _contededorTitulo.setVisibility(View.GONE);

        }
    }

	@Override
	protected void marcarGoogle() {
		// The view is reported under the item's idNoticia.
		ADTracker.marcarVista(_context, _monero.idNoticia());
	}

}
