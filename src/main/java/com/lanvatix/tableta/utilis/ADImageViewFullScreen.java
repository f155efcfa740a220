/*
 * A ViewPager that keeps a full-screen dialog with a second ViewPager, which pages through the
 * same media in a larger view. When setAdapter gets one of three known tablet adapter types, it
 * builds a matching full-screen adapter from that adapter's media list and installs it in the
 * dialog's pager. It also keeps the pager view that the adapter reports. openDialog shows the
 * dialog at this pager's current page, and closing the dialog copies the dialog's page back to the
 * kept pager. Page-change listeners are added to both pagers, and swiping on this pager can be
 * switched off with setPagingEnabled.
 */
package com.lanvatix.tableta.utilis;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvatix.tableta.adaptador.ADDetalleNoticiaFotogaleriaViewPagerTableta;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaViewPagerTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaViewPagerTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaViewPagerTabletaFullScreen;
import com.calvidex.Milenio.R;

public class ADImageViewFullScreen extends ViewPager implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener
{
	private Dialog 																_dialog;
	private ViewPager															_viewPager;
	/**
	 * Pager taken from the inline adapter's get_view(); it receives the dialog's page on close. It
	 * is not reset when a new adapter is none of the three types, so the earlier one stays.
	 */
	private ViewPager															_viewPagerInfer;
	private Button 																_buttonCerrar;
	private ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen 														_tabletaAdapter;
	private ADDetalleNoticiaViewPagerTableta 																	_tabletaAdapterdetalle;
	private ADMultimediaViewPagerTabletaFullScreen 														_tabletaAdapterMoneros;
	/**
	 * Gates touch handling on this pager only; the dialog's pager still swipes.
	 */
	private boolean isPagingEnabled 											= true;
	private ImageView 															botonder;
	private ImageView 															botonIzq;
	
