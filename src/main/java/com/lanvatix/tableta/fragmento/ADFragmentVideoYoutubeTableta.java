/*
 * Plays a YouTube video inside a child YouTubePlayerSupportFragment, with a close button. The
 * video id is taken from the arguments in onCreateView. The player is then initialised with the
 * api_key string resource and this fragment as listener, and onInitializationSuccess loads and
 * plays that id. The host activity must implement CerrarFragmentoDetalle for the close button to
 * work.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.calvidex.Milenio.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class ADFragmentVideoYoutubeTableta extends Fragment implements
		YouTubePlayer.OnInitializedListener {

	private YouTubePlayerSupportFragment youTubePlayerFragment;
	/**
	 * Holds the id handed to loadVideo, not a full address.
	 */
	private String URLVIDEO;
	private ADNoticiaMilenio _noticia;
	private ADNoticiaTPLMilenio _media;
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.admilenio_youtube_detalle_tableta, container, false);
		
		_cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) rootView.getContext();
		
		Bundle bundle = getArguments();
		if (bundle != null){
			Parcelable parcelable = bundle.getParcelable("noticia");
			String idVideo = bundle.getString("idVideo");
			// "idVideo" is read first, but a non-null "noticia" overrides it: videoId() for an
			// ADNoticiaTPLMilenio and idNoticia() for any other type. With no "noticia" the
			// instanceof test fails, the else branch gets null, and the idVideo value stays.
			if (idVideo != null) {
				URLVIDEO = idVideo;
			}
			if (parcelable instanceof ADNoticiaTPLMilenio) {
				_media = (ADNoticiaTPLMilenio) bundle.getParcelable("noticia");
				if (_media != null) {
					URLVIDEO = _media.videoId();
				}
			} else {
				_noticia = (ADNoticiaMilenio) bundle.getParcelable("noticia");
				if (_noticia != null) {
					URLVIDEO = _noticia.idNoticia();
				}
			}
		}

		FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.contenedorID);
		ImageView cerrarFrag = (ImageView) rootView.findViewById(R.id.cerrarFragment);
		
		// A new player fragment is created and initialised on each view creation and placed into
		// the container through the child fragment manager, so it lives and dies with this
		// fragment.
		youTubePlayerFragment = new YouTubePlayerSupportFragment();
		youTubePlayerFragment
				.initialize(
						getActivity().getResources().getString(R.string.api_key),
						this);
		
		getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), youTubePlayerFragment).commit();
		
		cerrarFrag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_cerrar != null){
					_cerrar.cerrarFragment();
				}
			}
		});
		return rootView;
	}

	@Override
	public void onInitializationFailure(
			com.google.android.youtube.player.YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {

	}

	@Override
	public void onInitializationSuccess(
			com.google.android.youtube.player.YouTubePlayer.Provider provider,
			YouTubePlayer youTubePlayer, boolean wasRestored) {
		// When the player has restored its own state it keeps the video it had; only a fresh
		// player loads and starts URLVIDEO.
		if (wasRestored == false) {
			youTubePlayer.loadVideo(URLVIDEO);
			youTubePlayer.setFullscreenControlFlags(8);
			youTubePlayer.play();
		}
	}

}
