/*
 * Builds the detail screen for one on-demand program from the _noticia held by ADFragmentDetalle.
 * onCreate takes the activity as the click listener. onCreateView fills a non-clickable list
 * header from the program and backs the list with its videos, and onResume sets the top bar title.
 * When _noticia is not an ADNoticiaMilenioVideoDemanda, the header keeps its layout texts and the
 * list stays empty.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionVideoDestacadoAdapter;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioVideoDemanda;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * Detalle de un programa de video en demanda (ADNoticiaMilenioVideoDemanda): un encabezado con
 * título, resumen e imagen y, debajo, la lista de sus videos (las relacionadas que trajo la
 * descarga de la lista de reproducción). Tocar un video lo abre como video de Brightcove a través
 * del ADListenerNoticiaClicked de la actividad.
 */
public class ADFragmentDetalleADVideoEnDemanda extends ADFragmentDetalle {

	private ListView _lista;

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		// La actividad debe implementar ADListenerNoticiaClicked.
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the headlines layout, which supplies the section title and the ListView.
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment, container, false);

		TextView txtHeader = (TextView) vista.findViewById(R.id.txtTituloSecEd);
		_lista = (ListView) vista.findViewById(R.id.listaNoticias);

		// Inflated against vista only to resolve layout attributes (attachToRoot is false). Its
		// params are then replaced with AbsListView ones, the type a ListView header needs.
		View header = inflater.inflate(R.layout.admilenio_video_en_demanda_header_tableta, vista, false);
		// Click and focus are turned off so the header does not act as a selectable row.
		header.setClickable(false);
		header.setFocusable(false);
		header.setOnClickListener(null);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		TextView txtTitulo = (TextView) header.findViewById(R.id.mileniotv_endemanda_titulo);
		TextView txtResumen = (TextView) header.findViewById(R.id.mileniotv_endemanda_abstract);
		ImageView imgThumbnail = (ImageView) header.findViewById(R.id.mileniotv_endemanda_foto);

		txtHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLIT02());

		// Starts empty so the adapter always gets a list, even with no program or no related
		// videos.
		LinkedList<ADNoticia> videos = new LinkedList<ADNoticia>();
		if (_noticia instanceof ADNoticiaMilenioVideoDemanda) {
			ADNoticiaMilenioVideoDemanda programa = (ADNoticiaMilenioVideoDemanda) _noticia;
			txtHeader.setText(programa.titulo());
			txtTitulo.setText(programa.titulo());
			txtResumen.setText(programa.resumen());
			// The image loads asynchronously; without a thumbnail the ImageView keeps the image
			// from its layout.
			if (programa.thumbnail() != null)
				ImageLoader.getInstance().displayImage(programa.thumbnail().urlThumbnail(), imgThumbnail);
			if (programa.relacionadas() != null)
				videos.addAll(programa.relacionadas());
		}

		// El encabezado se agrega antes que el adapter.
		_lista.addHeaderView(header, null, false);
		// With one header added, list position 0 is the header, while the adapter's own positions
		// still start at the first video.
		_lista.setAdapter(new ADColeccionVideoDestacadoAdapter(videos, _onADNoticiaClickedListener, null));

		return vista;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume rather than once, so the title comes back whenever this screen
		// returns to the front.
		ADMenuSuperior.setTitulo("MILENIO TV", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
	}
}