	public ADImageViewFullScreen(Context context)
	{
		super(context);
		initDialog();
	}
	public ADImageViewFullScreen(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initDialog();
	}
	private void initDialog()
	{
		if (_dialog == null)
		{
			_dialog = new Dialog(getContext());
			_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			_dialog.setContentView(R.layout.ad_layout_dialogo_image_view_full_screen_tableta);
			_dialog.setOnCancelListener(this);
			_dialog.setOnDismissListener(this);
			// With cancel disabled, the back key and outside taps leave the dialog open. The close
			// button calls cancel() itself, which still fires onCancel and onDismiss.
			_dialog.setCancelable(false);		
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(_dialog.getWindow().getAttributes());
			lp.width 	= WindowManager.LayoutParams.MATCH_PARENT;
			lp.height 	= WindowManager.LayoutParams.MATCH_PARENT;
			// A dim of 1.0 fully darkens whatever lies behind the full-size dialog window.
			lp.dimAmount=1.0f;
			_dialog.getWindow().setAttributes(lp);
			_viewPager = (ViewPager)_dialog.findViewById(R.id.ViewPagerFullScreen);
			_buttonCerrar 	= (Button)_dialog.findViewById(R.id.buttonCerrar);
			_buttonCerrar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					_dialog.cancel();
				}
			});
			_viewPager.setOffscreenPageLimit(0);
			botonder = (ImageView)_dialog.findViewById(R.id.botonder);
			botonIzq = (ImageView)_dialog.findViewById(R.id.botonIzq);	
			
			
			botonder.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int limite = 0;
					
					if(_viewPager.getAdapter() != null){
					 limite = _viewPager.getAdapter().getCount();
					}
					int numero = _viewPager.getCurrentItem();
					if(numero <= limite){
						
						
						// ViewPager clamps the target to the adapter's range, so on the last of 5
						// pages (item 4) asking for 5 keeps item 4.
						_viewPager.setCurrentItem(numero + 1);
					}
					
				}
			});
			botonIzq.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int limite = 0;
					
					if(_viewPager.getAdapter() != null){
					 limite = _viewPager.getAdapter().getCount();
					}
					int numero = _viewPager.getCurrentItem();
					if(numero <= limite){
						
						// From item 0 this asks for -1, which ViewPager clamps back to 0.
						_viewPager.setCurrentItem(numero - 1);
					}
			
					
				}
			});			
		}
	}
	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		super.setAdapter(adapter);
		if (adapter instanceof ADDetalleNoticiaFotogaleriaViewPagerTableta)
			_viewPagerInfer = ((ADDetalleNoticiaFotogaleriaViewPagerTableta)adapter).get_view();
		else if (adapter instanceof ADMultimediaViewPagerTableta)
			_viewPagerInfer = ((ADMultimediaViewPagerTableta)adapter).get_view();
		else if (adapter instanceof ADDetalleNoticiaViewPagerTableta)
			_viewPagerInfer = ((ADDetalleNoticiaViewPagerTableta)adapter).get_view();
		
		
		// The full-screen adapter is rebuilt from each new adapter's list, and the other types
		// are cleared so the dialog mirrors the current adapter.
		if (adapter instanceof ADDetalleNoticiaFotogaleriaViewPagerTableta)
		{
			// The full-screen adapter is also given this view as its listener, so the onClick
			// below belongs to that adapter.
			_tabletaAdapter =  new ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen (((ADDetalleNoticiaFotogaleriaViewPagerTableta)adapter).get_listaMedia());
			_tabletaAdapter.setListener(this);
			_tabletaAdapter.setFullScreen(true);
			_tabletaAdapterMoneros = null;
			_tabletaAdapterdetalle = null;
		}
		else if (adapter instanceof ADMultimediaViewPagerTableta)
		{
			_tabletaAdapterMoneros =  new ADMultimediaViewPagerTabletaFullScreen (((ADMultimediaViewPagerTableta)adapter).getMedia());
			_tabletaAdapterMoneros.setFullScreen(true);
			_tabletaAdapter = null;
			_tabletaAdapterdetalle = null;
		}
		else if (adapter instanceof ADDetalleNoticiaViewPagerTableta)
		{
			_tabletaAdapterdetalle =  new ADDetalleNoticiaViewPagerTableta (((ADDetalleNoticiaViewPagerTableta)adapter).get_listaMedia());
			_tabletaAdapterdetalle.setFullScreen(true);
			_tabletaAdapter = null;
			_tabletaAdapterMoneros = null;
		}	
		
		
		// If the new adapter matches none of the three types, the fields keep their values from
		// the previous call, so the dialog keeps its earlier adapter. On a first call with such a
		// type all three are null, and the dialog pager gets null.
		if (_tabletaAdapter != null)
			_viewPager.setAdapter(_tabletaAdapter);
		else if (_tabletaAdapterMoneros != null)
			_viewPager.setAdapter(_tabletaAdapterMoneros);
		else
			
			_viewPager.setAdapter(_tabletaAdapterdetalle);
			
		
		
		
		
	}
	/**
	 * Needs setAdapter to have run first; with no adapter the arrows stay hidden. The dialog is
	 * shown before the page is synced, and the arrows appear only when there are at least 2 pages.
	 */
	public void openDialog()
	{
		_dialog.show();
		_viewPager.setCurrentItem(getCurrentItem());
		
	    if(_viewPager.getAdapter() != null && _viewPager.getAdapter().getCount() > 1){
	    	botonder.setVisibility(View.VISIBLE);
	    	botonIzq.setVisibility(View.VISIBLE);
			}else{
				
		    	botonder.setVisibility(View.GONE);
		    	botonIzq.setVisibility(View.GONE);
				
			}
		
	}
	@Override
	public void addOnPageChangeListener(OnPageChangeListener listener)
	{
		super.addOnPageChangeListener(listener);
		// The same listener is added to both pagers, so callers hear page changes from the inline
		// view and from the dialog.
		_viewPager.addOnPageChangeListener(listener);
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) 
	{
	    // When paging is off, the && skips super, and false is returned, so the event is not
	    // consumed.
	    return isPagingEnabled && super.onTouchEvent(event);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
	    return isPagingEnabled && super.onInterceptTouchEvent(event);
	}
	public void setPagingEnabled(boolean b)
	{
	    isPagingEnabled = b;
	}
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		// cancel() fires onCancel and then dismisses, so both callbacks run and copy the same page
		// twice.
		if (_viewPagerInfer != null)
			_viewPagerInfer.setCurrentItem(_viewPager.getCurrentItem());
	}
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		if (_viewPagerInfer != null)
			_viewPagerInfer.setCurrentItem(_viewPager.getCurrentItem());
	}
	/**
	 * Toggles the two arrows and the close button one at a time. isShown is also false when an
	 * ancestor is hidden, so such a control is switched to VISIBLE.
	 */
	@Override
	public void onClick(View v) {
		if(botonder != null){
			if(botonder.isShown()){
				botonder.setVisibility(View.GONE);
			}else{
				botonder.setVisibility(View.VISIBLE);
			}
		}
		if(botonIzq != null){
			if(botonIzq.isShown()){
				botonIzq.setVisibility(View.GONE);
			}else{
				botonIzq.setVisibility(View.VISIBLE);
			}
		}
		if(_buttonCerrar != null){
			if(_buttonCerrar.isShown()){
				_buttonCerrar.setVisibility(View.GONE);
			}else{
				_buttonCerrar.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
