package com.lanvatix.mileniomovil.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;

/**
 * Base de los fragmentos del telefono. Marca las vistas en ComScore y Google al reanudarse,
 * guarda el identificador y el tag de ComScore, y crea el dialogo de progreso _pd.
 * onCreateView regresa null: cada subclase infla su vista.
 */
public class ADFragment extends Fragment {

	protected Context _context;
	protected ADCustomProgressDialog _pd;
	protected String _identifier;
	protected String COMSCORE_BASE_TAG = "";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The dialog belongs to the current activity, so it is rebuilt on every attach of the
		// retained instance.
		_context = context;
		_pd = new ADCustomProgressDialog(context);
		_pd.setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		if (savedInstanceState != null) {
			reestablecerEstado(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		marcarComscore();
		marcarGoogle();
	}

	protected void marcarComscore() {
		if (COMSCORE_BASE_TAG != null && !COMSCORE_BASE_TAG.equals("")) {
			ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG);
			ComScore.logView();
		}
	}

	protected void marcarGoogle() {
		if (_identifier != null) {
			ADTracker.marcarVista(getActivity(), _identifier);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle data) {
		super.onSaveInstanceState(data);
		guardarEstado(data);
	}

	protected void guardarEstado(Bundle datos) {
		datos.putString("comscoretag", COMSCORE_BASE_TAG);
		datos.putString("identifier", _identifier);
	}

	protected void reestablecerEstado(Bundle datos) {
		COMSCORE_BASE_TAG = datos.getString("comscoretag");
		_identifier = datos.getString("identifier");
	}

	public String identifier() {
		return _identifier;
	}

	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}
}
