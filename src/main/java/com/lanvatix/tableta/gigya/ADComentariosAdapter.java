/*
 * List adapter for a comment thread. Each row shows one top-level ADComentario with the author's
 * avatar and name, the date, the text and the reply and like counts, plus buttons that call back
 * into the OnADComentarioPublicarListener. A header view holds the box for a new top-level
 * comment, and a reply dialog holds the box for an answer to one comment. Both pass the text to
 * enviarComentario, the header with null and the dialog with the parent comment. Replies expand
 * inline by rendering rows from ADComentariosHijosAdapter into the row's container. The expanded
 * flag lives on each comment, so recycled rows redraw correctly.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class ADComentariosAdapter extends BaseAdapter {
	
	/**
	 * getView and the helpers read this list directly, addressing rows by position rather than
	 * through getItem.
	 */
	private LinkedList<ADComentario> _lista;
	private OnADComentarioPublicarListener _onADComentarioPublicarListener;
	private Typeface _fuente;
	private Typeface _fuenteResumen;
	private Typeface _fuenteTitulo;
	/**
	 * Taken from the parent in getView, so the reply dialog and the inline replies need getView to
	 * have run at least once.
	 */
	private Context _context;

	public ADComentariosAdapter(LinkedList<ADComentario> lista, String login, OnADComentarioPublicarListener listener){
		_lista = lista;
		_onADComentarioPublicarListener = listener;
		
	}

	public void setLista(LinkedList<ADComentario> lista) {
		_lista = lista;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows until setLista supplies one.
		return _lista != null? _lista.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public View getHeaderView(Context context){
		final Context mContext = context;
		View header = View.inflate(context, R.layout.admilenio_comentarios_header_tableta, null);
		
		final TextView txtNumComentarios = (TextView)header.findViewById(R.id.txtNumeroComentarios);
		final EditText txtComentario = (EditText)header.findViewById(R.id.txtComentario);
		Button btnEnviar = (Button)header.findViewById(R.id.btnEnviar);
		TextView tvDejaComentario = (TextView)header.findViewById(R.id.tvDejaComentario);
		
		btnEnviar.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The keyboard closes whether or not the comment can be sent.
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtComentario.getWindowToken(), 0);
				// The text is taken and cleared only with a valid session; the null parent marks
				// it as a new top-level comment.
				if(ADGigyaConexion.sessionValida(mContext)){
					String texto = txtComentario.getText().toString();
					txtComentario.setText("");
					_onADComentarioPublicarListener.enviarComentario(texto, null);
				}
				else
					Toast.makeText(mContext, "Para enviar tu comentario debes iniciar sesión.", Toast.LENGTH_SHORT).show();
				
			}
			
		});
		// The typefaces are shared with getView. This loads two of them if either is missing,
		// while getView loads a third font and reloads all three if any is missing.
		if(_fuenteResumen == null || _fuenteTitulo == null){
			_fuenteResumen = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUR.OTF");
			_fuenteTitulo = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLIT02.OTF");
		}
		btnEnviar.setTypeface(_fuenteTitulo);
		txtComentario.setTypeface(_fuenteResumen);
		txtNumComentarios.setTypeface(_fuenteTitulo);
		tvDejaComentario.setTypeface(_fuenteTitulo);
		return header;
	}
	public View getFooter(Context context){
		View footer = View.inflate(context, R.layout.admilenio_comentarios_footer_tableta, null);
		return footer;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stored on every call for the helpers that need a Context outside getView.
		_context = parent.getContext();
		if(convertView == null){// inflar el view
			convertView = View.inflate(parent.getContext() , R.layout.admilenio_comentarios_row_tableta, null);
		}
		
		if(_fuente == null || _fuenteResumen == null || _fuenteTitulo == null){
			_fuenteResumen = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
			_fuenteTitulo = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}

		ImageView imgAvatar = (ImageView)convertView.findViewById(R.id.img_avatar);
		TextView txtNombre = (TextView)convertView.findViewById(R.id.txtNombre);
		TextView txtFecha = (TextView)convertView.findViewById(R.id.txtFecha);
		TextView txtComentario = (TextView)convertView.findViewById(R.id.txtComentario);
		TextView txtRespuestas = (TextView)convertView.findViewById(R.id.txtRespuestas);
		TextView txtMegusta = (TextView)convertView.findViewById(R.id.txtMeGusta);
		TextView txtResponder = (TextView)convertView.findViewById(R.id.txtResponder);
		
		final LinearLayout contRespuestas = (LinearLayout)convertView.findViewById(R.id.contRespuestas);
		// A recycled row may still hold reply views from another comment, so the container is
		// emptied before it is refilled below.
		contRespuestas.removeAllViewsInLayout();
		
		ImageLoader.getInstance().displayImage(_lista.get(position).usuario().urlFoto(), imgAvatar);
		
		// Tags carry the comment for this position, so a recycled row's listeners act on the
		// comment it now shows rather than the one it was built for.
		txtRespuestas.setTag(_lista.get(position));
		txtRespuestas.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				presionaMostrar(((ADComentario)v.getTag()),contRespuestas);
			}	
		});
		txtMegusta.setTag(_lista.get(position));
		txtMegusta.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				enviarMeGusta(((ADComentario)v.getTag()));

			}	
			
		});
		
		txtResponder.setTag(_lista.get(position));
		txtResponder.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				enviarResponder(((ADComentario)v.getTag()));
			}	
			
		});

		txtNombre.setText(_lista.get(position).usuario().nombre());
		// The timestamp is read as milliseconds since the epoch.
		Date fecha = new Date(_lista.get(position).timestamp());
		SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyy HH:mm");
		txtFecha.setText(date.format(fecha));
		txtComentario.setText(_lista.get(position).textoComentario());
		
		// Reply label example: three replies give "RESPUESTAS (3)", and no replies give an empty
		// label.
		if(_lista.get(position).respuestas() != null && _lista.get(position).respuestas().size() > 0)
			txtRespuestas.setText("RESPUESTAS ("+String.valueOf(_lista.get(position).respuestas().size())+")");
		else
			txtRespuestas.setText("");
		if(_lista.get(position).totalVotos() > 0)
			txtMegusta.setText("ME GUSTA ("+String.valueOf(_lista.get(position).totalVotos())+")");
		else
			txtMegusta.setText("ME GUSTA");

		// The comment's own flag decides whether replies are redrawn, so an expanded row stays
		// expanded through scrolling and row reuse.
		if(_lista.get(position).mostrando())
			mostrarRespuestas(_lista.get(position), contRespuestas);
		else
			ocultarRespuestas(contRespuestas);
		
		txtComentario.setTypeface(_fuenteResumen);
		txtRespuestas.setTypeface(_fuenteTitulo);
		txtResponder.setTypeface(_fuenteTitulo);
		txtMegusta.setTypeface(_fuenteTitulo);
		txtFecha.setTypeface(_fuenteTitulo);
		txtNombre.setTypeface(_fuente);
		return convertView;
	}

	public void agregaElemento(ADComentario comentario) {
		_lista.add(comentario);
		notifyDataSetChanged();
	}
	
	/**
	 * Toggles the replies in the given container and stores the new state on the comment so
	 * getView can restore it later.
	 */
	private void presionaMostrar(ADComentario comentario, LinearLayout contenedor){
		if(comentario.mostrando()){
			ocultarRespuestas(contenedor);
			comentario.setEstado(false);
		}
		else{
			mostrarRespuestas( comentario,contenedor);
			comentario.setEstado(true);
		}
	}
	
	private void enviarMeGusta(ADComentario comentario){
		_onADComentarioPublicarListener.enviarMeGusta(comentario);
	}
	
	private void mostrarRespuestas( ADComentario comentario, LinearLayout contenedor){
		// Child rows are built with no convertView, so each call inflates new views. A row that
		// already has a parent is detached first, because a view can have only one parent. The
		// container becomes visible only when at least one row is added.
		if(comentario.respuestas() != null && comentario.respuestas().size() > 0){
			ADComentariosHijosAdapter adapter = new ADComentariosHijosAdapter(comentario.respuestas(), _context, _onADComentarioPublicarListener)	;
			View vista;
			for(int indice=0; indice < adapter.getCount();indice++){
				vista = adapter.getView(indice, null, contenedor);
				if(vista != null){
					if(vista.getParent()!=null)
						((LinearLayout)vista.getParent()).removeView(vista);
					contenedor.setVisibility(View.VISIBLE);
					contenedor.addView(vista,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT)) ;
				}
			}		
		}
	}
	
	private void ocultarRespuestas(LinearLayout contenedor){
		// Removes the rows but leaves the container's visibility as it was.
		if(contenedor != null)
			contenedor.removeAllViews();
	}

	private void enviarResponder(final ADComentario comentario) {
		final Dialog dialog = new Dialog(_context);
		dialog.setTitle("Responder...");
		// Reuses the header layout as the reply form, 1200 pixels wide.
		dialog.setContentView(View.inflate(_context, R.layout.admilenio_comentarios_header_tableta, null), new ViewGroup.LayoutParams(1200, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		TextView tvDejaComentario = (TextView)dialog.findViewById(R.id.tvDejaComentario);
		final EditText txtComentario = (EditText)dialog.findViewById(R.id.txtComentario);
		Button btnEnviar = (Button)dialog.findViewById(R.id.btnEnviar);

		tvDejaComentario.setTypeface(_fuenteTitulo);
		btnEnviar.setTypeface(_fuenteTitulo);
		txtComentario.setTypeface(_fuente);
		
		btnEnviar.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager)_context.getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtComentario.getWindowToken(), 0);
				// Same flow as the header, but the parent comment is passed so the text goes out
				// as a reply. The dialog closes whether or not the reply was sent.
				if(ADGigyaConexion.sessionValida(v.getContext())){
					String texto = txtComentario.getText().toString();
					txtComentario.setText("");
					
					_onADComentarioPublicarListener.enviarComentario(texto, comentario);
				}
				else
					Toast.makeText(v.getContext(), "Para enviar tu comentario debes iniciar sesión.", Toast.LENGTH_SHORT).show();
				
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
}
