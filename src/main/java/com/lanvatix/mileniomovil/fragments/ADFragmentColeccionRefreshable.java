/*
 * Base behavior for a fragment that lists one news collection with pull-to-refresh, shared by
 * subclasses that supply the layout in onCreateView. The collection comes from the "coleccion"
 * argument or, failing that, is rebuilt by verificarColeccion from the saved menu item. On resume
 * an expired collection is reloaded, and a pull forces a reload. In both cases the progress dialog
 * stays up until one of the list callbacks ends the refresh and dismisses it. It also loads a
 * 320x460 full-screen ad at most once every 15 minutes per item and hands it to the activity.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.adapters.ADColeccionBaseAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADMilenioTipoContenido;
import com.lanvatix.mileniomovil.admodelos.ADTipoSeccionEdicion;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerListaColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerPublicidad;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionRefreshable extends ADFragment implements PullToRefreshBase.OnRefreshListener<ListView>, ADListenerNoticiaFinished, ADListenerListaColeccionFinished {

    protected ADColeccionNoticias _coleccion;

    protected ADColeccionBaseAdapter _adapter;
    protected ADTipoSeccionEdicion _tipoSeccionEdicion;
    protected String _tituloColeccion;
    protected ADMilenioTipoContenido _tipoContenido;
    protected LinearLayout _contenedorTicker;
    /**
     * Kept apart from the collection so it survives guardarEstado and reestablecerEstado and can
     * rebuild the collection in verificarColeccion.
     */
    private ADMainMenuItem _item;
    /**
     * 15 * 60 * 1000 = 900000 ms, the minimum gap between full-screen ad loads for one item.
     */
    private static final int TIEMPO_CADUCIDAD = 15 * 60 * 1000;
    protected PullToRefreshListView _listaNoticias;
    protected ADListenerNoticiaClicked _onADNoticiaClickedListener;
    private AdView _publicidad;
    private ADListenerPublicidad _onADPublicidad;
    protected TextView _txtTituloSecEd;

    protected boolean _inicio = true;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this._identifier = bundle.getString("iden");
            _coleccion = bundle.getParcelable("coleccion");

            if (_coleccion != null) {
                _item = _coleccion.item();
                _tipoSeccionEdicion = _coleccion.tipoSeccionEdicion();
                _tituloColeccion = _coleccion.tituloColeccion();
                _tipoContenido = _coleccion.tipoContenido();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view; each subclass inflates its own layout and calls verificarColeccion.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        ADMenuSuperior.shareAplicacion();

        // vigente() false means the cached collection expired. The dialog is shown on the UI
        // thread and skipped if the activity is finishing, and actualiza reports back through the
        // onADListaColeccion callbacks, which dismiss it.
        if (_coleccion != null && !_coleccion.vigente()) {                        //si la coleccion expiro vuelva a descargarla
            ((Activity) _context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!((Activity) _context).isFinishing()) {
                        _pd.show();
                    }
                }
            });
            _coleccion.actualiza(this);
        }

        ADMenuCompartir.ocultar();
        // Runs on every resume, but the timestamp check inside limits how often an ad actually
        // loads.
        verificaPublicidad();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        _pd.show();
        // Forces a download even if the collection is still current; the same callbacks end the
        // pull animation.
        _coleccion.forzarActualizar(this); //se fuerza la actualizacion
    }


    @Override
    public void onADNoticiaFinishedSucces(Object obj) {
        // Passes the finished story to the activity's listener before closing the dialog.
        _onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
        _pd.dismiss();
    }

    @Override
    public void onADNoticiaFinishedFailed() {
        _pd.dismiss();
    }

    @Override
    public void onADListaColeccionUpdateSuccess() {

        // Only a successful update pushes the new list into the adapter, which may be null if a
        // subclass never built one. Every outcome ends the pull animation and dismisses the
        // dialog.
        if (_adapter != null) {
            _adapter.actualizaAdapter(_coleccion.lista());
        }

        _listaNoticias.onRefreshComplete();
        _pd.dismiss();
    }

    @Override
    public void onADListaColeccionOnUpdated() {
        _listaNoticias.onRefreshComplete();
        _pd.dismiss();
    }

    @Override
    public void onADListaColeccionUpdateFailed() {

        _listaNoticias.onRefreshComplete();
        _pd.dismiss();
    }


    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // Saves what is needed to rebuild the collection; the collection object itself is not
        // among these keys.
        datos.putParcelable("tipo", _tipoSeccionEdicion);
        datos.putString("titulo", _tituloColeccion);
        datos.putParcelable("contenido", _tipoContenido);
        datos.putParcelable("item", _item);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        // The keys must match guardarEstado; the _item restored here is what verificarColeccion
        // uses to rebuild the collection.
        super.reestablecerEstado(datos);
        _tipoSeccionEdicion = datos.getParcelable("tipo");
        _tituloColeccion = datos.getString("titulo");
        _tipoContenido = datos.getParcelable("contenido");
        _item = datos.getParcelable("item");
    }

    protected void verificarColeccion(Context context) {
        // Does nothing when the arguments supplied a collection. Otherwise it builds one from
        // _item, a non-cancelable progress dialog and the click listener, which requires the
        // context to be an ADMainActivity, then calls the overridable inicializaAdapter.
        if (_coleccion == null) {

            _context = context;
            _coleccion = new ADColeccionNoticias(_item, _context);
            _pd = new ADCustomProgressDialog(context);
            _pd.setCancelable(false); // Progress Dialog
            _pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
            _onADNoticiaClickedListener = ((ADMainActivity) _context).getOnADNoticiaClickedListener();

            inicializaAdapter();
        }
    }

    protected void inicializaAdapter(){
        _adapter = new ADColeccionTitularesEdicionAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _context, _coleccion.item().publicidadColeccion());
    }

    protected void verificaPublicidad() {
        // A full-screen ad needs a non-empty ad unit on the item. The last load time is stored in
        // "launcherPreferences" under the item identifier and defaults to 0, so a first visit
        // always qualifies. A load ten minutes ago gives 600000 ms, not above 900000, so nothing
        // loads; after sixteen minutes 960000 exceeds it and a new ad is requested.
        if (_coleccion.item() != null && _coleccion.item().publicidadPantallaCompleta() != null &&
                !_coleccion.item().publicidadPantallaCompleta().isEmpty()) {

            // The host activity must implement ADListenerPublicidad or this cast throws.
            _onADPublicidad = (ADListenerPublicidad) getActivity();
            SharedPreferences sp = _context.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE);

            long tiempoPub = sp.getLong(_coleccion.item().identifier(), 0);

            if ((System.currentTimeMillis() - tiempoPub) > TIEMPO_CADUCIDAD) {
                _publicidad = new AdView(_context);
                _publicidad.setAdUnitId(_item.publicidadPantallaCompleta());
                _publicidad.setAdSize(new AdSize(320, 460));
                _publicidad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The time is written only after a successful load, so a failed load is
                        // retried on the next resume; the loaded view is then passed to the
                        // activity to display.
                        SharedPreferences sp = _context.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong(_coleccion.item().identifier(), System.currentTimeMillis());
                        editor.apply();

                        if (_onADPublicidad != null) {
                            _onADPublicidad.onPublicidad(_publicidad);
                        }
                    }
                });


                _publicidad.loadAd(new AdRequest.Builder().build());

                if(_publicidad.getParent() != null) {
                    ((LinearLayout)_publicidad.getParent()).removeAllViewsInLayout();
                }
            }
        }
    }

    @Override
    protected void marcarGoogle(){
        // Records the screen view under the collection identifier; nothing is recorded while the
        // collection is null.
        if (_coleccion != null) {
            //marca la vista de la coleccion en ADTracker
            ADTracker.marcarVista(_context, _coleccion.identifier());
        }
    }
}
