/*
 * Shows a tablet "about" screen where a radio group picks among privacy, legal and about pages
 * shown in a WebView. onCreateView inflates the views and starts downloading a JSON document.
 * onADDownloadThreadFinished parses it into _fuentes, keeps its text for onSaveInstanceState, and
 * checks the privacy option. That check fires onCheckedChanged, which looks up the chosen page's
 * URL, reports the view to ComScore, tracks an event and loads the URL. On recreation, onCreate
 * restores _fuentes from the saved bundle so selections can work before a new download finishes.
 */
package com.lanvatix.tableta.fragmento;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ADFragmentAcercadeTableta extends ADFragmentTableta implements
		RadioGroup.OnCheckedChangeListener, ADDownloadThread.OnADDownloadThreadFinished
{
	private ADMainMenuParentItem _item;
	private RadioGroup _grupoAcerca;
	private RadioButton _opcPrivacidad;
	private RadioButton _opcLegal;
	private RadioButton _opcAcerca;
	private JSONObject _fuentes;
	private Typeface _fuente;
	private WebView _wv;
	private String _jsonObject;
	/**
	 * Stays true until the first privacy selection, so the automatic check after the download is
	 * not tracked as a user event.
	 */
	private boolean _inicio=true;
	private String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Restores the page URLs saved under "json"; a parse error is only logged, leaving
		// _fuentes null until the download finishes.
		if (savedInstanceState != null && savedInstanceState.getString("json") != null)
		{
			try
			{
				_fuentes = new JSONObject(savedInstanceState.getString("json"));
			}
			catch (JSONException e)
			{

				e.printStackTrace();
			}

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// _jsonObject is set only after a download parses, so before then a null string is stored
		// and onCreate skips restoring it.
		outState.putString("json", _jsonObject);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View principal = inflater.inflate(
				R.layout.admilenio_acercade_fragment_tableta, container, false);

		Bundle datos = this.getArguments();
		if (datos != null)
		{
			_item = (ADMainMenuParentItem) datos.getParcelable("item");
		}
		_context = inflater.getContext();
		// The font is loaded from assets once per fragment instance and reused when the view is
		// recreated.
		if (_fuente == null)
			_fuente = Typeface.createFromAsset(container.getContext()
					.getAssets(), "fonts/AMPLIT02.OTF");
		TextView tvHead = (TextView) principal
				.findViewById(R.id.personalizahead);
		_grupoAcerca = (RadioGroup) principal.findViewById(R.id.grupoAcerca);
		_grupoAcerca.setOnCheckedChangeListener(this);
		_opcPrivacidad = (RadioButton) principal.findViewById(R.id.opcPrivacidad);
		_opcLegal = (RadioButton) principal.findViewById(R.id.opcLegal);
		_opcAcerca = (RadioButton) principal.findViewById(R.id.opcAcerca);
		
		_wv = (WebView) principal.findViewById(R.id.wvAcercade);
		tvHead.setTypeface(_fuente);
		_opcAcerca.setTypeface(_fuente);
		_opcLegal.setTypeface(_fuente);
		_opcPrivacidad.setTypeface(_fuente);

		// The fragment is the download's callback, so the result arrives in
		// onADDownloadThreadFinished.
		ADDownloadThread descarga = new ADDownloadThread(this);
		try {
			descarga.execute(new URI[]{new URI("http://servicios2.diario.example/mobile/json_acerca.php")});
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		TextView version = (TextView) principal.findViewById(R.id.txtVersion);
		try
		{
			// The version text appends the installed package's versionName; if the package can't
			// be found, the text is cleared instead.
			version.setText("Diario para Android v"
					+ inflater
							.getContext()
							.getPackageManager()
							.getPackageInfo(
									inflater.getContext().getPackageName(), 0).versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			version.setText("");
			e.printStackTrace();
		}

		// The menu is configured only on a fresh creation, not when the view is rebuilt from saved
		// state.
		if (savedInstanceState == null)
		{
			((ADMainActivityTableta) this.getActivity())
					.setConfigMenu(_item);
		}
		return principal;

	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		
		Log.e("acerca de-->","diario");

		String tag = "";

		// Selections made before the JSON is available are ignored, so no URL is loaded and
		// nothing is tracked.
		if (_fuentes == null)
			return;

		// Only privacy skips its event, and only the first time; legal and acerca are tracked on
		// every selection.
		if(checkedId == _opcPrivacidad.getId())
		{
			// A missing key yields an empty URL, which is still passed to loadUrl.
			url = _fuentes.optString("privacidad","");
			tag = "menumimilenio.portada.acercadeestaapp.privacidad";
			if(!_inicio){
				ADTracker.marcarEvento("milenio_acerca_de", "privacidad", null, -1);
			}else{
				_inicio=false;
			}
		}
		else if(checkedId == _opcLegal.getId())
		{
			url = _fuentes.optString("legal", "");
			tag = "menumimilenio.portada.acercadeestaapp.legal";
			ADTracker.marcarEvento("milenio_acerca_de", "legal", null, -1);
		}
		else if(checkedId == _opcAcerca.getId())
		{
			url = _fuentes.optString("acerca", "");
			tag = "menumimilenio.portada.acercadeestaapp.acerca";
			ADTracker.marcarEvento("milenio_acerca_de", "acerca", null, -1);
		}

		// The ComScore "name" label is overwritten with this option's tag before logging. If
		// checkedId matches no option, tag stays empty and url keeps its previous value.
		ComScore.etiquetasBase.put("name", tag);
		ComScore.logView();

		_wv.loadUrl(url);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onADDownloadThreadFinished(String res)
	{

		if (res != null)
		{
			try
			{
				_fuentes = new JSONObject(res);
				_jsonObject = _fuentes.toString();
				// Checking privacy fires onCheckedChanged, which loads the first page into the
				// WebView.
				_grupoAcerca.check(_opcPrivacidad.getId());
			}
			catch (JSONException e)
			{

				// A parse failure leaves any earlier _fuentes and the WebView unchanged.
				e.printStackTrace();
			}
		}

	}

}
