/*
 * Plays a news item's YouTube video inside a child YouTubePlayerSupportFragment. onCreate takes
 * the video id from the "objeto" argument. onCreateView creates the player, initializes it with
 * the API key string resource, and puts it into the inflated layout. The player is loaded in the
 * success callback. onResume and onConfigurationChanged adjust the shared radio, mini TV, share
 * menu, top menu and sliding menu around playback.
 */
package com.lanvatix.admodelostpls.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.calvidex.Milenio.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ADFragmentTPLDetalleADNoticiaMilenioVideoYoutube extends ADFragmentTPLDetalle implements YouTubePlayer.OnInitializedListener {
    private String URLVIDEO;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Bundle b = getArguments();
        if (b != null) {
            _noticia = b.getParcelable("objeto");
            // URLVIDEO stays null when the argument has no news item.
            if (_noticia != null)
                URLVIDEO = ((ADNoticiaTPLMilenio) _noticia).videoId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.adnoticia_detalle_youtube, container, false);
        YouTubePlayerSupportFragment youTubePlayerFragment = new YouTubePlayerSupportFragment();
        youTubePlayerFragment.initialize(getActivity().getResources().getString(R.string.api_key), this);
        // The player fragment replaces the contents of the container whose id is the inflated root
        // view's id.
        getChildFragmentManager().beginTransaction().replace(vista.getId(), youTubePlayerFragment).commit();

        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The radio is paused unless ADMenuSuperior.reproduciendo("") returns true.
        if (!ADMenuSuperior.reproduciendo(""))
            ADMenuSuperior.pausarRadio();

        if (ADMenuSuperior.miniTvActiva())
            ADMenuSuperior.ocultarMiniTV();
        ADMenuCompartir.ocultar();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // The flag is the player's wasRestored value. Only a fresh player loads and plays the
        // video; a restored one keeps its existing state.
        if (!b) {
            youTubePlayer.loadVideo(URLVIDEO);
            // Full screen is turned off and its button hidden, so orientation changes go through
            // onConfigurationChanged instead.
            youTubePlayer.setFullscreen(false);
            youTubePlayer.setShowFullscreenButton(false);
            youTubePlayer.play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait lets the sliding menu open by swiping from the margin. Landscape closes the
        // menu if it is showing and sets TOUCHMODE_NONE so swipes cannot open it over the video.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ADMenuCompartir.ocultar();
            ADMenuSuperior.mostrar();
            ((ADMainActivity) getActivity()).getSlideMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ADMenuSuperior.ocultar();
            ADMenuCompartir.ocultar();
            if (((ADMainActivity) getActivity()).getSlideMenu().isMenuShowing())
                ((ADMainActivity) getActivity()).getSlideMenu().toggle();
            ((ADMainActivity) getActivity()).getSlideMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }
}
