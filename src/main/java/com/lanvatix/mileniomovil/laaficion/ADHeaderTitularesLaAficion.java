/*
 * Header for the headlines: a ViewPager of notes, with a title line and a page indicator below it.
 * Page changes update the indicator image and show the selected note's title, storing the note as
 * the title view's tag. A click starts downloading the tagged note behind a progress dialog. The
 * result goes to the listener set through setOnADNoticiaFinishedListener, and then the dialog is
 * dismissed.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADHeaderTitularesLaAficion implements ViewPager.OnPageChangeListener, View.OnClickListener, ADListenerNoticiaFinished{

	

	//Variables y Constantes

	ADListenerNoticiaFinished _onADNoticiaFinishedListener;
	private TextView _txtTitulo;
	private ProgressDialog _pd;
	private ImageView _imgControl;
	private ADTitularesLaAficionPagerAdapter _adapter;
	private LinkedList<ADNoticiaMilenio> _notas;
	
	//Constructores
	
	public ADHeaderTitularesLaAficion(LinkedList<ADNoticiaMilenio> notas){
		
		_notas = notas;
		_adapter = new ADTitularesLaAficionPagerAdapter(_notas);
	}
	
	//Metodos
	
	public void setOnADNoticiaFinishedListener(ADListenerNoticiaFinished listener){
		
		_onADNoticiaFinishedListener = listener;
	}
	
	/**
	 * Builds a new header view on each call and rebinds the title and indicator fields to it; the
	 * list must hold at least one note, since the first one is shown at once.
	 */
	public View obtenerVista(Context context){

		View vista = View.inflate(context, R.layout.admilenio_laaficion_titulares_header, null);

		ViewPager pagerTitulares = (ViewPager) vista.findViewById(R.id.adViewPagerPager);
		pagerTitulares.setOnPageChangeListener(this);
		pagerTitulares.setAdapter(_adapter);

		_txtTitulo = (TextView) vista.findViewById(R.id.txtTituloLaAficion);
		_imgControl = (ImageView) vista.findViewById(R.id.imgControl);
		
		_txtTitulo.setText(_notas.get(0).titulo());
		_txtTitulo.setTag(_notas.get(0));
		
		return vista;
	}
	
	//Metodos implementados

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {

		int resId = 0;

		// Only three indicator images exist: positions 0, 1 and 2 each get their own, and any
		// later position shows the first.
		switch (position) {

		case 0:
			resId = R.drawable.admilenio_laaficion_titulares_pagecontrol_1;
			break;
		case 1:
			resId = R.drawable.admilenio_laaficion_titulares_pagecontrol_2;
			break;
		case 2:
			resId = R.drawable.admilenio_laaficion_titulares_pagecontrol_3;
			break;
		default:
			resId = R.drawable.admilenio_laaficion_titulares_pagecontrol_1;
			break;
		}

		if(_imgControl != null)
			_imgControl.setImageResource(resId);
		
		if(_txtTitulo != null){
			
			_txtTitulo.setText(_notas.get(position).titulo());
			_txtTitulo.setTag(_notas.get(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		
		// The progress dialog is created once, on the first click, and reused afterwards.
		if(_pd == null){
			
			_pd = new ADCustomProgressDialog(v.getContext());
			_pd.setTitle(v.getContext().getResources().getString(R.string.progress_dialog_titulo));
			_pd.setMessage(v.getContext().getResources().getString(R.string.progress_dialog_mensaje));
		}
		
		// The clicked view's tag must be an ADNoticiaMilenio, as the title view's tag is; the
		// download reports back to this header.
		_pd.show();
		((ADNoticiaMilenio)v.getTag()).descargaNoticia(this);	
	}

	@Override
	public void onADNoticiaFinishedSucces(Object obj) {

		// The outside listener is called before the dialog is dismissed and must be set before any
		// download ends.
		_onADNoticiaFinishedListener.onADNoticiaFinishedSucces(obj);
		_pd.dismiss();
	}

	@Override
	public void onADNoticiaFinishedFailed() {

		_onADNoticiaFinishedListener.onADNoticiaFinishedFailed();
		_pd.dismiss();
	}
	
	public void actualizaDatos(LinkedList<ADNoticiaMilenio> nLista){
		
		_notas = nLista;
		// The title is not refreshed here; it changes on the next page selection.
		_adapter.actualizaLista(_notas);
	}
	
	public void setOnClickListener(View.OnClickListener listener){
		
		_adapter.setOnClickListener(listener);
	}
}
