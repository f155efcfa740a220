/*
 * Feeds a right-hand expandable menu whose groups are ADMainMenuParentItem entries and whose
 * children come from each group's items() list. Group rows show a red header with title and
 * optional icon only when vigente() is true; other groups render with that header hidden. Both
 * fonts load from assets on first use and are cached for later rows, and each row's view carries
 * its menu item as its tag. Ids are plain positions, so hasStableIds reports false.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADTipoIconoMenu;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADExpandibleMenuAdapterDerechoTableta extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    /**
     * Child rows use _fuente and group rows use _fuenteParent; each is created once and then
     * reused.
     */
    private Typeface _fuente, _fuenteParent;

    LinkedList<ADMainMenuParentItem> _parentItem;
   
    public ADExpandibleMenuAdapterDerechoTableta(LinkedList<ADMainMenuParentItem> lista) {
        this._parentItem = lista;
    }
     
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
         
    @Override
    public int getGroupCount() {
        return (_parentItem != null && _parentItem.size() > 0)? _parentItem.size():0;
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null or empty items() list has no children. Unlike getGroupCount, this
        // assumes _parentItem is non-null, which holds whenever a group position exists.
        return (_parentItem.get(groupPosition).items() != null && _parentItem.get(groupPosition).items().size() > 0)?_parentItem.get(groupPosition).items().size():0;
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return _parentItem.get(groupPosition);
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _parentItem.get(groupPosition).items().get(childPosition);
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
       
    	if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.layout_menu_derecho, null);

    	LinearLayout contRojo = (LinearLayout) convertView.findViewById(R.id.cont_rojo);
    	// Hidden first on every bind, so a recycled row from a vigente group does not show its
    	// header for a group that isn't.
    	contRojo.setVisibility(View.GONE);
  
    	this._fuenteParent = (this._fuenteParent == null)?Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF"):_fuenteParent;
       
        
       if(_parentItem.get(groupPosition).vigente()){
    	   contRojo.setVisibility(View.VISIBLE);
    	   ImageView icnMenu = (ImageView) convertView.findViewById(R.id.icn_menu_rojo);
    	   TextView txtTitulo = (TextView) convertView.findViewById(R.id.txt_menu_titulo_rojo);
    	   ADTipoIconoMenu icono = this._parentItem.get(groupPosition).tipoIcono();

    	   // The icon shows unless the type is ADTipoIconoSinIcono, and an ADTipoIconoCustom icon
    	   // is also hidden when urlIcono() is null or empty. Setting VISIBLE first restores a
    	   // view hidden on an earlier bind.
    	   if(icono != ADTipoIconoMenu.ADTipoIconoSinIcono){
    		   icnMenu.setVisibility(View.VISIBLE);
    		   if(icono == ADTipoIconoMenu.ADTipoIconoCustom){
    			   if(this._parentItem.get(groupPosition).urlIcono() == null || this._parentItem.get(groupPosition).urlIcono().equals(""))
    				   icnMenu.setVisibility(View.GONE);
    		   }
    	   }
    	   else
    		   icnMenu.setVisibility(View.GONE);
    	   
           if (txtTitulo != null) {
               txtTitulo.setText(_parentItem.get(groupPosition).etiqueta());
               txtTitulo.setTypeface(_fuenteParent);
           }
       }
       
        convertView.setTag(_parentItem.get(groupPosition));
       
        return convertView;
    }
 
    
  
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	 if (convertView == null)
             convertView = View.inflate(parent.getContext(), R.layout.layout_submenu_inferior_derecho, null);
    	       
    	 	this._fuente = (this._fuente == null)?Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUB.OTF"):_fuente;
    	 	TextView txtListChild = (TextView) convertView.findViewById(R.id.txt_menu_titulo);
    	 	
    	 	// The label comes from get_listaItems() while the tag and child count use items(); the
    	 	// label is upper-cased before display.
    	 	txtListChild.setText(_parentItem.get(groupPosition).get_listaItems().get(childPosition).etiqueta().toUpperCase());
    	 	txtListChild.setTypeface(_fuente);
    	 	convertView.setTag(_parentItem.get(groupPosition).items().get(childPosition));
    	 
 
        return convertView;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which lets the list deliver child clicks.
        return true;
    }
 
}
