package com.lanvatix.mileniomovil.gigya;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.calvidex.Milenio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Adapter for a list of reply comments. Each row can draw its own replies inline through another
 * instance of this adapter, so the nesting goes as deep as the data.
 */
public class ADComentariosHijosAdapter extends BaseAdapter {
    /* Lista de elementos que se dibujaran en la interfaz principal */
    private LinkedList<ADComentario> _lista;
    private Context _context;
    private ADListenerComentarioPublicar _onADComentarioPublicarListener;

    /**
     * The list is kept by reference, not copied. agregaElemento and the reply toggles act on the
     * caller's own objects.
     */
    public ADComentariosHijosAdapter(LinkedList<ADComentario> lista, Context context, ADListenerComentarioPublicar onADComentarioPublicarListener)
    {
        /* Recibimos la lista de objetos a dibujar */
        _lista = lista;
        _context = context;
        _onADComentarioPublicarListener = onADComentarioPublicarListener;
    }

    /* Regresamos el número de elementos que se dibujaran en la lista */
    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index it directly.
        return _lista != null ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are added or reordered.
        return position;
    }

    /* Aquí se llama cada elemento que se dibujara en la lista */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        /* El elemento regresado tiene que ser instanciado con nuestro layout,
        lo almacenamos en convertView */
        if(convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_comentarios_hijos_row, null);

        /* Ahora vamos a obtener las referencias a los componentes dentro nuestro layout */
        TextView txtNombre = (TextView)convertView.findViewById(R.id.txtNombre);
        TextView txtFecha = (TextView)convertView.findViewById(R.id.txtFecha);
        TextView txtComentario = (TextView)convertView.findViewById(R.id.txtComentario);

        final TextView txtRespuestas = (TextView)convertView.findViewById(R.id.txtRespuestas);
        final TextView txtMegusta = (TextView)convertView.findViewById(R.id.txtMeGusta);
        final TextView txtResponder = (TextView)convertView.findViewById(R.id.txtResponder);
        final LinearLayout contRespuestas = (LinearLayout)convertView.findViewById(R.id.contRespuestas);
        // Rows are recycled, so replies drawn for the previous comment must be removed before this
        // row is filled.
        contRespuestas.removeAllViewsInLayout();
        // The comment travels in the tag, so the click handler reads the row's current comment
        // instead of a captured position.
        txtRespuestas.setTag(_lista.get(position));
        txtRespuestas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presionaMostrar((ADComentario)view.getTag(), contRespuestas);
            }
        });
        txtMegusta.setTag(_lista.get(position));
        txtMegusta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarMeGusta((ADComentario)view.getTag());
            }
        });
        /** Si es comentario del quinto nivel no se puede responder a nivel de aplicacion **/
        if(_lista.get(position).nivel()>3) {
            txtResponder.setVisibility(View.GONE);
        }
        txtResponder.setTag(_lista.get(position));
        txtResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarResponder((ADComentario)view.getTag());
            }
        });

        /* Accedemos al objeto correspondiente a la posición, que deberá estar almacenado en un arreglo */
        /* Dibujamos los datos necesarios en las vistas */

        txtNombre.setText(_lista.get(position).usuario().nombre());
        Date fecha  = new Date((_lista.get(position).timestamp()));
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyy HH:mm");
        txtFecha.setText(date.format(fecha));
        txtComentario.setText(_lista.get(position).textoComentario());
        if(_lista.get(position).respuestas()!=null && _lista.get(position).respuestas().size()>0)
            txtRespuestas.setText("RESPUESTAS ("+String.valueOf(_lista.get(position).respuestas().size())+")");
        else
            txtRespuestas.setText("");

        if(_lista.get(position).totalVotos()>0)
            txtMegusta.setText("ME GUSTA ("+String.valueOf(_lista.get(position).totalVotos())+")");
        else
            txtMegusta.setText("ME GUSTA");

        /* Si el comentario está abierto se dibujan sus respuestas, si no se limpia el contenedor */
        if(_lista.get(position).mostrando()) {
            // The open state is stored on the comment, so a recycled or scrolled row redraws its
            // replies.
            mostrarRespuestas(_lista.get(position), contRespuestas);
        }
        else {
            ocultarRespuestas(contRespuestas);
        }
        return convertView;
    }

    /**
     * Adds to the caller's list and refreshes the view. This fails if the adapter was built with a
     * null list.
     */
    public void agregaElemento(ADComentario comentario)
    {
        _lista.add(comentario);
        this.notifyDataSetChanged();
    }

    private void presionaMostrar(ADComentario comentario, LinearLayout contenedor)
    {
        // Toggles the container and records the new state on the comment so getView can restore it
        // later.
        if(comentario.mostrando()) {
            ocultarRespuestas(contenedor);
            comentario.setEstado(false);
        }
        else
        {
            mostrarRespuestas(comentario, contenedor);
            comentario.setEstado(true);
        }
    }

    private void enviarMeGusta(ADComentario comentario)
    {
        _onADComentarioPublicarListener.enviarMeGusta(comentario);
    }
    /**
     * Dibuja dentro del contenedor las respuestas del comentario, usando un
     * ADComentariosHijosAdapter con <b>objeto.respuestas()</b>
     * @param objeto
     * @param contenedor
     */
    private void mostrarRespuestas(ADComentario objeto, LinearLayout contenedor)
    {
        /** El mostrar el area de respuestas no aplica si el objeto no tiene respuestas **/
        if(objeto.respuestas()!=null && objeto.respuestas().size()>0) {

            // Rows are built by hand into a LinearLayout instead of a ListView. Each child row may
            // recurse into its own replies.
            ADComentariosHijosAdapter respuestasAdapter = new ADComentariosHijosAdapter(objeto.respuestas(), _context, _onADComentarioPublicarListener);
            for (int idx = 0; idx < respuestasAdapter.getCount(); idx++) {
                // A null convertView forces a fresh row, because these views stay in the container
                // and are never recycled.
                View view = respuestasAdapter.getView(idx, null, contenedor);
                if(view!=null) {
                    // addView throws if the view already has a parent, so the view is detached
                    // first.
                    if (view.getParent() != null) {
                        ((LinearLayout) view.getParent()).removeView(view);
                    }
                    contenedor.setVisibility(View.VISIBLE);
                    contenedor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }
    private void ocultarRespuestas(LinearLayout contenedor)
    {
        if(contenedor!=null)
            contenedor.removeAllViews();
    }

    /**
     * Muestra un diálogo para escribir la respuesta al comentario
     * @param comentario
     */
    private void enviarResponder(final ADComentario comentario)
    {
        // A Dialog needs a context tied to a window, so _context must be an Activity for show() to
        // work.
        final Dialog dialog = new Dialog(_context);
        dialog.setTitle("Responder...");
        View header =  View.inflate(_context, R.layout.admilenio_comentarios_header, null);
        dialog.setContentView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Looked up on the dialog, which only finds the view after setContentView.
        final EditText txtComentario = (EditText)dialog.findViewById(R.id.txtComentario);
        Button btnEnviar = (Button)dialog.findViewById(R.id.btnEnviar);
        /* A los botones debemos ligarles un listener para que podamos realizar acciones en base
         * al evento que ellos generen */
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Se oculta el teclado y se envía el texto escrito como respuesta al comentario */
                InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before dismissing so it does not stay up over the list.
                imm.hideSoftInputFromWindow(txtComentario.getWindowToken(), 0);
                String texto = txtComentario.getText().toString();
                txtComentario.setText("");
                // Text is sent as typed, even when empty. The listener also receives the comment
                // being answered.
                _onADComentarioPublicarListener.enviarComentario(texto,comentario);
                dialog.dismiss();
            }
        });
        //Llamamos al método "show" para que se cree el Dialogo
        dialog.show();
    }

}
