package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.calvidex.Milenio.R;

/**
 * View para desplazarse horizontalmente entre páginas, con indicadores de
 * página
 *
 */
public class ADViewPager extends RelativeLayout implements
		OnPageChangeListener {

	/** Tamaño del indicador de página (punto) */
	private static final int RADIO_BUTTON_SIZE = 20;

	/**
	 * Given in dp and converted with the display density in build(), so at density 2.0 the strip
	 * sits 20 px above the bottom.
	 */
	private static final int INDICATORS_MARGIN_BOTTOM = 10;

	/** Layout contenedor de los indicadores de la página */
	private LinearLayout mIndicatorsLayout;

	/** Contenedor de indicadores de página */
	private RadioGroup mRadioGroup;

	/** ViewPager para poder deslizar horizontalmente las páginas */
	private ViewPager mViewPager;

	/**
	 * Escuchador del ViewPager
	 */
	private OnPageChangeListener mPageChangeListener;

	/**
	 * Contexto de la aplicación
	 */
	private Context mContext;

	/**
	 * Constructor con parámetros
	 * 
	 * @param pContext
	 *            Contexto de la aplicación
	 * @param attrs
	 *            Atributos de presentación
	 * @param defStyle
	 *            Estilo por defecto
	 */
	public ADViewPager(Context pContext, AttributeSet attrs, int defStyle) {
		super(pContext, attrs, defStyle);
		// mContext must be set before build(), because build() creates every child view from it.
		mContext = pContext;
		build();
	}

	/**
	 * Constructor con parámetros
	 * 
	 * @param pContext
	 *            Contexto de la aplicación
	 * @param attrs
	 *            Atributos de presentación
	 */
	public ADViewPager(Context pContext, AttributeSet attrs) {
		super(pContext, attrs);
		mContext = pContext;
		build();
	}

	/**
	 * Constructor con parámetros
	 * 
	 * @param pContext
	 *            Contexto de la aplicación
	 */
	public ADViewPager(Context pContext) {
		super(pContext);
		mContext = pContext;
		build();
	}

	/**
	 * Permite asignar un OnPageChangeListener personalizado que será llamado
	 * junto con los métodos del listener por defecto del ViewPager
	 * 
	 * @param listener
	 *            El listener
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mPageChangeListener = listener;
	}

	/**
	 * Construye el componente de vistas y layouts
	 */
	private void build() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		LinearLayout vpFrame = new LinearLayout(mContext);
		vpFrame.setOrientation(LinearLayout.VERTICAL);
		vpFrame.setGravity(Gravity.CENTER);

		mViewPager = new ViewPager(mContext, null);
		// Agregar el ViewPager al frame y este a la vista
		vpFrame.addView(mViewPager, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The pager frame is added before the indicator strip. RelativeLayout draws children in
		// order, so the strip is drawn on top of the pages.
		addView(vpFrame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Crear el layout para los indicadores.
		mIndicatorsLayout = new LinearLayout(mContext);
		mIndicatorsLayout.setOrientation(LinearLayout.HORIZONTAL);
		mIndicatorsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mIndicatorsLayout
				.setBackgroundResource(R.drawable.admilenio_adviewpager_fondo_redondeado_semitransparente);
		int indicatorPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm);
		// At 4 dp and density 2.0, indicatorPadding is 8 px on the left, top and bottom, and half
		// that (4 px) on the right.
		mIndicatorsLayout.setPadding(indicatorPadding, indicatorPadding,
				indicatorPadding / 2, indicatorPadding);

		RelativeLayout.LayoutParams rTeaserLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rTeaserLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		rTeaserLayoutParams.addRule(CENTER_HORIZONTAL);
		rTeaserLayoutParams.bottomMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, INDICATORS_MARGIN_BOTTOM, dm);
		// Configurar el RadioGroup (contenedor de los indicadores de página)
		mRadioGroup = new RadioGroup(mContext);
		mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		mRadioGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		mIndicatorsLayout.addView(mRadioGroup, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		addView(mIndicatorsLayout, rTeaserLayoutParams);

		// The pager reports to this view, which updates the dots and then forwards the event.
		// setOnPageChangeListener only replaces the forwarded listener, never this one.
		mViewPager.addOnPageChangeListener(this);
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Construye los indicadores de página (círculos)
	 * 
	 * @param numIndicators
	 *            Número de indicadores a construir
	 */
	private void buildIndicators(int numIndicators) {
		// With zero or one page the strip is hidden, and any dots from an earlier adapter stay in
		// the group.
		if (numIndicators <= 1) {
			mIndicatorsLayout.setVisibility(View.GONE);
		} else {
			if (mRadioGroup.getChildCount() > 0) {
				// Old dots are removed so the dot count always equals the latest adapter's count.
				mRadioGroup.removeAllViews();
			}
			if (numIndicators > 0) {
				if (!mIndicatorsLayout.isShown()) {
					mIndicatorsLayout.setVisibility(View.VISIBLE);
				}
				// A single LayoutParams instance is shared by every dot.
				RadioGroup.LayoutParams rParams = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				// RADIO_BUTTON_SIZE and the 3/2 margins are raw pixels, not dp, so the dots look
				// smaller on denser screens.
				rParams.height = RADIO_BUTTON_SIZE;
				rParams.width = RADIO_BUTTON_SIZE;
				rParams.setMargins(3, 2, 3, 2);
				for (int i = 0; i < numIndicators; i++) {
					RadioButton indicator = new RadioButton(mContext);
					indicator.setLayoutParams(rParams);
					indicator
							.setButtonDrawable(R.drawable.admilenio_adviewpager_indicador_rojo);
					// Dots only mirror the pager position; tapping them never changes the page.
					indicator.setClickable(false);
					mRadioGroup.addView(indicator);
				}
				checkIndicator(0);
			}
		}
	}

	/**
	 * Marca un indicador de página como seleccionado
	 * 
	 * @param position
	 *            Posición del indicador que se desea marcar
	 */
	private void checkIndicator(int position) {
		// A position at or beyond the number of dots is ignored, so with no dots nothing is
		// marked.
		if (mRadioGroup != null && mRadioGroup.getChildCount() > position) {
			// check(-1) clears the group's current selection before the new dot is checked,
			// leaving one dot marked.
			mRadioGroup.check(-1);
			((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
		}
	}

	/**
	 * Cambia la vista actual
	 */
	public void setCurrentItem(int position) {
		mViewPager.setCurrentItem(position);
	}

	public void setCurrentItem(int position, boolean smoothScroll) {
		mViewPager.setCurrentItem(position, smoothScroll);
	}

	/**
	 * Obtener el adaptador para el ViewPager
	 * 
	 * @return El adaptador
	 */
	public PagerAdapter getPagerAdapter() {
		return mViewPager.getAdapter();
	}

	/**
	 * Setea el adaptador del ViewPager, reconstruyendo los indicadores de
	 * página
	 * 
	 * @param adapter
	 *            El adaptador
	 */
	public void setPagerAdapter(PagerAdapter adapter) {
		// The dot count is read only here. Later changes in the adapter's count do not rebuild the
		// dots. The adapter must not be null, since getCount() is called on it.
		mViewPager.setAdapter(adapter);
		// Reconstruir los indicadores en base a la nueva cantidad de elementos
		buildIndicators(adapter.getCount());
	}

	/**
	 * Recuperar la posición del indicador actual
	 * 
	 * @return El valor del indicador actual
	 */
	public int getCurrentItemPosition() {
		return mViewPager.getCurrentItem();
	}

	// ############################### MÉTODOS DEL LISTENER
	// ###############################//
	@Override
	public void onPageScrollStateChanged(int state) {
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The dot is updated before the custom listener runs.
		checkIndicator(position);
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageSelected(position);
		}
	}
}
