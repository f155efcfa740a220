/*
 * Drives an expandable contextual menu. Each group is an ADMainMenuParentItem drawn as a separator
 * row, and each child is one of its items, drawn with an uppercase label and an icon. Counts,
 * groups and children are read straight from the list given to the constructor. Both fonts are
 * loaded in getGroupView, and getChildView only uses the title font, so a group row has to be
 * drawn before any child gets a real typeface. The adapter also serves as the child-click
 * listener: it shades the clicked row's container and leaves the click unconsumed.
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
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADContextualMenuListAdapterPoligrafoTableta extends BaseExpandableListAdapter  implements  ExpandableListView.OnChildClickListener {

	private LinkedList<ADMainMenuParentItem> _parentItem;
	private Typeface _fuente;
	private Typeface _fuenteTitulo;
	
	public ADContextualMenuListAdapterPoligrafoTableta(LinkedList<ADMainMenuParentItem> lista)
	{
		_parentItem = lista;
	}
	
	@Override
	public int getGroupCount() {
		// A null list and an empty list both give 0 groups.
		return _parentItem!=null && _parentItem.size() >0  ? _parentItem.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose items list is null or empty has no children and cannot expand to show any.
		return _parentItem.get(groupPosition).items()!=null && _parentItem.get(groupPosition).items().size() > 0 ? 
					_parentItem.get(groupPosition).items().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return  _parentItem.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return _parentItem.get(groupPosition).items().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, and hasStableIds returns false, so the list does not rely on ids
		// surviving data changes.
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
	public View getGroupView(int position, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if(convertView == null)
		{
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_mainmenu_item_child_poligrafo_tableta, null);
			
		}
		
		// If either font is missing, both are loaded again, so they are always set together.
		if(_fuente == null || _fuenteTitulo == null)
		{
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/AMPLITUM.OTF");
			_fuenteTitulo = Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/AMPLIT01.OTF");
		}			
		
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.contenedorSeparador);
		TextView txtTituloSeperador = (TextView)convertView.findViewById(R.id.txt_menu_separador);
		
		txtTituloSeperador.setTypeface(_fuenteTitulo);	
		
		// For a null entry the label is left alone, so a recycled row keeps its previous text, and
		// the tag set below is null.
		if(_parentItem.get(position)!=null)
		{
			// Only entries with an empty url get their label written. Other rows get an empty label.
			if(_parentItem.get(position).url().equals(""))
			{
				txtTituloSeperador.setText(_parentItem.get(position).etiqueta());						
			}
			else
			{
				txtTituloSeperador.setText("");
			}
		}
			
		convertView.setTag(_parentItem.get(position));
		// Removes any click listener left on a recycled group row.
		convertView.setOnClickListener(null);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			convertView = View.inflate(parent.getContext(), R.layout.layout_submenu_inferior_derecho, null);
			
		}
		
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.contenedorItem);		
		TextView txtTitulo  = (TextView)convertView.findViewById(R.id.txt_menu_titulo);		
		// Uses the title font, which stays null until getGroupView has loaded it.
		txtTitulo.setTypeface(_fuenteTitulo);		
		
		ImageView imgBtn = (ImageView)convertView.findViewById(R.id.btnIndicador);		
		// The label and icon come from get_listaItems(), while the tag comes from items(), both
		// read from the group at groupPosition.
		txtTitulo.setText(_parentItem.get(groupPosition).get_listaItems().get(childPosition).etiqueta().toUpperCase());		
		imgBtn.setImageResource(_parentItem.get(groupPosition).get_listaItems().get(childPosition).icnResource());
		convertView.setTag( _parentItem.get(groupPosition).items().get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView listado, View view, int groupPosition,
			int childPosition, long id) {
		View _view;
		// When no row view is passed, a newly inflated row stands in so the background can be set.
		if(view == null)
		{
		   _view = View.inflate(listado.getContext(), R.layout.layout_submenu_inferior_derecho, null);

		}
		else
		{
		 _view = view;
		}

		LinearLayout contenedorItem = (LinearLayout)_view.findViewById(R.id.contenedorItem);
		contenedorItem.setBackgroundResource(R.color.gris_fondo_menu);
	
		// Returning false marks the click as not handled, so the list goes on with its default
		// child-click behavior.
		return false;
	}

}
