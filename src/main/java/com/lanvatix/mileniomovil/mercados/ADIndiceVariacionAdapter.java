/*
 * Builds and refreshes the view for one ADIndiceVariacion. The layout is inflated and its text
 * views are looked up only on the first getView call. Each later call reuses them and only
 * rewrites the texts from the data object, so values set on the data after the first call show up
 * on the next getView.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvidex.Milenio.R;

public class ADIndiceVariacionAdapter {

	private Context                 mContext;
	private ADIndiceVariacion       mData;

	private View                    mView;
	private boolean                 mIpc;

	private TextView                _indice;
	private TextView                _variacionUnitaria;
	private TextView                _variacionPorcentual;

	private TextView                _maxDia;
	private TextView                _minDia;
	private TextView                _max12Meses;
	private TextView                _min12Meses;
	private TextView                _variacionAnual;

	/**
	 * When ipc is true the data must be an ADIndiceVariacionIPC, because getView casts it to read
	 * the extra IPC fields.
	 */
	public ADIndiceVariacionAdapter(Context ctx, ADIndiceVariacion indice, boolean ipc){
		mContext = ctx;
		mData = indice;
		mIpc = ipc;
	}

	public View getView(){
		if (mView == null){
			if (mIpc){
				mView = View.inflate(mContext, R.layout.admilenio_mercados_indice_bolsas_ipc, null);
				_maxDia = (TextView)mView.findViewById(R.id.maximoDia);
				_minDia = (TextView)mView.findViewById(R.id.minimoDia);
				_max12Meses = (TextView)mView.findViewById(R.id.maximo12Meses);
				_min12Meses = (TextView)mView.findViewById(R.id.minimo12Meses);
				_variacionAnual = (TextView)mView.findViewById(R.id.variacionAnual);
			}else{
				mView = View.inflate(mContext, R.layout.admilenio_mercados_indice_bolsas, null);		
			}
			_indice = (TextView)mView.findViewById(R.id.indice);
			_variacionUnitaria = (TextView)mView.findViewById(R.id.variacionUnitaria);
			_variacionPorcentual = (TextView)mView.findViewById(R.id.variacionPorcentual);
		}

		_indice.setText(mData.precioActual());
		_variacionUnitaria.setText(mData.variacionUnitaria());
		_variacionPorcentual.setText(mData.variacionPorcentual());
		// Only the percentage change takes the sign-based color; the other texts keep the layout's
		// colors.
		_variacionPorcentual.setTextColor(mData.color());

		// The five extra views exist only in the IPC layout, so this branch must follow the same
		// flag that chose the layout.
		if(mIpc){
			ADIndiceVariacionIPC mIndice = (ADIndiceVariacionIPC)mData;
			_maxDia.setText(mIndice.maximoDia());
			_minDia.setText(mIndice.minimoDia());
			_max12Meses.setText(mIndice.maximo12Meses());
			_min12Meses.setText(mIndice.minimo12Meses());
			_variacionAnual.setText(mIndice.variacionAnual());
		}


		return mView;
	}
}
