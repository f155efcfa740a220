/*
 * Binds an ADIndiceVariacion to a tablet view. The layout is inflated once and its text views are
 * looked up and kept. Each getView call writes the current values into them and returns the same
 * view. With the ipc flag set, it uses the IPC layout and also fills the five extra IPC fields.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvidex.Milenio.R;

public class ADIndiceVariacionAdapter{
	
	private ADIndiceVariacion mData;
	private Context mContext;
	private View mView;
	private boolean mIpc;
	
	
	private TextView _indice;
	private TextView _variacionUnitaria;
	private TextView _variacionPorcentual;
	
	
	private TextView _maxDia;
	private TextView _minDia;
	private TextView _max12Meses;
	private TextView _min12Meses;
	private TextView _variacionAnual;
	
	public ADIndiceVariacionAdapter(Context ctx, ADIndiceVariacion indice, boolean ipc){
		mContext = ctx;
		mData = indice;
		// When ipc is true, getView casts the data to ADIndiceVariacionIPC, so the flag must only
		// be set for that type.
		mIpc = ipc;
	}
	

	public View getView(){
		if(mView == null){
			//crear la vista con la ui pertinente
			if(mIpc){
				mView = View.inflate(mContext, R.layout.admilenio_mercados_indice_bolsas_ipc_tableta, null);
				_maxDia = (TextView) mView.findViewById(R.id.maximoDia);
				_minDia = (TextView) mView.findViewById(R.id.minimoDia);
				_max12Meses = (TextView) mView.findViewById(R.id.maximo12Meses);
				_min12Meses = (TextView) mView.findViewById(R.id.minimo12Meses);
				_variacionAnual = (TextView) mView.findViewById(R.id.variacionAnual);
			}else{
				mView = View.inflate(mContext, R.layout.admilenio_mercados_indice_bolsas_tableta, null);
			}
			//obtener las referencias comunes
			_indice = (TextView) mView.findViewById(R.id.indice);
			_variacionUnitaria = (TextView) mView.findViewById(R.id.variacionUnitaria);
			_variacionPorcentual = (TextView) mView.findViewById(R.id.variacionPorcentual);

		}


		//llenar la vista con los datos
		_indice.setText(mData.precioActual());
		_variacionUnitaria.setText(mData.variacionUnitaria());
		_variacionPorcentual.setText(mData.variacionPorcentual());
		// Only the percentage change takes the sign color.
		_variacionPorcentual.setTextColor(mData.color());

		if(mIpc){
			ADIndiceVariacionIPC mIndice = (ADIndiceVariacionIPC) mData;
			_maxDia.setText(mIndice.maximoDia());
			_minDia.setText(mIndice.minimoDia());
			_max12Meses.setText(mIndice.maximo12Meses());
			_min12Meses.setText(mIndice.minimo12Meses());
			_variacionAnual.setText(mIndice.variacionAnual());
			
		}

		//retornar la vista
		return mView;
	}


}
