/*
 * Fragment that plays a fixed live stream and shows a logo, a live label block and a play icon
 * over it while nothing plays. onCreateView chooses the player view by API level and shows or
 * hides that overlay from the restored playing flag. onResume starts playback at once when the
 * isPlantillaVivo argument is true, and wires the play icon to reproducirTv. The video view
 * reports play state back through onDrawMilenioLogoTv, which toggles the overlay. onPause and
 * onDestroy copy the view's playing state into _isPlaying for onSaveInstanceState.
 */
package com.lanvatix.tableta.widgets;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.utilis.ADCustomMediaController;
import com.lanvatix.tableta.utilis.ADVideoViewFullScreen;
import com.calvidex.Milenio.R;

/**
 * Plays the live stream. It uses a video view on API levels above 10, and otherwise a WebView
 * page. _isPlaying holds whether playback was running, not whether it was paused.
 */
public class ADFragmentMilenioTVVivo extends Fragment implements ADCustomMediaController.OnDrawLogoMilenio {

    /**
     * Only one of _vista_rep and _vista_flash is assigned in onCreateView and the other stays
     * null, so reproducirTv and the lifecycle methods null-check them.
     */
    private ADVideoViewFullScreen _vista_rep;
    private boolean _isPlaying;
    /**
     * Read from the arguments; getBoolean gives false when the key is absent, and playback then
     * waits for a tap.
     */
    private boolean _isPlantillaVivo;
    private ImageView _imgMilenio;
    private  Typeface  fuente;
    private LinearLayout _contenedorImagenEnVivo;
    private WebView _vista_flash;
    private ImageView imgPlay;
    private String[] googleAds = new String[] {"http://pubads.g.doubleclick.net/gampad/ads?sz=400x300&iu=YOUR_AD_UNIT_ID&ciu_szs=&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&m_ast=vast&url=[referrer_url]&correlator=[timestamp]"};



    /**
     * The framework recreates fragments through this public no-argument constructor, so settings
     * reach a new instance only through arguments and saved state.
     */
    public ADFragmentMilenioTVVivo() {
        // Requiere constructor vacio
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _isPlantillaVivo = getArguments().getBoolean("isPlantillaVivo");
        }
        // Set only when restoring; on a fresh creation the flag stays false and the overlay is
        // shown.
        if(savedInstanceState != null){
            _isPlaying = savedInstanceState.getBoolean("isPause");
        }


	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPause",_isPlaying);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_video_en_vivo_player_tableta, container, false);
            _vista_rep = (ADVideoViewFullScreen) rootView.findViewById(R.id.video_view);
		    // Registers this fragment for onDrawMilenioLogoTv; the WebView path has no such
		    // callback.
		    _vista_rep.setListener(this);
		} else {
            rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_video_en_vivo_flash_tableta, container, false);
            _vista_flash = (WebView) rootView.findViewById(R.id.video_web_view);
		}

        if (fuente == null) {
            // Impostar la fuente
            fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }

        _imgMilenio = (ImageView) rootView.findViewById(R.id.imgMilenio);
        _contenedorImagenEnVivo = (LinearLayout) rootView.findViewById(R.id.contenedorImagenEnVivo);
        TextView txtEnVivo = (TextView) rootView.findViewById(R.id.txtTvVivo);
        imgPlay = (ImageView) rootView.findViewById(R.id.imgPlay);
        txtEnVivo.setTypeface(fuente);


        // A restored playing flag hides the overlay and starts the stream again through
        // reproducirTv.
        if (_isPlaying) {

            _imgMilenio.setVisibility(View.GONE);
            _contenedorImagenEnVivo.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            reproducirTv();

        } else {

            _imgMilenio.setVisibility(View.VISIBLE);
            _contenedorImagenEnVivo.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
        }
        txtEnVivo.setTypeface(fuente);
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();

        if (_isPlantillaVivo) {
		    reproducirTv();
		}

        // Set on every resume, where the new listener replaces the old one, so taps do not stack.
        // imgPlay is assigned in onCreateView, which runs before onResume.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reproducirTv();
            }
        });
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_vista_rep != null) {
            _vista_rep.hideController();
            _isPlaying = _vista_rep.isPlaying();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads the view's playing state as the fragment leaves the foreground;
        // onSaveInstanceState stores this value.
        if(_vista_rep != null){
            _vista_rep.hideController();
            _isPlaying = _vista_rep.isPlaying();
        }

        // The stop event is logged on every pause, whether or not anything was playing.
        ADTracker.marcarEvento("Milenio_TV", "Detener", "En_vivo", -1);
    }
	

	@Override
	public void onDrawMilenioLogoTv(boolean isPlaying) {
		// Called with the current playing state from the video view. Only the video path registers
		// this callback, so _vista_rep is non-null when the else branch hides its controller.
		_isPlaying = isPlaying;
		if (_isPlaying) {
			_imgMilenio.setVisibility(View.GONE);
			_contenedorImagenEnVivo.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
		} else {
            _imgMilenio.setVisibility(View.VISIBLE);
            _contenedorImagenEnVivo.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            _vista_rep.hideController();
		}
	}

	private void reproducirTv() {
		
		// Same API check as onCreateView, so the branch taken matches the view that exists.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			
			
			if (_vista_rep != null) {
				
				// The view is made visible, given the stream address, focused, handed to
				// ADMultimedia.asignaPlayer and only then started.
				_vista_rep.setVisibility(View.VISIBLE);
                _vista_rep.setVideoURI(Uri.parse("http://bcoveliveios-i.akamaihd.net/hls/live/201661/57828478001/milenio_center_512k@51752.m3u8"));
                _vista_rep.requestFocus();
                ADMultimedia.asignaPlayer(_vista_rep);
                _vista_rep.start();
            }
		} else {
			if (_vista_flash != null) {
				String userAgent = "Mozilla/5.0 (X11; Linux x86_64)"
						+ " AppleWebKit/534.36 (KHTML, like Gecko)"
						+ " Chrome/13.0.766.0 Safari/534.36";
				// The user agent string is applied before loadUrl, so the page request carries it.
				_vista_flash.getSettings().setUserAgentString(userAgent);
				_vista_flash.loadUrl("http://c.brightcove.com/services/viewer/federated_f9?&width=800&height=480&flashID=myExperience1389353763001&HTML5=true&bgcolor=%23000000&playerID=86401898001&playerKey=YOUR_PLAYER_KEY&isVid=true&isUI=true&dynamicStreaming=true&%40videoPlayer=1389353763001&autoStart=&debuggerID=&showNoContentMessage=&startTime=1336689172789");
			}

		}
        // Only the live label block is hidden here. The logo and play icon are left to
        // onDrawMilenioLogoTv, which the WebView path never receives, so on that path they stay
        // visible.
        _contenedorImagenEnVivo.setVisibility(View.GONE); 

		 // The play event is logged even when the needed view is null and nothing starts.
		 ADTracker.marcarEvento("Milenio_TV", "Reproducir", "En_vivo", -1);
	}
	

}
