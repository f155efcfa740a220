/*
 * Shows a single cartoon item with its title, a fixed header, the author credit and a remotely
 * loaded image. onCreate takes the item from the fragment arguments; onCreateView needs it and
 * fails without it. The title frame and the top and share menus are hidden in landscape and shown
 * in portrait. This check runs once in onResume for the orientation the fragment starts in, and
 * again in onConfigurationChanged for later rotations.
 */
package com.lanvatix.admodelostpls.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADFragmentTPLDetalleADNoticiaMilenioMonero extends ADFragmentTPLDetalle
{
    //region Variables
    private FrameLayout _contededorTitulo;
    /**
     * Both this field and _noticia are read from the same "objeto" argument. This field feeds the
     * view, and _noticia feeds the analytics id.
     */
    private ADNoticiaTPL _monero;
    //endregion

    //region Events
    @Override
    public void onCreate(Bundle saveInstance)
    {
        super.onCreate(saveInstance);
        Bundle bundle = getArguments();
        this._contexto = getActivity();
        // Fixed tag that does not depend on the item.
        this.COMSCORE_BASE_TAG = "menumoneros.portadamoneros.";
        if (bundle != null){
            this._identifier = bundle.getString("iden");
            this._noticia = (ADNoticiaTPL) bundle.getParcelable("objeto");
            this._monero = (ADNoticiaTPL) bundle.getParcelable("objeto");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup contenedor = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_monero_attacher, container, false);
        // Takes the context from the container, so the fragment must be inflated into a parent
        // view.
        this._contexto = container.getContext();
        this._contededorTitulo = (FrameLayout)contenedor.findViewById(R.id.moneros_frame);

        //region Obtengo las variable de la vista
        TextView monerosTitulo = (TextView)contenedor.findViewById(R.id.moneros_titulo);
        monerosTitulo.setText(this._monero.titulo());

        TextView monerosEncabezado = (TextView)contenedor.findViewById(R.id.moneros_encabezado);
        monerosEncabezado.setText("MONEROS");

        TextView monerosAutor = (TextView)contenedor.findViewById(R.id.moneros_autor);
        monerosAutor.setText(((ADNoticiaTPLMilenio)this._monero).credito());

        ImageView monerosImagen = (ImageView) contenedor.findViewById(R.id.moneros_imagen);
        //endregion

        //region Cargo la imagen del monero
        ImageLoader.getInstance().displayImage(((ADNoticiaTPLMilenio)this._monero).urlImagen(), monerosImagen);
        //endregion

        //region Manejo de eventos
        contenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            }
        });
        //endregion

        //region Manejo de fuentes
        monerosTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        monerosEncabezado.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        monerosAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        //endregion

        return contenedor;
    }

    @Override
    public void onResume() {
        super.onResume();
        ADMenuSuperior.setTitulo("MONEROS", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        // Lets the screen rotate freely with the sensor while this fragment is active.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        // onConfigurationChanged does not run for the orientation already in place when the
        // fragment resumes, so the landscape layout is applied here as well.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ADMenuSuperior.ocultar();
            ADMenuCompartir.ocultar();
            this._contededorTitulo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            this._contededorTitulo.setVisibility(View.VISIBLE);
        }
        else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Landscape closes the sliding menu if it is open before hiding the menus and the
            // title frame.
            if (((SlidingFragmentActivity)getActivity()).getSlidingMenu().isMenuShowing()){
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            }

            ADMenuSuperior.ocultar();
            ADMenuCompartir.ocultar();
            this._contededorTitulo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void marcarGoogle() {
        //Marcar Google Analytics ("noticia.idnoticia")
        ADTracker.marcarVista(getActivity(),(this._noticia.id() != null && !this._noticia.id().isEmpty())?this._noticia.id():"");
    }
    //endregion
}
