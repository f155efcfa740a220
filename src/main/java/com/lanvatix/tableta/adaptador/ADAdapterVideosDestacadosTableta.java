/*
 * Adapts a list of featured videos for a list view, each row showing a title, tag, summary and a
 * thumbnail fetched through Universal Image Loader. The list and the listeners are supplied
 * through setters after construction, so setLista must be called before the list is shown for any
 * rows to appear. Each row carries its item as the view tag, and a tap passes that item to the
 * OnADChangeVideo listener when one is set.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADChangeVideo;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideo;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADAdapterVideosDestacadosTableta extends BaseAdapter implements View.OnClickListener {

	/**
	 * Declared as Object, but getView casts every element to ADNoticiaMilenioVideo, so only that
	 * type may be placed here.
	 */
	private LinkedList<Object> _listaVideo = new LinkedList<Object>();
	private Typeface _fuente;
	private Typeface _fuentedos;
	private OnADChangeFragment _listener;
	private OnADChangeVideo _listenerVideo;

	public ADAdapterVideosDestacadosTableta() {
	}

	public void setLista(LinkedList<Object> lista) {
		this._listaVideo = lista;
	}

	public void setListener(OnADChangeFragment listener) {
		_listener = listener;

	}

	public void set_ListenerVideo(OnADChangeVideo listenerVideo) {
		_listenerVideo = listenerVideo;
	}

	@Override
	public int getCount() {
		if (_listaVideo != null && _listaVideo.size() > 0)
			return _listaVideo.size();
		else
			return 0;

	}

	@Override
	public Object getItem(int position) {
		return _listaVideo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.adcolecciontplsnoticias_noticia_milenio_tableta,
					null);
		}
		// Both typefaces are created together on the first bind; checking _fuente alone is enough
		// because they are only ever set as a pair.
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
			_fuentedos = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}

		TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
		TextView txtSeccion = (TextView) convertView.findViewById(R.id.txtSeccion);
		TextView txtResumen = (TextView) convertView.findViewById(R.id.txtResumen);
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);

		txtTitulo.setTypeface(_fuente);
		txtSeccion.setTypeface(_fuente);
		txtResumen.setTypeface(_fuentedos);

		txtTitulo.setText(((ADNoticiaMilenioVideo) _listaVideo.get(position)).titulo());
		txtSeccion.setText(((ADNoticiaMilenioVideo) _listaVideo.get(position)).get_tagVideo());

		// A summary that is null or the literal text null shows as empty; clearing it also matters
		// because a recycled row still holds the previous row's text.
		if (((ADNoticiaMilenioVideo) _listaVideo.get(position)).resumen() != null
				&& !((ADNoticiaMilenioVideo) _listaVideo.get(position)).resumen().equals("null")) {
			txtResumen.setText(((ADNoticiaMilenioVideo) _listaVideo.get(position)).resumen());
		} else {
			txtResumen.setText("");
		}

		// The shared ImageLoader instance loads the thumbnail URL into this row's ImageView.
		ImageLoader.getInstance().displayImage(
				((ADNoticiaMilenioVideo) _listaVideo.get(position)).thumbnail().urlThumbnail(), thumbnail);

		// The item itself becomes the tag, so onClick can hand it over without knowing the row
		// position.
		convertView.setTag(_listaVideo.get(position));
		convertView.setOnClickListener(this);

		return convertView;

	}

	@Override
	public void onClick(View v) {

		// With no video listener set, a tap does nothing.
		if (_listenerVideo != null) {
			_listenerVideo.onChangeVideoFragment(v.getTag());
		}

	}
}
