/*
 * Shows a pager's pages in a full-screen dialog that has its own ViewPager, page indicator, close
 * button and left/right arrows. The constructors build the dialog once. setAdapter then gives the
 * dialog pager a new full-screen adapter over the same media list and keeps the inline pager that
 * the adapter reports. openDialog shows the dialog at a chosen page or at the current one, and
 * closing the dialog copies the dialog's page back to that inline pager. Arrow visibility is
 * recomputed when a page is selected, when the dialog opens and when the photo adapter toggles the
 * controls.
 */
package com.lanvatix.mileniomovil.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADAdapterFotogaleriaDetalleFullscreen;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerOcultarControlesFullscreen;
import com.calvidex.Milenio.R;

public class ADImageViewFullscreen extends ViewPager implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,View.OnClickListener,ADListenerOcultarControlesFullscreen{
	/**
	 * Built once in initDialog and reused by every openDialog call; its cancel and dismiss
	 * callbacks come back to this view.
	 */
	private Dialog _dialog;
	private ViewPager _viewPager;
	/**
	 * Inline pager taken from the adapter in setAdapter; it stays null for other adapter types,
	 * and then closing the dialog syncs nothing.
	 */
	private ViewPager _viewPagerInfer;
	private Button _buttonCerrar;
	private CirclePageIndicator indicator;
	private ImageView botonder;
	private ImageView botonIzq;
	private ADListenerCerrarFullscreenGaleria _listenerCerrarGaleria;
	/**
	 * When false, this view's touch handlers return false, so swipes cannot page it; the dialog
	 * pager is not affected.
	 */
	private boolean isPagingEnabled = true;
	private ADAdapterFotogaleriaDetalleFullscreen _adapterFotogaleria;
	
	public ADImageViewFullscreen(Context context) {
		super(context);
		this.initDialog();
	}
	
