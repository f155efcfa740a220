/*
 * A fragment that shows the side menu in an ExpandableListView and routes menu data to listeners.
 * When the view is created, the list from ADMenuManagerContent.verificar goes through
 * configuraItems, which hands each top-level item to the radio or digital listeners according to
 * its news type. Any list saved in the Bundle is then loaded into the adapter. onResume asks
 * ADMenuManagerContent for content with this fragment as the listener, and menuContentSucces
 * repeats the dispatch and refreshes the adapter. Group and child clicks pass the ADMainMenuItem
 * stored in the row's tag to the hosting activity, which must implement
 * ADListenerMenuLateralItemSelected or the casts throw.
 */
package com.lanvatix.mileniomovil.iMenu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.lanvatix.mileniomovil.adapters.ADMainMenuListAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Un fragmento que hace uso del componente de lista expandible
 */
public class ADMenuLateralFragment extends Fragment
implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener,
        ADMenuManagerContent.ADListenerMenuContent{

    private Context _context;
    private ExpandableListView _lista;
    private ADListenerMenuLateralItemSelected _onADMenuLateralItemSelected;
    private ADListenerRadioItems _radioItems;
    private ADListenerMilenioDigitalItems _digitalItems;
    /**
     * Filled with a copy of each list received in menuContentSucces.
     */
    private  LinkedList<ADMainMenuItem> _listiña;


    /**
     * When true, onResume makes ADMenuManagerContent update before it asks for content.
     */
    private boolean _forzarActualizar = false;
    private ADMainMenuListAdapter _adapter;

    public void setListenerItemsRadio(ADListenerRadioItems listenerItemsRadio) {
        _radioItems = listenerItemsRadio;
    }



    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        _context = this.getActivity();
        //Obtener la referencia de la clase que implementa la interface
        _onADMenuLateralItemSelected = (ADListenerMenuLateralItemSelected) getActivity();

        if (savedInstanceState != null){
            _forzarActualizar = savedInstanceState.getBoolean("actualizar", false);
            // Any restored state forces an update on resume, whatever value was saved under
            // "actualizar".
            _forzarActualizar = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflar el diseño del fragment
        View vista;
        FrameLayout framelayout = (FrameLayout) inflater.inflate(R.layout.admilenio_expandable_listview, container, false);
        vista = framelayout;

        //obtiene el listener de ítems.
        _digitalItems =  ADCatalogosMilenio.listenerItems();

        //Referencia al contexto para uso posterior.
        _context = inflater.getContext();
        //*******************************
        //  CONFIGURAR ITEMS SE TIENE POR PRECARGA EL ITEM PERO FALTA VERIFICAR QUE ESTÉ VIGENTE
        //*******************************
        //config items
        configuraItems(ADMenuManagerContent.verificar(_context));

        _onADMenuLateralItemSelected = (ADListenerMenuLateralItemSelected) inflater.getContext();

        //Encontrar el listview
        _lista = (ExpandableListView)vista.findViewById(R.id.list_expandable);
        //Crear adaptador
        _adapter = new ADMainMenuListAdapter();
        _lista.setOnGroupClickListener(this);
        _lista.setOnChildClickListener(this);
        _lista.setAdapter(_adapter);

        // Shows the saved list right away, before the content requested in onResume arrives.
        if (savedInstanceState != null){
            ArrayList<ADMainMenuItem> lista = savedInstanceState.getParcelableArrayList("lista");
            if (lista != null) {
                LinkedList<ADMainMenuItem> listaItems;
                listaItems =  new LinkedList<ADMainMenuItem>(lista);
                _adapter.actualiza( listaItems);
            }
        }


        return vista;

    }


    @Override
    public void onResume() {
        super.onResume();

        if (_forzarActualizar) {
            ADMenuManagerContent.forzarActualizar();
        }
        // The last argument is false. The only callback with a body here is menuContentSucces; the
        // error and single-item callbacks do nothing.
        ADMenuManagerContent.obtenerMenuContenido(_context, null, this, false);

    }

    /**
     * Dispatches each top-level item once by news type. Radio items go to the optional radio
     * listener and to the digital listener. Digital items go to the suplementos or general digital
     * callback depending on their identifier. ATiempo, Galeria and Firmas items pass their base
     * url from getUrlBase. Milenio items go to editions or sections, and Busqueda items pass the
     * whole item. Items of other types are not dispatched.
     */
    private  void configuraItems(LinkedList<ADMainMenuItem> lista) {

        boolean buscarMiniTV = false;
        if (Build.VERSION.SDK_INT <= 10) {
            buscarMiniTV = true;
        }
        if (lista != null) {

        for (int i=0; i< lista.size(); i++)
        {
            if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaRadio) {
                //manejar los errores provenientes del servicio.

                if (_radioItems != null) {
                    _radioItems.items(lista.get(i).json());
                }
                _digitalItems.itemsRadio(lista.get(i).items());
            } else if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaDigital) {
                // The "suplementos" check ignores case. The "Locales" and "Secciones" checks below
                // are case-sensitive.
                if (lista.get(i).identifier().toLowerCase().contains("suplementos")) {
                    _digitalItems.itemsDigitalSuplementos(lista.get(i).json());
                } else {
                    _digitalItems.itemsDigital(lista.get(i).json());
                }

            } else if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaATiempo) {
                _digitalItems.urlBaseMinuto(lista.get(i).getUrlBase());
                _digitalItems.itemsAlMinuto(lista.get(i).items());
            } else if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaGaleria) {
                _digitalItems.urlBaseFotos(lista.get(i).getUrlBase());
            } else if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaFirmas) {
                _digitalItems.urlBaseFirmas(lista.get(i).getUrlBase());
                _digitalItems.itemsFirmas(lista.get(i).items());
            } else if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaMilenio) {
                // Ediciones locales y secciones.
                if (lista.get(i).identifier().contains("Locales")) {
                    _digitalItems.itemsEdiciones(lista.get(i).items());
                } else if (lista.get(i).identifier().contains("Secciones")) {
                    _digitalItems.itemsSecciones(lista.get(i).items());
                }
            } else if (lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaBusqueda) {
                _digitalItems.itemsBusqueda(lista.get(i));
            }
            // Repeats the minitv expiry that ADMainMenuItem applies to children, here for
            // top-level items on API level 10 or lower.
            if (buscarMiniTV && lista.get(i).identifier().toLowerCase().contains("minitv")) {
                lista.get(i).caducar();
            }
        }
        }

    }

    /**
     Da seguimiento a la funcion onClick del listview,
     Notifica a la actividad correspondiente el item presionado, para que tome el control.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Returning false leaves the click unconsumed.
        _onADMenuLateralItemSelected.onMenuItemSelected(v.getTag());


        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, which stops the group from expanding.
        boolean res = true;
        boolean bloqueado = false;
        ADMainMenuItem item = (ADMainMenuItem) v.getTag();
        // The premium and job-board groups are locked while ADGigyaConexion reports no valid
        // session. In that case, the click is swallowed and nothing is opened.
        if ((item.identifier().equals("milenioPremium") && !ADGigyaConexion.sessionValida(parent.getContext())) ) {
            bloqueado = true;
        }
        if ((item.identifier().equals("milenioBolsaTrabajo") && !ADGigyaConexion.sessionValida(parent.getContext())) ) {
            bloqueado = true;
        }

        // sin sesión válida el grupo consume el clic y no se expande
        if (!bloqueado) {
            res = false;
            // A group that is not desplegable opens directly through the activity and does not
            // expand. A desplegable group returns false, so the list expands it.
            if (!item.desplegable())
            {
                //lo inicia ella misma
                _onADMenuLateralItemSelected.onMenuItemSelected(v.getTag());
                res = true;
            }
        }
        return res;
    }

    /**
     * Colapsa los grupos premium y bolsa de trabajo y refresca los items del menu.
     */
    public void actualizaVista()
    {
        if (_adapter != null) {
            int pos = _adapter.getGroupPos("milenioPremium");
            int pos2 = _adapter.getGroupPos("milenioBolsaTrabajo");
            // -1 is treated as the group not being present, in which case no collapse happens.
            if (pos > -1) {
                _lista.collapseGroup(pos);
            }
            if (pos2 > -1) {
                _lista.collapseGroup(pos2);
            }
            _adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {
        _listiña = new LinkedList<>();
        for (int i =0; i < lista.size(); i++) {
            _listiña.add(lista.get(i));
        }
        // Listeners are updated before the adapter shows the new list.
        configuraItems(lista);
       _adapter.actualiza(lista);
    }

    @Override
    public void menuContextError() {
    }

    @Override
    public void menuContentItem(Object obj) {
    }




    @Override
    public void onSaveInstanceState(Bundle out) {
        // Always true, so a recreated fragment forces an update on its next resume.
        out.putBoolean("actualizar", true);
        if (_adapter != null) {
            // putParcelableArrayList requires an ArrayList, so the adapter's list is copied. Each
            // item is then parceled with ADMainMenuItem.writeToParcel.
            LinkedList<ADMainMenuItem> items = _adapter.lista();
            ArrayList<ADMainMenuItem> lista = new ArrayList<ADMainMenuItem>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    lista.add(items.get(i));
                }
            }
            out.putParcelableArrayList("lista",lista);
        }

    }

}
