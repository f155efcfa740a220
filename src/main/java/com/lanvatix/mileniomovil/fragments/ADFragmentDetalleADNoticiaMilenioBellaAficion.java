/*
 * Shows a swipeable photo gallery for one news item. The item comes from the "objeto" argument in
 * onCreate, and onCreateView builds a ViewPager over its media list. Title, photo credit and
 * caption start out from the first media entry. onPageSelected swaps in the credit and caption of
 * the chosen page and records a view for it. In portrait, taps on the gallery show or hide the
 * info panel. A switch to landscape hides the top menu, the share menu, the panel and the title,
 * and a switch back to portrait shows both menus again.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class ADFragmentDetalleADNoticiaMilenioBellaAficion extends ADFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * Kept as fields so that onPageSelected, onClick and onConfigurationChanged can update the
     * views built in onCreateView.
     */
    private TextView _txtTitulo, _txtCredito, _txtDescripcion;
    private LinearLayout _info;
    private ADNoticiaMilenio _noticia;

    @Override
    public void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        _context = getActivity();
        Bundle bundle = this.getArguments();
        if(bundle != null){
            _identifier = bundle.getString("iden");
            _noticia = (ADNoticiaMilenio) bundle.getParcelable("objeto");
            if(_noticia != null){
                // The tracking tag is a fixed prefix plus the title after passing through
                // limpiarCadena. It is set only when the arguments carry a news item.
                COMSCORE_BASE_TAG = "laaficion.portadabellaaficion." + ADCatalogosMilenio.limpiarCadena(_noticia.titulo());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view =  (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_bellaaficion, null);
        _context = view.getContext();
        // _noticia must already be set from the arguments or from restored state, because its
        // media list feeds the adapter. Taps on pages arrive at onClick through this fragment.
        ADMultimediaPagerAdapter pager = new ADMultimediaPagerAdapter(_noticia.media());
        pager.setOnClickListener(this);
        _txtTitulo = (TextView)view.findViewById(R.id.txtTitulo);
        _txtTitulo.setText(_noticia.titulo());
        _txtCredito = (TextView)view.findViewById(R.id.txtCredito);
        // A credit that is null or the literal text "null" shows as blank. Any other credit gets a
        // prefix, so "AP" becomes "FOTO: AP". Index 0 is read, so the media list needs at least
        // one entry.
        _txtCredito.setText((_noticia.media().get(0).credito() == null || _noticia.media().get(0).credito().equals("null")) ? "" : "FOTO: " + _noticia.media().get(0).credito());
        _txtDescripcion = (TextView)view.findViewById(R.id.txtDescripcion);
        _txtDescripcion.setText(_noticia.media().get(0).pieFoto());
        _info = (LinearLayout)view.findViewById(R.id.infoNoticia);
        ViewPager vp = (ViewPager)view.findViewById(R.id.viewPager);
        vp.setAdapter(pager);
        vp.addOnPageChangeListener(this);
        _txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _txtCredito.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtDescripcion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        ADMenuCompartir.ocultar();
        ADMenuSuperior.setNoticia(_noticia);
        // Lets the screen follow the sensor, so the user can rotate into landscape, which
        // onConfigurationChanged handles.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Uses the same credit rule as the first page, applied to the media entry at the selected
        // index.
        _txtCredito.setText((_noticia.media().get(arg0).credito() == null || _noticia.media().get(arg0).credito().equals("null")) ? "" : "FOTO: " + _noticia.media().get(arg0).credito());
        _txtDescripcion.setText(_noticia.media().get(arg0).pieFoto());
        // Records the view as "<idNoticia>/<page>", so page 2 of item 123 is logged as "123/2".
        ADTracker.marcarVista(_context, _noticia.idNoticia() + "/" + String.valueOf(arg0));
    }

    @Override
    public void onClick(View v) {
        // Toggling works only outside landscape. In landscape the panel stays hidden as
        // onConfigurationChanged left it.
        if (this.getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (_info.getVisibility() == View.GONE) {
                _info.setVisibility(View.VISIBLE);
                _txtTitulo.setVisibility(View.VISIBLE);
                // The share menu is shown again whenever the panel reappears, but hiding the panel
                // leaves the menu as it is.
                ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
            } else {
                _info.setVisibility(View.GONE);
                _txtTitulo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            ADMenuSuperior.ocultar();
            ADMenuCompartir.ocultar();
            // The cast requires the host to be a SlidingFragmentActivity. An open side menu is
            // closed so the gallery fills the screen.
            if (((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().isMenuShowing()) {
                ((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().toggle();
            }
            _info.setVisibility(View.GONE);
            _txtTitulo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // Stores the item under "noticia", which is the key reestablecerEstado reads back.
        datos.putParcelable("noticia", _noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);
        _noticia = (ADNoticiaMilenio) datos.getParcelable("noticia");
    }


    @Override
    protected void marcarGoogle() {
        // Logs the first page as "<idNoticia>/0", the same format onPageSelected uses for later
        // pages.
        ADTracker.marcarVista(_context, _noticia.idNoticia() + "/0");
    }

}