	public ADImageViewFullscreen(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.initDialog();
	}
	private void initDialog(){
		if(_dialog==null)
		{
			
			_dialog = new Dialog(this.getContext());
			_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			_dialog.setContentView(R.layout.ad_layout_dialogo_image_view_fullscreen);
			
			_dialog.setOnCancelListener(this);
			_dialog.setOnDismissListener(this);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// Copying the current attributes keeps the window's other settings, while width and
			// height are forced to fill the screen and a dimAmount of 1.0 fully darkens what is
			// behind.
			lp.copyFrom(_dialog.getWindow().getAttributes());
			lp.width  = android.view.WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
			lp.dimAmount = 1.0f;
			_dialog.getWindow().setAttributes(lp);
			//~ Viewpager.
			_viewPager =(ViewPager)_dialog.findViewById(R.id.ViewPagerFullScreen);
			indicator = (CirclePageIndicator)_dialog.findViewById(R.id.indicator);
			// Radius and stroke are given in dp and multiplied by density to get pixels; at a
			// density of 2.0 the dot radius is 12 px.
			final float densityMultiplier = this.getResources().getDisplayMetrics().density;        

			indicator.setBackgroundColor(Color.TRANSPARENT); 
			indicator.setRadius(6 * densityMultiplier);
			indicator.setPageColor(0xff434343);
			indicator.setFillColor(0xffca0d0d);
			indicator.setStrokeColor(Color.TRANSPARENT);
			indicator.setStrokeWidth(1 * densityMultiplier);
			
			//~ Poner el boton para cerrar el dialogo.
			 _buttonCerrar = (Button)_dialog.findViewById(R.id.buttonCerrar);
			 _buttonCerrar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// cancel also dismisses the dialog, so onCancel and then onDismiss both write
					// the position back. The listener is assigned in openDialog.
					_dialog.cancel();
					_listenerCerrarGaleria.onSeCerroDialogFullscreen();
				}
			});
			 
			_viewPager.setOffscreenPageLimit(0);
			botonder = (ImageView)_dialog.findViewById(R.id.botonder);
			botonIzq = (ImageView)_dialog.findViewById(R.id.botonIzq);
			botonIzq.setOnClickListener(clic);
			botonder.setOnClickListener(clic);
		}
		// This is registered outside the null check, but initDialog runs only from the
		// constructors, so each instance adds one listener.
		_viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int posicionActual) {
				// At the first page, the right arrow is only turned on when there are exactly 2
				// pages. Otherwise it keeps its previous visibility. A single page counts as
				// first, so the left arrow is hidden. While the controls are hidden, nothing changes.
				if (_buttonCerrar.getVisibility() != View.VISIBLE) {
					return;
				}
				int nPos = _viewPager.getCurrentItem();
				if (nPos == 0) {
					if (_viewPager.getAdapter().getCount() == 2) {
						botonder.setVisibility(View.VISIBLE);
					}
					botonIzq.setVisibility(View.GONE);
				} else if (nPos == _viewPager.getAdapter().getCount()-1) {
					if (_viewPager.getAdapter().getCount() == 2) {
						botonIzq.setVisibility(View.VISIBLE);
					}
					botonder.setVisibility(View.GONE);
				} else {
					botonIzq.setVisibility(View.VISIBLE);
					botonder.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		
		super.setAdapter(adapter);	
		// There are two separate type checks: the first finds the inline pager to sync back to,
		// and the second builds the dialog's adapter. Any other adapter type leaves both
		// unchanged.
		if(adapter instanceof ADMultimediaPagerAdapterFotogalerias){
			_viewPagerInfer = ((ADMultimediaPagerAdapterFotogalerias)adapter).getViewPagerPadre();
		}else if(adapter instanceof ADMultimediaPagerAdapterVideos){
			_viewPagerInfer = ((ADMultimediaPagerAdapterVideos)adapter).get_view();
		}
		if (adapter instanceof ADMultimediaPagerAdapterFotogalerias) {
			// This view is set as the photo adapter's listener, so its taps arrive in
			// onOcultarBotonesFullscreen.
			_adapterFotogaleria = new ADAdapterFotogaleriaDetalleFullscreen(((ADMultimediaPagerAdapterFotogalerias) adapter).getListaMedia());
			_adapterFotogaleria.setFullscreen(true);
			_adapterFotogaleria.setListenerOcultarControles(this);
			_viewPager.setAdapter(_adapterFotogaleria);
			indicator.setViewPager(_viewPager);
		} else if (adapter instanceof ADMultimediaPagerAdapterVideos) {
			ADMultimediaPagerAdapterVideos _adapterVideos = new ADMultimediaPagerAdapterVideos(((ADMultimediaPagerAdapter)adapter).get_listaMedia(),((ADMultimediaPagerAdapterVideos)adapter).getListenerPLaying());
			_viewPager.setAdapter(_adapterVideos);
			indicator.setViewPager(_viewPager);
		}
	}
	
	@Override
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		super.addOnPageChangeListener(listener);
		// Forwarding to the dialog pager lets one listener hear page changes from both the inline
		// pager and the full-screen pager.
		_viewPager.addOnPageChangeListener(listener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Because && short-circuits, when paging is off the event never reaches ViewPager and
	    // false is returned.
	    return this.isPagingEnabled && super.onTouchEvent(event);

	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

	    return this.isPagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public void onCancel(DialogInterface arg0) {
	    	if(_viewPagerInfer!=null)
	    	   _viewPagerInfer.setCurrentItem(_viewPager.getCurrentItem());
	}
	
	@Override
	public void onDismiss(DialogInterface arg0) {
	    	if(_viewPagerInfer!=null)
	    	  _viewPagerInfer.setCurrentItem(_viewPager.getCurrentItem());
	    
	}
	
	@Override
	public void onClick(View view) {
		// Each control is toggled on its own. isShown is also false when an ancestor is hidden or
		// the dialog is not showing, and in those cases the control is made visible.
		if(botonder!=null){
            if(botonder.isShown()) {
    			botonder.setVisibility(View.GONE);
    		} else {
    			botonder.setVisibility(View.VISIBLE);
    		}
		}
		
		if(botonIzq!=null){
            if(botonIzq.isShown()) {
            	botonIzq.setVisibility(View.GONE);
    		} else {
    			botonIzq.setVisibility(View.VISIBLE);
    		}
		}
		
		if(_buttonCerrar!=null){
            if(_buttonCerrar.isShown()) {
            	_buttonCerrar.setVisibility(View.GONE);
    		} else {
    			_buttonCerrar.setVisibility(View.VISIBLE);
    		}
		}
	}
	
	/**
	 * Arrow handler: a click on the left arrow moves back one page, and a click on any other view
	 * moves forward.
	 */
	View.OnClickListener clic = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			int nPos = 0;
			
			if (arg0.getId() == botonIzq.getId()) {
				nPos = _viewPager.getCurrentItem();
				nPos--;
			} else {
				nPos = _viewPager.getCurrentItem();
				nPos++;
			}
			
			// Out-of-range targets are dropped. With 5 pages at item 4, the right arrow gives 5,
			// which is above 4, so nothing happens; at item 0 the left arrow gives -1.
			if (nPos >= 0 && nPos <= (_viewPager.getAdapter().getCount()-1)) {
				_viewPager.setCurrentItem(nPos);
			}
		}
	};
	public void openDialog(ADListenerCerrarFullscreenGaleria _listenerCerrarGaleria, int aPosicion) {
		this._listenerCerrarGaleria=_listenerCerrarGaleria;
		_dialog.show();
		_viewPager.setCurrentItem(aPosicion);
		// With more than one page, the first page shows only the right arrow, the last shows only
		// the left, and a middle page keeps the arrows' earlier visibility. With no adapter or a
		// single page, both arrows are hidden.
		if(this._viewPager.getAdapter()!=null && this._viewPager.getAdapter().getCount()>1){
			
			if(this._viewPager.getCurrentItem()==0){
				botonIzq.setVisibility(View.GONE);
				botonder.setVisibility(View.VISIBLE);
				
			}
			else if(this._viewPager.getCurrentItem()==this._viewPager.getAdapter().getCount()-1){
				botonder.setVisibility(View.GONE);
				botonIzq.setVisibility(View.VISIBLE);
			}
		}else{
			botonder.setVisibility(View.GONE);
			botonIzq.setVisibility(View.GONE);
		}
		
	}

	public void openDialog(ADListenerCerrarFullscreenGaleria _listenerCerrarGaleria) {
		this._listenerCerrarGaleria=_listenerCerrarGaleria;
		_dialog.show();
		// The dialog opens at the page the inline view currently shows.
		_viewPager.setCurrentItem(this.getCurrentItem());
		if(this._viewPager.getAdapter()!=null && this._viewPager.getAdapter().getCount()>1){
			
			if(this._viewPager.getCurrentItem()==0){
				botonIzq.setVisibility(View.GONE);
				botonder.setVisibility(View.VISIBLE);
				
			}
			else if(this._viewPager.getCurrentItem()==this._viewPager.getAdapter().getCount()-1){
				botonder.setVisibility(View.GONE);
				botonIzq.setVisibility(View.VISIBLE);
			}
		}else{
			botonder.setVisibility(View.GONE);
			botonIzq.setVisibility(View.GONE);
		}
	}
	public void setPagingEnabled(boolean b) {
	    	this.isPagingEnabled = b;
	}

	@Override
	public void onOcultarBotonesFullscreen() {
		// The close button's visibility decides which way every control is toggled, so it must
		// stay in step with the arrows and the indicator.
		if(_buttonCerrar.isShown()) 
		{
			_buttonCerrar.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
			botonder.setVisibility(View.GONE);
			botonIzq.setVisibility(View.GONE);
					
		} 
		else 
		{
			_buttonCerrar.setVisibility(View.VISIBLE);
			indicator.setVisibility(View.VISIBLE);
			// Example with 3 pages: item 0 shows only the right arrow, item 2 only the left, and
			// item 1 both. With one page, item 0 shows neither.
			if(this._viewPager.getCurrentItem()==0){
				if(this._viewPager.getAdapter().getCount()==1){
					botonder.setVisibility(View.GONE);
					botonIzq.setVisibility(View.GONE);
				}else{
					botonder.setVisibility(View.VISIBLE);
					botonIzq.setVisibility(View.GONE);
				}
				
			}
			else if(this._viewPager.getCurrentItem()==this._viewPager.getAdapter().getCount()-1){

					botonIzq.setVisibility(View.VISIBLE);
					botonder.setVisibility(View.GONE);
			}else{

				botonIzq.setVisibility(View.VISIBLE);
				botonder.setVisibility(View.VISIBLE);
			}
			
		}
		// The summary text follows the adapter's _isShow flag: when it is true, the text is turned
		// off and the adapter is given the dialog pager; otherwise the text is turned on. If no
		// photo adapter has been set, this step is skipped.
		if(_adapterFotogaleria!=null&& _adapterFotogaleria._isShow==true){
			_adapterFotogaleria.setTextResumen(false);
			_adapterFotogaleria.setViewPapa(_viewPager);
		}else{
			if(_adapterFotogaleria!=null)
				_adapterFotogaleria.setTextResumen(true);
		}
		
	}
	
}
