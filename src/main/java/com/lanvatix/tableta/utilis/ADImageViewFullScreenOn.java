/*
 * An ImageView that opens a full-screen dialog showing one image described by its tag. The dialog
 * is built once from the constructors, with a zoom container and a close button. openDialog reads
 * the tag, loads its image URL into the dialog's image view through Universal Image Loader, sets
 * the caption and shows the dialog. The cancel and dismiss callbacks do nothing.
 */
package com.lanvatix.tableta.utilis;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADImageViewFullScreenOn extends ImageView implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog _dialog;
    private ImageView _viewImage;

    public ADImageViewFullScreenOn(Context context) {
        super(context);
        initDialog();
    }

    public ADImageViewFullScreenOn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialog();
    }

    private void initDialog() {
        if (_dialog == null) {
            _dialog = new Dialog(getContext());
            _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialog.setContentView(R.layout.ad_layout_dialogo_image_full_screen_tableta_imagen_monero);
            _dialog.setOnCancelListener(this);
            _dialog.setOnDismissListener(this);
            // Back and outside taps don't close the dialog; the close button's cancel() is the
            // only way out.
            _dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(_dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 1.0f;
            _dialog.getWindow().setAttributes(lp);
            _viewImage = (ImageView) _dialog.findViewById(R.id.ViewPagerFullScreen);

            ADZoomView contenedorMonero = (ADZoomView) _dialog.findViewById(R.id.contenedorMonero);
            contenedorMonero.setiScroll(true);

            Button _buttonCerrar = (Button) _dialog.findViewById(R.id.buttonCerrar);
            _buttonCerrar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _dialog.cancel();
                }
            });
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void openDialog() {
        // The tag must be set to an ADNoticiaTPLMilenio before this call. Any other type throws
        // ClassCastException, and a null tag fails with NullPointerException at urlImagen().
        ADNoticiaTPLMilenio _noticia = (ADNoticiaTPLMilenio) getTag();
        // displayImage loads asynchronously, so the picture may appear after the dialog opens.
        ImageLoader.getInstance().displayImage(_noticia.urlImagen(), _viewImage);
        TextView txtMoneroTitulo = (TextView) _dialog.findViewById(R.id.txtTituloMonero);
        // Title and credit are joined with no space, so title "T" and credit "C" give "T(C)".
        txtMoneroTitulo.setText(_noticia.titulo() + "(" + _noticia.credito() + ")");
        _dialog.show();
    }
}
