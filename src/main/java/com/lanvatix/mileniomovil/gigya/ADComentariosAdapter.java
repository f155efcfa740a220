/*
 * Supplies a ListView with comment rows. Each row shows the avatar, name, date, text, reply count
 * and like count, and its actions go to the ADListenerComentarioPublicar given at construction.
 * getHeaderView builds the form for a new top-level comment, and getFooter inflates and styles a
 * "more" button. enviarResponder opens a dialog that reuses the header layout to answer one
 * comment. Replies are not a nested list: rows from ADComentariosHijosAdapter are added straight
 * into each row's contRespuestas container. The expanded state is kept on each ADComentario, so it
 * survives view recycling.
 */
package com.lanvatix.mileniomovil.gigya;

import android.app.Dialog;
import android.content.Context;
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

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class ADComentariosAdapter extends BaseAdapter
{

	/**
	 * This is the caller's list, not a copy. setLista swaps it and redraws the rows.
	 */
	private LinkedList<ADComentario> _lista;
	private ADListenerComentarioPublicar _onADComentarioPublicarListener;
	/**
	 * getView sets this from the parent each time it runs, and enviarResponder and
	 * mostrarRespuestas use it. It stays null until the first row has been drawn.
	 */
	private Context _context;

	public ADComentariosAdapter(LinkedList<ADComentario> lista,
			ADListenerComentarioPublicar listener)
	{
		_onADComentarioPublicarListener = listener;
		_lista = lista;
	}

	public void setLista(LinkedList<ADComentario> lista)
	{
		_lista = lista;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so getItem and getView are not asked for a position in
		// that case.
		return (_lista != null) ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _lista.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it does not follow a comment if the list is reordered.
		return position;
	}

	/**
	 * Send first hides the keyboard. With a valid session it clears the box and passes the text
	 * with a null second argument, whereas replies pass the comment being answered. Otherwise it
	 * shows a toast and leaves the typed text in place. Empty text is passed on as is.
	 */
	public View getHeaderView(final Context context)
	{
		View view = View.inflate(context, R.layout.admilenio_comentarios_header, null);
		final EditText txtComentario = (EditText) view.findViewById(R.id.txtComentario);
		TextView noComentarios = (TextView) view.findViewById(R.id.txtNumeroComentarios);
		TextView txtDejaComentario = (TextView) view.findViewById(R.id.txtDejaComentario);

		Button btnEnviar = (Button) view.findViewById(R.id.btnEnviar);
		btnEnviar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtComentario.getWindowToken(), 0);
				if (ADGigyaConexion.sessionValida(context))
				{
					String texto = txtComentario.getText().toString();
					txtComentario.setText("");
					_onADComentarioPublicarListener.enviarComentario(texto, null);
				}
				else
				{
					Toast.makeText(context, R.string.texto_enviar_comentario_sesion, Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnEnviar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtComentario.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtDejaComentario.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		noComentarios.setTypeface(ADFuentes.get_fuenteAMPLITUM());

		return view;
	}

	public View getFooter(Context context)
	{
		View view = View.inflate(context, R.layout.admilenio_comentarios_footer, null);
		Button btnMas = (Button) view.findViewById(R.id.btnMasComentarios);
		btnMas.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		_context = parent.getContext();

		if (convertView == null)
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_comentarios_row, null);

		ImageView imgAvatar = (ImageView) convertView
				.findViewById(R.id.img_avatar);
		TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombre);
		TextView txtFecha = (TextView) convertView.findViewById(R.id.txtFecha);
		TextView txtComentario = (TextView) convertView
				.findViewById(R.id.txtComentario);
		TextView txtRespuestas = (TextView) convertView
				.findViewById(R.id.txtRespuestas);
		TextView txtMegusta = (TextView) convertView.findViewById(R.id.txtMeGusta);
		TextView txtResponder = (TextView) convertView
				.findViewById(R.id.txtResponder);
		// El contenedor del adapter de las respuestas de cada comentario
		final LinearLayout contRespuestas = (LinearLayout) convertView
				.findViewById(R.id.contRespuestas);
		// A recycled row may still hold reply views from another comment, so they are cleared
		// before the code below decides whether to show this row's replies.
		contRespuestas.removeAllViewsInLayout();

		// With no photo URL, any pending Picasso load to this recycled ImageView is cancelled
		// first, so a late image from an earlier row cannot replace the placeholder.
		if (_lista.get(position).usuario().urlFoto() != null
				&& !_lista.get(position).usuario().urlFoto().equals(""))
		{
			Picasso.with(convertView.getContext()).load(_lista.get(position).usuario().urlFoto()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgAvatar);
		}
		else
		{
			Picasso.with(convertView.getContext()).cancelRequest(imgAvatar);
			imgAvatar.setImageResource(R.drawable.img_imagen_no_encontrada);
		}

		// Each clickable text carries its row's comment in its tag, and the listener reads the
		// comment from the clicked view.
		txtRespuestas.setTag(_lista.get(position));
		txtRespuestas.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presionaMostrar((ADComentario) v.getTag(), contRespuestas);
			}
		});
		txtMegusta.setTag(_lista.get(position));
		txtMegusta.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				enviarMeGusta((ADComentario) v.getTag());
			}
		});
		txtResponder.setTag(_lista.get(position));
		txtResponder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				enviarResponder((ADComentario) v.getTag());
			}
		});
		txtNombre.setText(_lista.get(position).usuario().nombre());

		Date fecha = new Date(_lista.get(position).timestamp());
		// The timestamp is treated as milliseconds since the epoch and formatted in the device's
		// default time zone. With three y letters, SimpleDateFormat prints the full year.
		SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyy HH:mm");

		txtFecha.setText(ft.format(fecha));
		txtComentario.setText(_lista.get(position).textoComentario());

		// The count shown is the number of replies loaded for this comment, not numDescendientes.
		// For example, three loaded replies give "RESPUESTAS (3)".
		if (_lista.get(position).respuestas() != null
				&& _lista.get(position).respuestas().size() > 0)
		{
			txtRespuestas.setText("RESPUESTAS ("
					+ String.valueOf(_lista.get(position).respuestas().size())
					+ ")");
		}
		else
		{
			txtRespuestas.setText("");
		}

		// For example, 5 votes gives "ME GUSTA (5)", while zero or fewer gives the plain label.
		if (_lista.get(position).totalVotos() > 0)
		{
			txtMegusta.setText("ME GUSTA ("
					+ String.valueOf(_lista.get(position).totalVotos())
					+ ")");
		}
		else
		{
			txtMegusta.setText("ME GUSTA");
		}

		// Si el comentario esta abierto, muestra sus respuestas
		if (_lista.get(position).mostrando())
		{
			mostrarRespuestas(_lista.get(position), contRespuestas);
		}
		else
		{
			ocultarRespuestas(contRespuestas);
		}

		txtNombre.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtFecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtComentario.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtRespuestas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtMegusta.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtResponder.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		return convertView;
	}

	/**
	 * Cuando se presiona el control de mostrar, revisa si esta mostrando la
	 * lista y muestra la lista si no lo esta o la oculta si esta mostrada
	 */
	private void presionaMostrar(ADComentario comentario,
			LinearLayout contenedor)
	{
		// The flag is stored on the comment, so the next getView for this row rebuilds the same
		// expanded or collapsed state.
		if (comentario.mostrando())
		{
			ocultarRespuestas(contenedor);
			comentario.setEstado(false);
		}
		else
		{
			mostrarRespuestas(comentario, contenedor);
			comentario.setEstado(true);
		}
	}

	/**
	 * The vote count shown only changes when getView runs again for the row.
	 */
	private void enviarMeGusta(ADComentario comentario)
	{
		_onADComentarioPublicarListener.enviarMeGusta(comentario);
	}

	/**
	 * The dialog reuses the header layout, but only txtComentario and btnEnviar are wired. The
	 * dialog closes after Send whether or not the session was valid, and a valid send passes the
	 * answered comment as the second argument.
	 */
	private void enviarResponder(final ADComentario mComentario)
	{

		final Dialog dialog = new Dialog(_context);
		dialog.setTitle("Responder...");
		View view = View.inflate(_context, R.layout.admilenio_comentarios_header, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// These lookups work only after setContentView, because Dialog.findViewById searches the
		// content view.
		final EditText txtComentario = (EditText) dialog.findViewById(R.id.txtComentario);
		Button btnEnviar = (Button) dialog.findViewById(R.id.btnEnviar);
		btnEnviar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtComentario.getWindowToken(), 0);

				if (ADGigyaConexion.sessionValida(v.getContext()))
				{
					String texto = txtComentario.getText().toString();
					txtComentario.setText("");
					_onADComentarioPublicarListener.enviarComentario(texto, mComentario);
				}
				else
				{
					Toast.makeText(v.getContext(), R.string.texto_enviar_comentario_sesion, Toast.LENGTH_SHORT).show();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * A new ADComentariosHijosAdapter is built on every call, and each reply view is made with no
	 * convertView and added in list order. When there are no replies, nothing happens and the
	 * container is left as it is.
	 */
	private void mostrarRespuestas(ADComentario comentario,
			LinearLayout contenedor)
	{
		if (comentario.respuestas() != null
				&& comentario.respuestas().size() > 0)
		{
			ADComentariosHijosAdapter rAdapter = new ADComentariosHijosAdapter(
					comentario.respuestas(), _context, _onADComentarioPublicarListener);

			for (int i = 0; i < rAdapter.getCount(); i++)
			{
				View view = rAdapter.getView(i, null, contenedor);

				if (view != null)
				{
					// A View can have only one parent, and addView throws if it already has one,
					// so the view is detached first.
					if (view.getParent() != null)
					{
						((LinearLayout) (view.getParent())).removeView(view);
					}
					// The container is made visible only when a reply view is added.
					// ocultarRespuestas removes the views but does not change visibility.
					contenedor.setVisibility(View.VISIBLE);
					contenedor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}

		}
	}

	private void ocultarRespuestas(LinearLayout contenedor)
	{
		if (contenedor != null) contenedor.removeAllViews();
	}

}
