/*
 * Renders comments as rows with author, date, text, reply count and like count, and nests each
 * comment's replies by creating a child adapter of the same class and inflating its rows straight
 * into the row's container. Tapping the reply count toggles the nested rows and records the state
 * on the comment through setEstado, so getView re-expands it on later redraws. Likes and replies
 * go to the shared OnADComentarioPublicarListener, which is passed down to every nested adapter.
 * Replying opens a dialog whose text is handed to the listener together with the comment being
 * answered.
 */
package com.lanvatix.tableta.gigya;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.calvidex.Milenio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class ADComentariosHijosAdapter extends BaseAdapter{
	
	private LinkedList<ADComentario> _lista;
	private Context _context;
	private Typeface _fuente;
	private Typeface _fuenteResumen;
	private Typeface _fuenteTitulo;
	private OnADComentarioPublicarListener _onADComentarioPublicarListener;
	
	
	/**
	 * The list is kept by reference, so agregaElemento adds to the caller's list.
	 */
	public ADComentariosHijosAdapter(LinkedList<ADComentario> lista,Context context,OnADComentarioPublicarListener onADComentarioPublicarListener){
		_onADComentarioPublicarListener=onADComentarioPublicarListener;
		_context=context;
		_lista=lista;		
	}
	@Override
	public int getCount() {
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on each call, so nested reply views
		// from another position are never carried over.
		convertView=View.inflate(parent.getContext(), R.layout.admilenio_comentarios_hijos_row_tableta,null);
		// Fonts are loaded from assets on the first row and reused for every later row.
		if(_fuente==null || _fuenteResumen==null || _fuenteTitulo==null){
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
			_fuenteResumen = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
			_fuenteTitulo = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}
		
		TextView txtNombre=(TextView)convertView.findViewById(R.id.txtNombre);
		TextView txtFecha=(TextView)convertView.findViewById(R.id.txtFecha);
		TextView txtComentario=(TextView)convertView.findViewById(R.id.txtComentario);
		TextView txtRespuestas=(TextView)convertView.findViewById(R.id.txtRespuestas);
		TextView txtMegusta=(TextView)convertView.findViewById(R.id.txtMeGusta);
		TextView txtResponder=(TextView)convertView.findViewById(R.id.txtResponder);
		final LinearLayout contRespuestas=(LinearLayout)convertView.findViewById(R.id.contRespuestas);		
		
		
		txtNombre.setTypeface(_fuenteResumen);
		txtFecha.setTypeface(_fuente);
		txtComentario.setTypeface(_fuenteResumen);
		txtRespuestas.setTypeface(_fuenteTitulo);
		txtMegusta.setTypeface(_fuenteTitulo);
		txtResponder.setTypeface(_fuenteTitulo);
		
		// Clears the container before it is refilled below if the comment is expanded.
		contRespuestas.removeAllViewsInLayout();
		
		// The comment is stored as the view's tag so each click handler reads it back from the
		// clicked view.
		txtRespuestas.setTag(_lista.get(position));
		txtRespuestas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presionaMostrar(((ADComentario)v.getTag()),contRespuestas);
			}
		});
        txtMegusta.setTag(_lista.get(position));
		txtMegusta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enviarMeGusta(((ADComentario)v.getTag()));
			}
		});
		
		txtResponder.setTag(_lista.get(position));
		txtResponder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enviarResponder(((ADComentario)v.getTag()));
			}
		});
		
		// Comments deeper than level 3 get no reply button, e.g. nivel 4 hides it, which caps the
		// thread depth.
		if(_lista.get(position).nivel()>3){
			txtResponder.setVisibility(View.GONE);
		}
		
		txtNombre.setText(_lista.get(position).usuario().nombre());	
		
		// The timestamp is read as milliseconds since the epoch, as Date(long) expects.
		Date fecha = new Date(_lista.get(position).timestamp());
		SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyy HH:mm");
		txtFecha.setText(date.format(fecha));
		
		txtComentario.setText(_lista.get(position).textoComentario());
		
		// With no replies the label is blank, so there is nothing visible to tap for expanding.
		if(_lista.get(position).respuestas()!=null && _lista.get(position).respuestas().size()>0){
			txtRespuestas.setText("RESPUESTAS ("+String.valueOf(_lista.get(position).respuestas().size())+")");			
		}else{
			txtRespuestas.setText("");
		}
		
		// Only set when there are votes; otherwise the layout's own text stays.
		if(_lista.get(position).totalVotos()>0){
			txtMegusta.setText("ME GUSTA ("+String.valueOf(_lista.get(position).totalVotos())+")");
		}
		
		// Restores the expanded or collapsed state saved on the comment.
		if(_lista.get(position).mostrando()){
			mostrarRespuestas(_lista.get(position),contRespuestas);
		}else{
			ocultarRespuestas(contRespuestas);
		}

		return convertView;
	}
	public void agregaElemento(ADComentario c){
		_lista.add(c);
		notifyDataSetChanged();
	}
	/**
	 * Toggles the nested rows and saves the new state on the comment so redraws keep it.
	 */
	private void presionaMostrar(ADComentario c,LinearLayout contRespuestas){		
		if(c.mostrando()){
			ocultarRespuestas(contRespuestas);
			c.setEstado(false);
		}else{
			mostrarRespuestas(c,contRespuestas);
			c.setEstado(true);
		}
	}
	
	private void enviarMeGusta(ADComentario c){
		_onADComentarioPublicarListener.enviarMeGusta(c);
	}	
	/**
	 * Builds a child adapter for the replies and calls its getView for each one, adding the rows
	 * directly to the container instead of using a list view. Nesting recurses because each child
	 * row expands its own replies that are marked as showing. A row with a parent is detached
	 * first, since Android's addView rejects a view that already has one.
	 */
	private void mostrarRespuestas(ADComentario comentario,LinearLayout view){
		if(comentario.respuestas()!=null && comentario.respuestas().size()>0){
			ADComentariosHijosAdapter adapter= new ADComentariosHijosAdapter(comentario.respuestas(), _context, _onADComentarioPublicarListener);
			View vista;
			for(int i=0;i<adapter.getCount();i++){
				vista=adapter.getView(i, null,view);
				if(vista!=null){
					if(vista.getParent()!=null){
						((LinearLayout)vista.getParent()).removeView(vista);
					}
					view.setVisibility(View.VISIBLE);
					view.addView(vista,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));					
				}
			}
		}		
	}
	/**
	 * Removes the nested rows but leaves the container's visibility unchanged.
	 */
	private void ocultarRespuestas(LinearLayout view){
		if(view!=null){
			view.removeAllViews();
		}
	}
	/**
	 * Opens a dialog built from the header layout. On send it hides the keyboard, clears the
	 * field, passes the text and the answered comment to the listener, and dismisses the dialog.
	 * Empty text is passed on as is.
	 */
	private void enviarResponder(final ADComentario c){
		final Dialog dialog = new Dialog(_context);
		final ADComentario mComentario=c;
		
		dialog.setTitle("Responder...");
		dialog.setContentView(View.inflate(_context,R.layout.admilenio_comentarios_header_tableta,null),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
        final EditText txtComentario=(EditText)dialog.findViewById(R.id.txtComentario);
        Button btnEnviar=(Button)dialog.findViewById(R.id.btnEnviar);     
        
        btnEnviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(txtComentario.getWindowToken(), 0);
				
			    String texto=txtComentario.getText().toString();
			    txtComentario.setText("");
			    _onADComentarioPublicarListener.enviarComentario(texto,mComentario);
			    dialog.dismiss();
			}
		});
        dialog.show();
	}
}
