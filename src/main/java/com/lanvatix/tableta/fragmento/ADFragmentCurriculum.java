/*
 * Shows five curriculum section labels; tapping one sends that label's text and a fixed percentage
 * string to the host through ListenerADPantallaChange.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.calvidex.Milenio.R;

public class ADFragmentCurriculum extends Fragment implements OnClickListener {

	private ListenerADPantallaChange _listenerMenuSelect;


	private TextView _contOtrosEstudios;

	private TextView _contTrayectoriaLaboral;

	private TextView _contFormacionAcademica;

	private TextView _contEmpleoDeseado;

	private TextView _contDatosPersonales;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.ad_fragment_bolsatrabajo_curriculum, container, false);


		// The context the layout was inflated with must implement ListenerADPantallaChange or this
		// cast throws ClassCastException.
		this._listenerMenuSelect = (ListenerADPantallaChange)
				rootView.getContext();
		this._contOtrosEstudios = (TextView) rootView
				.findViewById(R.id.txtOtrosEstudios);
		this._contTrayectoriaLaboral = (TextView) rootView
				.findViewById(R.id.txtTrayectoriaLaboral);
		this._contFormacionAcademica = (TextView) rootView
				.findViewById(R.id.txtFormacionAcademica);
		this._contEmpleoDeseado = (TextView) rootView
				.findViewById(R.id.txtEmpleoDeseado);
		this._contDatosPersonales = (TextView) rootView
				.findViewById(R.id.txtDatosPersonales);

		_contOtrosEstudios.setOnClickListener(this);
		_contTrayectoriaLaboral.setOnClickListener(this);
		_contFormacionAcademica.setOnClickListener(this);
		_contEmpleoDeseado.setOnClickListener(this);
		_contDatosPersonales.setOnClickListener(this);

		return rootView;
	}


	@Override
	public void onClick(View v) {
		// Stays empty if the clicked view matches none of the five labels.
		String porcentage = "";

		// Views are matched by identity against the fields bound in onCreateView, so only these
		// five labels produce a percentage.
		if (v == _contDatosPersonales) {
			porcentage = "0%";
		}else if (v == _contEmpleoDeseado) {
			porcentage = "30%";
		}else if (v == _contFormacionAcademica) {
			porcentage = "40%";
		}else if (v == _contTrayectoriaLaboral) {
			porcentage = "50%";
		}else if (v == _contOtrosEstudios) {
			porcentage = "80%";
		}

		// Needs both non-null label text and a listener; for example, tapping the
		// academic-training label sends its text with "40%", and tapping the personal-data label
		// sends "0%".
		if (((TextView)v).getText() != null && _listenerMenuSelect != null)
			_listenerMenuSelect.onChangeMenuPrincipal((String)
					((TextView)v).getText(), porcentage);

	}


}
