/*
 * Shows a news item's Brightcove video behind a tappable preview image. onCreate reads the item
 * from the arguments, and onCreateView wires the preview container so a tap calls reproducir.
 * reproducir asks a lazily built Catalog for the item's video id, and playback begins only in the
 * asynchronous onVideo callback. Pausing saves the position into _seek and brings the preview
 * back, so the next tap fetches the video again and resumes from that point. onVideo uses the
 * MediaController created in onResume, and the other callbacks coordinate the shared top menu,
 * mini TV and radio so that only this video plays.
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
import android.widget.MediaController;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.mileniomovil.utils.ADCustomVideoView;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADFragmentTPLDetalleADNoticiaMilenioVideoBrightcove extends ADFragmentTPLDetalle implements ADCustomVideoView.ADListenerPlayPause, VideoListener {
    private MediaController _mController;
    private ADBrightcoveVideoView _videoView;
    private Catalog _catalog;
    private ImageView _vistaPrevia;
    /**
     * Playback position saved by onVideoPause and applied by seekTo in onVideo; it starts at 0, so
     * the first play begins at the start.
     */
    private int _seek = 0;
    private FrameLayout _contenedorPreview;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _contexto = getActivity();

        Bundle b = getArguments();
        if (b != null) {
            // Arguments use the keys "iden" for the identifier and "objeto" for the parcelable
            // news item.
            _identifier = b.getString("iden");
            _noticia = b.getParcelable("objeto");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.admilenio_noticia_detalle_video_destacado, container, false);
        _contexto = vista.getContext();

        _videoView = (ADBrightcoveVideoView) vista.findViewById(R.id.bc_video_view);
       _vistaPrevia = (ImageView) vista.findViewById(R.id.img_prev);
        _contenedorPreview = (FrameLayout)vista.findViewById(R.id.contenedorPreview);
        _contenedorPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reproducir();
            }
        });
        _videoView.setPlayPauseListener(this);
        // The preview is shown only when the item has a non-null, non-empty image URL. A null or
        // "" URL hides it, and onResume then starts playback directly. This cast assumes the news
        // item is an ADNoticiaTPLMilenio.
        if (((ADNoticiaTPLMilenio) _noticia).urlImagen() != null && !((ADNoticiaTPLMilenio) _noticia).urlImagen().isEmpty())
            _contenedorPreview.setVisibility(View.VISIBLE);
        else
            _contenedorPreview.setVisibility(View.GONE);

        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_noticia.obtenerTipo() == ADTipoNoticia.ADTipoNoticiaVideoLaAficion)
            ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);

        // If the mini TV is active, this video is kept paused.
        if (ADMenuSuperior.miniTvActiva())
            _videoView.pause();


        ADMenuSuperior.pausarRadio();
        ADMenuCompartir.ocultar();
        // Sensor orientation lets the device rotate freely, and each rotation is handled in
        // onConfigurationChanged.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // A new controller is built on each resume; onVideo anchors it to the video view.
        _mController = new MediaController(getActivity());
        // The condition matches onCreateView. With an image, the preview is loaded for the user to
        // tap; without one, there is nothing to tap, so the video is requested at once.
        if (((ADNoticiaTPLMilenio) _noticia).urlImagen() != null && !((ADNoticiaTPLMilenio) _noticia).urlImagen().isEmpty()) {
            ImageLoader.getInstance().displayImage(((ADNoticiaTPLMilenio) _noticia).urlImagen(), _vistaPrevia);
        }else
            reproducir();
    }

    @Override
    public void onStop() {
        super.onStop();
        _videoView.stopPlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the top menu and moves the mini TV with false. Landscape closes an open
        // sliding menu, hides the top menu and moves the mini TV with true.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ADMenuSuperior.mostrar();
            if (ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing())
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            ADMenuSuperior.ocultar();
            if (ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(true);
        }
    }

    @Override
    public void onVideoPlay() {
        // Once the video plays, the mini TV is hidden and the radio paused so only one source
        // sounds.
        ADMenuSuperior.ocultarMiniTV();
        ADMenuSuperior.pausarRadio();
    }

    @Override
    public void onVideoPause() {
        // Saving the position before hiding the view lets a later tap resume there: a pause
        // reported at 42000 sets _seek to 42000, and the next onVideo calls seekTo(42000).
        _seek = _videoView.getCurrentPosition();
        _contenedorPreview.setVisibility(View.VISIBLE);
        _videoView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onVideo(Video video) {
        // Steps run in a fixed order: add the fetched video, start it, show the view, seek to the
        // saved position, then hide the preview.
        _videoView.add(video);
        _videoView.start();
        _videoView.setVisibility(View.VISIBLE);
        _videoView.seekTo(_seek);
        _contenedorPreview.setVisibility(View.GONE);

        _mController.setAnchorView(_videoView);
        _videoView.setMediaController(_mController);
    }

    @Override
    protected void marcarGoogle() {
        // An id of "123" gives "video/123"; a null or empty id gives "video/".
        String URL = "video/" + (_noticia.id() != null && !_noticia.id().isEmpty() ? _noticia.id() : "");
        ADTracker.marcarVista(getActivity(), URL);
    }

    // Looks up the video in the Brightcove catalog; playback starts in onVideo
    private void reproducir() {
        // The catalog is created on first use and reused for every later lookup.
        if (_catalog == null)
            _catalog = new Catalog("YOUR_BRIGHTCOVE_READ_TOKEN");
        _catalog.findVideoByID(((ADNoticiaTPLMilenio) _noticia).videoId(), this);
    }
}
