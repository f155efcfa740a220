package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

import java.util.HashMap;

/**
 * Proporciona al usuario la habilidad de seleccionar si 
 * quiere ver los fondos con mayor alza o con mayor baja
 */
public class ADFondosMercados  implements RadioGroup.OnCheckedChangeListener, ADCustomTableControllerFondos.OnADCustomTableControllerFondosFinishedListener{
	
	//Donde se mostrará la información
	private Context _ctx;
	
	//Los contnedores de Radiobuttons y filas de alza/baja en la UI
	private RadioGroup _fondosGroup;
	private LinearLayout _contenido;
	private LinearLayout _frame;
	
	
	//Los botones de la UI
	private RadioButton _alza;
	private RadioButton _baja;
	
	//El id del radioButton utlizado de la última vez para 
	//definir el comportamiento cuando se regrese al fragment
	private int _actual;
	
	//Los fondos (mayor alza y mayor baja)
	private HashMap<String, ADCustomTableControllerFondos> _fondos;
	
	//Listener del usuario cuando se ha terminado
	//una toda la UI de los fondos
	private OnADViewReady _onADViewReady;
	
	/**
	 * Constructor
	 * @param ctx
	 *           : La actividad donde es mostrado la UI del indicador
	 */
	public ADFondosMercados(Context ctx){
		
		_ctx = ctx;
		// One controller is cached per tag. It is created on the first selection and reused when
		// the user switches back.
		_fondos	= new HashMap<String, ADCustomTableControllerFondos>();
		// The views are built here, so they exist before mostrarFondos or any check change.
		buildUI();
	}
	
	/*************************************************************************************
	 * 							Cargar los fondos
	 ************************************************************************************/
	/**
	 * Para agregar un listener 
	 * @param listener
	 */
	public void setOnADViewReady(OnADViewReady listener){
		_onADViewReady = listener;
	}
	/**
	 * Se crea toda la UI para mostrar los fondos mayor baja y mayor alza
	 */
	private void buildUI() {
		
		//Se crea el _frame es un LinearLayout que servirá de contenedor de alza/baja
		_frame	= new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		//Se crea el _fondosGroup que es el radiogroup y que determinará si 
		//muestra los fondos de alza o los fondos de baja
		_fondosGroup =  (RadioGroup) View.inflate(_ctx,R.layout.admilenio_radiogroup_tableta,null);
		// This object receives check changes, so every check() call, including the one in
		// mostrarFondos, passes through onCheckedChanged.
		_fondosGroup.setOnCheckedChangeListener(this);
		
		//Se creaan los radiobuttons para seleccionar si se ve
		//mayor alza o mayor baja
		_alza	= (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		// Both buttons come from the same layout and are told apart only by getId(). Their tags
		// carry the key given to ADCustomTableControllerFondos and used in _fondos.
		_baja	= (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		
		_alza.setText("Alza");
		_baja.setText("Baja");
		
		//Se les define su variabkle de dirección que usará
		//para cargar la información
		_alza.setTag("fondosalza");
		_baja.setTag("fondosbaja");
		
		
		//Se agregan al contenedor de los RadioButtons
		_fondosGroup.addView(_alza);
		// _actual is read from _alza only after both buttons join the group, because RadioGroup
		// gives an id to a child added without one.
		_fondosGroup.addView(_baja);
		
		//Se crea el contenido en donde se mostrarán los resultados
		_contenido	= new LinearLayout(_ctx);
		_contenido.setOrientation(LinearLayout.VERTICAL);
		
		//Por default se toma el de alza
		_actual	= _alza.getId();
	}
	
	/**
	 * On the first call nothing is checked, so check(_actual) selects Alza and onCheckedChanged
	 * creates and shows its table. Later calls with that button still checked show the cached
	 * controller directly.
	 */
	public void mostrarFondos(){
	
		//Si el radiobutton seleccionado es el actual, se muestra el fondo ya creado
		if(_actual == _fondosGroup.getCheckedRadioButtonId()){
			
			String tag = "fondosalza";
			
			//Por default el valor es de alza
			
			//Si el usuario seleccionó Mayor alza
			if(_alza.getId() == _actual){
				tag	= (String) _alza.getTag();
				_actual	= _alza.getId();
			}
			//Si el usuario seleccionó Mayor Baja
			else if(_baja.getId() == _actual){			
				tag	= (String) _baja.getTag();
				_actual	= _baja.getId();
			}
			
			// The key is already in _fondos here, because onCheckedChanged ran when this button
			// became checked.
			_fondos.get(tag).mostrar();
		}
		//Si no, se selecciona el radio button de la última vez
		//que se seleccionó
		else	
			_fondosGroup.check(_actual);
		
	}

	/**
	 * Cada vez que se seleccione un radiobutton se creará o mostrará el 
	 * movimiento seleccionado por el usuario (mayor alza o mayor baja)
	 * */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		//Nos hace falta la dirección del json del movimiento seleccionado
		//por eso el tag
		String tag	= "";
		
		//Si el usuario seleccionó mayor alza:
		//SE almacena el rbutton que fue seleccionado
		//por el usuario en la última click para regresar a esa selección
		//cuando se regrese al fragment y se recupera la dirección de los datos
		if(checkedId == _alza.getId()){
			tag	= (String) _alza.getTag();
			_actual  = _alza.getId();
		}
		//Si el usuario seleccionó mayor baja:
		//SE almacena el rbutton que fue seleccionado
		//por el usuario en la última click para regresar a esa selección
		//cuando se regrese al fragment y se recupera la dirección de los datos
		else if(checkedId == _baja.getId()){
			tag	= (String) _baja.getTag();
			_actual  = _baja.getId();
		}
		
		//Si no existe el movimiento alza/baja seleccioando por el usario
		//lo creamos
		if(!_fondos.containsKey(tag)){
			// A controller is created only when its tag is absent. Switching back reuses the
			// existing instance instead of building a new one.
			ADCustomTableControllerFondos crtFondos = new ADCustomTableControllerFondos(_ctx, tag, this);
			_fondos.put(tag, crtFondos);
		}
		
		//Mostramos el moviento seleccionado por el usuario
		_fondos.get(tag).mostrar();

	}
	/**
	 * Cuando la información del movimiento seleccionado por
	 * el usuario ha sido descargada
	 */
	@Override
	public void onADCustomTableControllerFondosFinishedListener(View vista) {
		
		// Both containers are emptied first because _fondosGroup and _contenido are re-added on
		// every call, and a view that already has a parent cannot be added again.
		_frame.removeAllViewsInLayout();
		_contenido.removeAllViewsInLayout();
		_contenido.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The order of these calls sets the layout: the radio group on top, the table below.
		_frame.addView(_fondosGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.addView(_contenido, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// _onADViewReady must be set before the first download finishes.
		_onADViewReady.onAdViewReady(_frame);
		
	}
}
