/*
 * Plays one YouTube video, whose identifier arrives as the "iden" argument. onCreateView puts a
 * child YouTubePlayerSupportFragment into the inflated layout and starts its asynchronous
 * initialization with this fragment as listener. onInitializationSuccess loads, configures and
 * plays the video. onResume lets the screen rotate and quiets other media. onConfigurationChanged
 * then switches the app chrome: the menus stay visible in portrait and are hidden in landscape.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class ADFragmentVideoYoutube extends ADFragment implements YouTubePlayer.OnInitializedListener{
    /**
     * Stays null when there are no arguments; it is handed unchanged to loadVideo.
     */
    private String URLVIDEO;
    /**
     * Set only through setOnTipoMenuSuperior; until then null is what reaches setTitulo.
     */
    private ADMenuSuperiorTipo _tipo;

    
    @Override
	public void onCreate(Bundle saveInstance) {
    	super.onCreate(saveInstance);
    	Bundle bundle = getArguments();
		if (bundle != null) {
			URLVIDEO = bundle.getString("iden");
		}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Sensor orientation lets the device rotate, and each rotation reaches
    	// onConfigurationChanged.
    	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	// The radio is paused only when reproduciendo("") returns false.
    	if (!ADMenuSuperior.reproduciendo("")) {
			ADMenuSuperior.pausarRadio();
		}
        if(ADMenuSuperior.miniTvActiva())
        	ADMenuSuperior.ocultarMiniTV();
        ADMenuCompartir.ocultar();
        ADMenuSuperior.setTitulo("",_tipo);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.adnoticia_detalle_youtube, container, false);
		YouTubePlayerSupportFragment youTubePlayerFragment = new YouTubePlayerSupportFragment();
		// The key comes from a string resource, and the result arrives later through one of the
		// two listener callbacks.
		youTubePlayerFragment.initialize(getActivity().getResources().getString(R.string.api_key), this);
		// The player takes the place of the root layout's own id in the child fragment manager, so
		// it lives and dies with this fragment.
		getChildFragmentManager().beginTransaction().replace(vista.getId(), youTubePlayerFragment).commit();
		return vista;
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider arg0,
			YouTubeInitializationResult arg1) {
		
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider arg0, YouTubePlayer youTubePlayer, boolean arg2) {
		// arg2 is the player's wasRestored flag. The video is loaded only for a fresh player, so a
		// restored one keeps its current playback.
		if (!arg2) {
			youTubePlayer.loadVideo(URLVIDEO);
			// The player's own fullscreen is switched off and its button hidden; landscape is
			// handled by onConfigurationChanged instead.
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
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ADMenuCompartir.ocultar();
			ADMenuSuperior.setTitulo("",_tipo);
			ADMenuSuperior.mostrar();
			// touch mode 0: slide only from the margin
			((ADMainActivity)getActivity()).getSlideMenu().setTouchModeAbove(0);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ADMenuSuperior.ocultar();
			ADMenuCompartir.ocultar();
			if (((ADMainActivity)getActivity()).getSlideMenu().isMenuShowing())
				((ADMainActivity)getActivity()).getSlideMenu().toggle();
			// touch mode 2: sliding disabled
			((ADMainActivity)getActivity()).getSlideMenu().setTouchModeAbove(2);
		}
	}
	
	
	public void setOnTipoMenuSuperior(ADMenuSuperiorTipo tipo){
		_tipo=tipo;
	}
}
