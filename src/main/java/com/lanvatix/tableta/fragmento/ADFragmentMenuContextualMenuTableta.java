/*
 * Builds one radio button for each entry of a parcelable menu item's contextual submenu. A click
 * on a button loads a news collection for that entry and shows it in a child fragment. The item
 * comes from saved state in onCreate, but fragment arguments override it whenever they are
 * present. The first button is checked and clicked programmatically, so the first entry loads
 * without a tap. A covering frame with a progress animation is shown during each load and hidden
 * on success or error.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADModeloTPLNoticias;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentMenuContextualMenuTableta extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener{

	private ADMainMenuParentItem _itemMain;
	
	private LinkedList<ADMainMenuParentItem> _listaMenu=new LinkedList<ADMainMenuParentItem>(); 
	private RadioGroup _radioGroupDinamic;
	private RadioButton radioButton;
	private Typeface _fuente;
	private ADFragmentMenuLateralTableta.ADMenuComunication _listener;
	private FrameLayout _frameFragment;
	private FrameLayout _contAll;
	private ImageView _imagenAnimacion;
	
	private LinkedList<RadioButton> listaRadios;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null){
			_itemMain= savedInstanceState.getParcelable("item");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.admilenio_layout_menu_expandible_contextual_tableta, container, false);
		
		if (getArguments() != null) {
			// Arguments take precedence over the item restored in onCreate.
			_itemMain=getArguments().getParcelable("item");
		}
		
		// The font is loaded once per fragment instance and kept when the view is recreated.
		if(_fuente==null){
			_fuente=Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/AMPLITUM.OTF");
		}
		
		_listener=(ADFragmentMenuLateralTableta.ADMenuComunication)inflater.getContext();
		
		
		_radioGroupDinamic=(RadioGroup)rootView.findViewById(R.id.radioGroupLocales);
		
		_frameFragment=(FrameLayout)rootView.findViewById(R.id.frameFragment);
		_contAll=(FrameLayout)rootView.findViewById(R.id.contenedorTodo);
		
		
		TextView encabezado=(TextView)rootView.findViewById(R.id.encabezado);
		
		if(_itemMain!=null){
			listaRadios=new LinkedList<RadioButton>();
			_listaMenu=_itemMain.get_contextual().get_listaMenu();
			// The buttons follow the order of the contextual menu list, one per entry.
			for(int i=0;i<_listaMenu.size();i++){
				radioButton=new RadioButton(rootView.getContext());
				radioButton.setOnClickListener(this);
				radioButton.setText(_listaMenu.get(i).etiqueta().toUpperCase());
				radioButton.setTextColor(getResources().getColor(R.color.gris_fondo_menu));
				radioButton.setBackgroundResource(R.drawable.selected_radio_detalle_milenio);
				radioButton.setPadding(30, 0, 30, 0);
				radioButton.setButtonDrawable(null);
				radioButton.setTypeface(_fuente);
				radioButton.setTextSize(20);
				
				// The id comes from the entry's hashCode, giving each button an id within the
				// RadioGroup.
				radioButton.setId(_listaMenu.get(i).hashCode());
				RadioGroup.LayoutParams layoutParamsRadio=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT,1);
				
				_radioGroupDinamic.addView(radioButton, layoutParamsRadio);
				// The tag carries the menu entry, and onClick reads it back to decide what to
				// load.
				radioButton.setTag(_listaMenu.get(i));
				radioButton.setOnClickListener(this);
				
				
				listaRadios.add(radioButton);
				
			}
			
			// This programmatic click fires onClick; it works here because _contAll and
			// _frameFragment are already assigned above.
			if(!listaRadios.isEmpty()){
				listaRadios.getFirst().setChecked(true);
				listaRadios.getFirst().callOnClick();
			}
		}
		
		encabezado.setTypeface(_fuente);
		
		// The animation image is looked up inside the overlay container, so it is shown and hidden
		// together with that overlay.
		_imagenAnimacion=(ImageView)_contAll.findViewById(R.id.imagenAnimacion);
		_imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
		AnimationDrawable animation=(AnimationDrawable)_imagenAnimacion.getBackground();

		// The animation is started once and keeps running while the overlay visibility is toggled.
		if(animation!=null){
			animation.start();
		}
		
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the item lets onCreate restore it when the fragment is recreated without
		// arguments.
		outState.putParcelable("item", _itemMain);
	}

	@Override
	public void onClick(View buttonView) {
		// The overlay shows on every click. A successful transaction or coleccionError hides it.
		_contAll.setVisibility(View.VISIBLE);
		ADMainMenuParentItem itemNvelTwo=(ADMainMenuParentItem)buttonView.getTag();
		ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(itemNvelTwo, new ADColecionTPLNoticias.ADColeccionInterface() {
			
			@Override
			public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
					
					Fragment fragment=null;
					Bundle bundle=new Bundle();
					
					// An ATiempo collection opens ADFragmentMenuContextualTableta, and every other
					// type opens the radio fragment. Both receive the collection under the key
					// "coleccion".
					if(coleccion.get_item().get_tipoClase()==ADTipoNoticia.ADTipoNoticiaATiempo){
						fragment = new ADFragmentMenuContextualTableta();
					}else{
						fragment = new ADFragmentMenuLateralDerechoRadios();
					}
					
					bundle.putParcelable("coleccion", coleccion);

					
					fragment.setArguments(bundle);
					
			                try {
			                	// Each replacement is pushed onto the child back stack under
			                	// "contextual". If the commit throws, the exception is printed and
			                	// the overlay stays visible.
			                	getChildFragmentManager().beginTransaction().replace(_frameFragment.getId(), fragment).addToBackStack("contextual").commit();
			                	_contAll.setVisibility(View.GONE);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
					
					
			}
			
			@Override
			public void coleccionError() {
				Log.e("Milenio", "esto regresando los toques ......coleccionError");	
				_contAll.setVisibility(View.GONE);
			}
		});
		
	}

	/**
	 * No work is done here; loading is driven only by the buttons' onClick.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	};
}
