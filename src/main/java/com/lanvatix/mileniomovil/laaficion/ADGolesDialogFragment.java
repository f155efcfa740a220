/*
 * Dialog that lists goles items and reports which row was tapped. onCreate reads the "iden" string
 * and the "lista" parcelable list from its arguments and picks an adapter. onCreateView binds that
 * adapter to the list, and onStart sizes the window. A tap forwards the row position to the
 * listener set through setListenerGolesItemSelected, then closes the dialog. Arguments must be set
 * before onCreate, because the adapter is built only there.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvatix.mileniomovil.adapters.ADGolesEquiposDialogBaseAdapter;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDialogItemSelected;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ADGolesDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	

	//Variables y constantes


	private LinkedList<ADGolesItem> _lista;
	private String _identifier;
	private ADGolesDialogBaseAdapter _adapter;
	private ADListenerGolesDialogItemSelected _onADGolesDialogItemSelected;

	//MEtodos

	public void setListenerGolesItemSelected(ADListenerGolesDialogItemSelected listener){
		_onADGolesDialogItemSelected = listener;
	}

	//Metodos Override

	@Override
	public void onCreate(Bundle saveinstance){
		super.onCreate(saveinstance);

		Bundle bundle = getArguments();
		if(bundle!=null){

				_identifier = bundle.getString("iden");
				ArrayList<ADGolesItem> temp = bundle.getParcelableArrayList("lista");

				if(temp != null){

					_lista = new LinkedList<ADGolesItem>(temp);
					// Needs "iden" whenever "lista" is present: "porequipo" selects the team
					// adapter, and any other value selects the default one with the "FECHA" rows.
					construirMenu();
				}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.admilenio_laaficion_goles_dialog_layout, container);

		ListView lista = (ListView) v.findViewById(R.id.listaItems);
		lista.setOnItemClickListener(this);
		// With no "lista" argument the adapter stays null and the list shows nothing.
		lista.setAdapter(_adapter);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	
		return v;
	}
	
	@Override
	public void onStart(){
	    super.onStart();

	    if(getDialog() == null){
	    	
	    	return;
	    }
	    
	    int w = 400;
	    int h = 400;

	    // Fixed 400 by 400 size in pixels, applied each time the dialog starts.
	    getDialog().getWindow().setLayout(w,h);	  
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Without a listener the tap only closes the dialog. It gets the row position, not the item.
		if(_onADGolesDialogItemSelected != null){
			_onADGolesDialogItemSelected.onItemSelect(position);
		}
		
		if(getDialog()!=null){
        	
        	getDialog().dismiss();
        }
	}
	
	//Metodos privados

		private void construirMenu(){

			if(_identifier.equals("porequipo")){

				_adapter = new ADGolesEquiposDialogBaseAdapter(_lista);
			}else{

				_adapter = new ADGolesDialogBaseAdapter(_lista);
			}
		}
}
