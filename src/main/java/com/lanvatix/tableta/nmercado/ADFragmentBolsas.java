/*
 * Shows a market screen for one of four stock indices: headline figures, a chart, a list of
 * largest gainers or losers, and lists of rates, currencies and indicators. onCreateView reads an
 * ADColeccionMercados parcelable from the arguments, fills every view from it and wires three
 * radio groups. The fragment itself listens to the index group and the gainers/losers group, while
 * an anonymous listener handles the one-day/five-day selector. Picking an index starts an
 * asynchronous request through ADModelMercado. Its callback drops the result unless that index's
 * button is still checked, then replaces bolsa and grafia and redraws the chart. _frameAll, with a
 * frame animation inside it, is the loading overlay: it is shown before each load and hidden when
 * the load ends or fails.
 */
package com.lanvatix.tableta.nmercado;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADAdapterMercadoDivisasTableta;
import com.lanvatix.tableta.adaptador.ADAdapterMercadoIndicadoresTableta;
import com.lanvatix.tableta.adaptador.ADAdapterMercadoTasasTableta;
import com.lanvatix.tableta.adaptador.ADAdapterWidgetMercadoTableta;
import com.calvidex.Milenio.R;

/**
 * One onCheckedChanged serves both the index group and the gainers/losers group, so it tells them
 * apart only by the checked button id; each branch matches exactly one id.
 */
public class ADFragmentBolsas extends Fragment implements RadioGroup.OnCheckedChangeListener,AdapterView.OnItemSelectedListener {
    /**
     * Loaded once per instance in onCreateView. The null check there skips reloading when the view
     * is rebuilt for the same fragment instance; _fuenteSubtitulo is always loaded together with
     * the other two.
     */
    private Typeface _fuente;
    private Typeface _fuenteTitulo;
    private Typeface _fuenteSubtitulo;

    /**
     * Last bitmap produced by ADGraficaBitmap. Every render overwrites it, but it is pushed to
     * graficaRender only when non-null, so a render that yields null leaves the previous image on
     * screen.
     */
    private Bitmap _chart;

    private ImageView _imagenAnimacion;
    private FrameLayout _frameAll;
    /**
     * Starts with the uppercased identifier of the bolsa from the arguments; each index callback
     * later replaces it with the text of that index's radio button.
     */
    private TextView _textTipoGrafica;
    /**
     * These three hold the current index data. They are filled from the arguments and replaced by
     * every successful request for the index that is still selected.
     */
    private ADMayores mayores = null;
    private ADGrafica grafia = null;
    private ADBolsas bolsa = null;
    /**
     * Target of every chart render; its context is also what most ADGraficaBitmap calls receive.
     */
    private ImageView graficaRender;

    /**
     * Kept as a field because the index branches hide or show it, and the ipc callback resets it
     * to one day.
     */
    private RadioGroup radioDias = null;

    /**
     * The four index buttons are fields so that each asynchronous callback can ask whether its own
     * index is still the checked one.
     */
    private RadioButton ipcBolsa = null;
    private RadioButton dowJonesBolsa = null;
    private RadioButton nasdaqBolsa = null;
    private RadioButton sp500Bolsa = null;

    /**
     * Kept as a field because the gainers and losers branches swap its adapter.
     */
    private ListView listViewMayores = null;

    /**
     * Detail panel that is visible only while the ipc index is selected.
     */
    private LinearLayout _contDetalle = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Used only for the headline figures set below; later index switches update the chart and
        // title, but not these texts.
        ADIndiceVariacion indice = null;

        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        ViewGroup maincontainer = (ViewGroup) inflater.inflate(R.layout.admilenio_mercados_grafica_info_tableta, container,false);

        _frameAll = (FrameLayout) maincontainer.findViewById(R.id.frameAll);
        _textTipoGrafica = (TextView) maincontainer.findViewById(R.id.tipoGrafica);
        _imagenAnimacion = (ImageView) _frameAll.findViewById(R.id.imagenAnimacion);
        // The background has to be set first: getBackground then returns the AnimationDrawable
        // built from that resource, and starting it here keeps the overlay animating whenever
        // _frameAll is visible.
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
        if (animation != null) {
            animation.start();
        }

        Bundle bundel = getArguments();
        // The arguments must carry the collection under the key "coleccion". bolsa, indice,
        // mayores and grafia are read only from it here, and the rest of this method reads bolsa,
        // indice and mayores, so it depends on that collection being present.
        ADColeccionMercados mercados = bundel.getParcelable("coleccion");


        if(mercados != null){
            bolsa = mercados.get_bolsas();
            indice = bolsa.get_indiceVariacion();
            mayores = bolsa.get_mayores();
            grafia = bolsa.get_grafica();
        }

        // Fonts are read from the app assets: _fuente for the date and day buttons, _fuenteTitulo
        // for headings and the index buttons, and _fuenteSubtitulo for the daily and yearly
        // figures.
        if(_fuente == null || _fuenteTitulo == null){
            _fuente = Typeface.createFromAsset(maincontainer.getContext().getAssets(), "fonts/AMPLITUB.OTF");
            _fuenteTitulo = Typeface.createFromAsset(maincontainer.getContext().getAssets(), "fonts/AMPLITUM.OTF");
            _fuenteSubtitulo = Typeface.createFromAsset(maincontainer.getContext().getAssets(), "fonts/AMPLITUR.OTF");
        }

        _contDetalle = (LinearLayout) maincontainer.findViewById(R.id.contDetalle);

        // Only the two groups with field or local references get listeners; radioDias receives its
        // listener at the end of this method.
        radioDias = (RadioGroup) maincontainer.findViewById(R.id.radioGroupDias);
        RadioGroup tipoBolsa = (RadioGroup) maincontainer.findViewById(R.id.tipoBolsa);
        RadioGroup alzaYBaja = (RadioGroup) maincontainer.findViewById(R.id.alzaYBaja);
        ipcBolsa = (RadioButton) maincontainer.findViewById(R.id.ipcBolsa);
        dowJonesBolsa = (RadioButton) maincontainer.findViewById(R.id.dowjoneBolsa);
        nasdaqBolsa = (RadioButton) maincontainer.findViewById(R.id.nasdaqBolsa);
        sp500Bolsa = (RadioButton) maincontainer.findViewById(R.id.sps500);
        RadioButton mayoresAlzas = (RadioButton) maincontainer.findViewById(R.id.mayoresAlzas);
        RadioButton mayoresBajas = (RadioButton) maincontainer.findViewById(R.id.mayoresBajas);
        RadioButton radio1Dia = (RadioButton) maincontainer.findViewById(R.id.radio1dia);
        RadioButton radio5Dias = (RadioButton) maincontainer.findViewById(R.id.radio5Dias);

        TextView txtInfo = (TextView) maincontainer.findViewById(R.id.txtMasInfo);
        TextView txtFecha = (TextView) maincontainer.findViewById(R.id.txtFechaInfo);
        TextView tipoGrafica = (TextView) maincontainer.findViewById(R.id.tipoGrafica);
        TextView indiceBolsa = (TextView) maincontainer.findViewById(R.id.indiceBolsa);
        TextView variacionBolsa = (TextView) maincontainer.findViewById(R.id.variacionBolsa);
        TextView maximodeldia = (TextView) maincontainer.findViewById(R.id.maximodeldia);
        TextView minimodeldia = (TextView) maincontainer.findViewById(R.id.minimodeldia);
        TextView maximo12Meses = (TextView) maincontainer.findViewById(R.id.maximo12Meses);
        TextView minimo12Meses = (TextView) maincontainer.findViewById(R.id.minimo12Meses);
        TextView variacionAnual = (TextView) maincontainer.findViewById(R.id.variacionAnual);
        TextView txtGrafica = (TextView) maincontainer.findViewById(R.id.txtGrafica);
        TextView txtHistorico = (TextView) maincontainer.findViewById(R.id.txtHistorico);


        TextView txtIndice = (TextView) maincontainer.findViewById(R.id.txtIndice);
        TextView txtVariacion = (TextView) maincontainer.findViewById(R.id.txtVariacion);
        TextView txtMaximoDia = (TextView) maincontainer.findViewById(R.id.txtMaximoDia);
        TextView txtMaximo12Meses = (TextView) maincontainer.findViewById(R.id.txtMaximo12Meses);
        TextView txtMinimoDia = (TextView) maincontainer.findViewById(R.id.txtMinimoDia);
        TextView txtMinimoMeses = (TextView) maincontainer.findViewById(R.id.txtMinimo12Meses);
        TextView txtVariacionAnual = (TextView) maincontainer.findViewById(R.id.txtVariacionAnual);


        TextView txtEmisoras = (TextView) maincontainer.findViewById(R.id.txtEmisoras);
        TextView txtVariacionPorcentaje = (TextView) maincontainer.findViewById(R.id.txtVariacionPorcentaje);

        TextView txtTasas = (TextView) maincontainer.findViewById(R.id.txtTasas);
        TextView txtValorActual= (TextView) maincontainer.findViewById(R.id.txtValorActual);

        TextView txtDivisas = (TextView) maincontainer.findViewById(R.id.txtDivisas);
        TextView txtCompra= (TextView) maincontainer.findViewById(R.id.txtCompra);
        TextView txtVenta = (TextView) maincontainer.findViewById(R.id.txtVenta);


        TextView txtIndicadores =(TextView) maincontainer.findViewById(R.id.txtIndicadores);
        TextView txtValorIndicador =(TextView) maincontainer.findViewById(R.id.txtValorActualIndicador);


        graficaRender = (ImageView) maincontainer.findViewById(R.id.graficaRender);

        listViewMayores = (ListView) maincontainer.findViewById(R.id.listViewMayores);
        ListView listViewTasas = (ListView) maincontainer.findViewById(R.id.listViewTasas);
        ListView listViewDivisas = (ListView) maincontainer.findViewById(R.id.listViewDivisas);
        ListView listViewIndicadores = (ListView) maincontainer.findViewById(R.id.listViewIndicadores);

        // Listeners are set before the buttons are checked. If the layout leaves ipcBolsa
        // unchecked, the setChecked call below goes through this fragment's onCheckedChanged and
        // starts an ipc request at once.
        tipoBolsa.setOnCheckedChangeListener(this);
        alzaYBaja.setOnCheckedChangeListener(this);

        ipcBolsa.setChecked(true);
        // radioDias has no listener yet, so this call draws nothing. The first chart comes from
        // the ipc callback instead; its radioDias.check of the already checked button does not
        // fire either.
        radio1Dia.setChecked(true);
        tipoGrafica.setText(bolsa.get_identificador().toUpperCase());
        indiceBolsa.setText(indice.get_precioActual());
        // Only an exact "+" takes the first colour; "-", an empty sign or anything else takes the
        // second. For example, variation "12.5", sign "+" and percentage "0.3%" give the markup
        // "12.5+<font color='#669933'>0.3%</font>", which Html.fromHtml turns into styled text.
        if(indice.get_signo().equals("+")) {
            variacionBolsa.setText(Html.fromHtml(indice.get_variacionUnitaria() + indice.get_signo()  + "<font color=" + "'#669933'" + ">" + indice.get_VariacionPorcentual() + "</font>" ));
        } else{
            variacionBolsa.setText(Html.fromHtml(indice.get_variacionUnitaria() + indice.get_signo()  + "<font color=" + "'#cc0000'" + ">" + indice.get_VariacionPorcentual() + "</font>" ));
        }


        // Typefaces are assigned view by view from the three loaded fonts; changing a font means
        // editing the matching block here.
        txtInfo.setTypeface(_fuenteSubtitulo);
        txtFecha.setTypeface(_fuente);

        txtEmisoras.setTypeface(_fuenteTitulo);
        txtVariacionPorcentaje.setTypeface(_fuenteTitulo);


        txtTasas.setTypeface(_fuenteTitulo);
        txtValorActual.setTypeface(_fuenteTitulo);

        txtDivisas.setTypeface(_fuenteTitulo);
        txtCompra.setTypeface(_fuenteTitulo);
        txtVenta.setTypeface(_fuenteTitulo);

        txtIndicadores.setTypeface(_fuenteTitulo);
        txtValorIndicador.setTypeface(_fuenteTitulo);

        mayoresAlzas.setTypeface(_fuenteTitulo);
        mayoresBajas.setTypeface(_fuenteTitulo);

        radio1Dia.setTypeface(_fuente);
        radio5Dias.setTypeface(_fuente);

        txtMaximoDia.setTypeface(_fuenteSubtitulo);
        txtMaximo12Meses.setTypeface(_fuenteSubtitulo);
        txtMinimoDia.setTypeface(_fuenteSubtitulo);
        txtMinimoMeses.setTypeface(_fuenteSubtitulo);
        txtVariacionAnual.setTypeface(_fuenteSubtitulo);

        variacionBolsa.setTypeface(_fuenteTitulo);

        txtIndice.setTypeface(_fuenteTitulo);
        txtVariacion.setTypeface(_fuenteTitulo);
        txtGrafica.setTypeface(_fuenteTitulo);
        txtHistorico.setTypeface(_fuenteTitulo);

        ipcBolsa.setTypeface(_fuenteTitulo);
        dowJonesBolsa.setTypeface(_fuenteTitulo);
        nasdaqBolsa.setTypeface(_fuenteTitulo);
        sp500Bolsa.setTypeface(_fuenteTitulo);

        indiceBolsa.setTypeface(_fuenteTitulo);
        tipoGrafica.setTypeface(_fuenteTitulo);

        maximodeldia.setTypeface(_fuenteSubtitulo);
        minimodeldia.setTypeface(_fuenteSubtitulo);
        maximo12Meses.setTypeface(_fuenteSubtitulo);
        minimo12Meses.setTypeface(_fuenteSubtitulo);
        variacionAnual.setTypeface(_fuenteSubtitulo);

        // The date and the daily and twelve-month figures are shown exactly as the model returns
        // them, as text.
        txtFecha.setText(bolsa.get_fecha());
        maximodeldia.setText(indice.get_maximoDia());
        minimodeldia.setText(indice.get_minimoDia());
        maximo12Meses.setText(indice.get_maximo12Meses());
        minimo12Meses.setText(indice.get_minimo12Meses());
        variacionAnual.setText(indice.get_variacionAnual());

        // The list starts on the gainers. The same adapter setup, with the "variacionPorcentual"
        // identifier, is rebuilt in onCheckedChanged whenever gainers or losers is picked.
        ADAdapterWidgetMercadoTableta mercado = new ADAdapterWidgetMercadoTableta();
        mercado.setIdentificador("variacionPorcentual");

        // Rates, currencies and indicators are bound once from the initial bolsa; index switches
        // do not rebind these three lists.
        ADAdapterMercadoTasasTableta tasas = new ADAdapterMercadoTasasTableta(bolsa.get_tasas(),"tasasmercadoprimario");
        ADAdapterMercadoIndicadoresTableta indicadores = new ADAdapterMercadoIndicadoresTableta(bolsa.get_indicadores());
        ADAdapterMercadoDivisasTableta divisas = new ADAdapterMercadoDivisasTableta(bolsa.get_divisas());



        mercado.setLista(mayores.get_altas());
        listViewMayores.setAdapter(mercado);
        listViewTasas.setAdapter(tasas);
        listViewDivisas.setAdapter(divisas);
        listViewIndicadores.setAdapter(indicadores);

        // Registered after radio1Dia was checked, so only later user choices or the ipc callback's
        // check reach this listener.
        radioDias.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Rebuilds the one-day chart synchronously from the current bolsa, so the overlay
                // is shown and hidden within the same call. The flag passed is false, as in the
                // ipc callback, while the five-day and the other index charts pass true.
                if(R.id.radio1dia == i){//Muestra 1 Dia
                    _frameAll.setVisibility(View.VISIBLE);
                    grafia = bolsa.get_grafica();
                    ADGraficaBitmap graficaBM = new ADGraficaBitmap(grafia.getEtiquetasX(),
                            grafia.getEtiquetasY(),
                            grafia.getListaPuntos(),
                            grafia.getIntervaloY(),
                            grafia.getY_index(),
                            false,
                            graficaRender.getContext()
                    );

                    _chart = graficaBM.obtenerGrafica();
                    if(_chart != null)
                        graficaRender.setImageBitmap(_chart);

                    _frameAll.setVisibility(View.GONE);

                }else if(R.id.radio5Dias == i){//Muestra 5 Dias
                    _frameAll.setVisibility(View.VISIBLE);
                    // Five-day data is fetched asynchronously. Labels, points and the Y interval
                    // come from the returned ge, but the Y index still comes from grafia, and the
                    // bitmap is built with the activity as its context.
                    grafia.regresaLaGrafica5Dias(new ADGrafica.RegresaGrafica5Dias() {
                        @Override
                        public void regresaGrafica5Dias(ADGraficaGenerica ge) {
                            ADGraficaBitmap graficaBM = new ADGraficaBitmap(
                                    ge.getEtiquetasX(),
                                    ge.getEtiquetasY(),
                                    ge.getListaPuntos(),
                                    ge.getIntervaloY(),
                                    grafia.getY_index(),
                                    true, getActivity()
                            );

                            _chart = graficaBM.obtenerGrafica();
                            if(_chart != null)
                                graficaRender.setImageBitmap(_chart);
                            _frameAll.setVisibility(View.GONE);
                        }

                        @Override
                        public void error() {
                            _frameAll.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        return  maincontainer;
    }



    /**
     * Index branches show the overlay, start a request and leave hiding the overlay to the
     * callback. The gainers and losers branches work synchronously on the mayores already loaded.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        // Gainers come from mayores.get_altas(), which is the same list onCreateView bound at
        // first.
        if(R.id.mayoresAlzas == id){
            //selecciono Las Mayores Alzas
            _frameAll.setVisibility(View.VISIBLE);
            ADAdapterWidgetMercadoTableta mercado = new ADAdapterWidgetMercadoTableta();
            mercado.setIdentificador("variacionPorcentual");
            mercado.setLista(mayores.get_altas());
            listViewMayores.setAdapter(mercado);
            _frameAll.setVisibility(View.GONE);

        }else if(R.id.mayoresBajas == id){
            //Selecciono Las Mayores Bajas
            _frameAll.setVisibility(View.VISIBLE);
            ADAdapterWidgetMercadoTableta mercado = new ADAdapterWidgetMercadoTableta();
            mercado.setIdentificador("variacionPorcentual");
            mercado.setLista(mayores.get_bajas());
            listViewMayores.setAdapter(mercado);
            _frameAll.setVisibility(View.GONE);
        }else if(R.id.sps500 == id){
            //Selecciona S&P 500
            _frameAll.setVisibility(View.VISIBLE);
            _contDetalle.setVisibility(View.GONE);
            radioDias.setVisibility(View.GONE);
            ADModelMercado.obtenerColecionMercadiConIdentificador("sp500", "sp500", new ADColeccionMercados.ADRegresaBolsa() {


                @Override
                public void onBlosaLista(ADColeccionMercados coleccion) {
                    // Stale-response guard. Example: the user taps S&P 500 and then Nasdaq before
                    // the first reply arrives. The S&P 500 reply finds sp500Bolsa unchecked and
                    // returns, leaving bolsa, grafia and the chart to the Nasdaq reply.
                    if(!sp500Bolsa.isChecked()) return;
                    bolsa = coleccion.get_bolsas();
                    grafia = bolsa.get_grafica();
                    _textTipoGrafica.setText(sp500Bolsa.getText());

                    ADGraficaBitmap graficaBM = new ADGraficaBitmap(
                            grafia.getEtiquetasX(),
                            grafia.getEtiquetasY(),
                            grafia.getListaPuntos(),
                            grafia.getIntervaloY(),
                            grafia.getY_index(),
                            true,
                            graficaRender.getContext()
                    );

                    _chart = graficaBM.obtenerGrafica();
                    if(_chart != null)
                        graficaRender.setImageBitmap(_chart);

                    _frameAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    // The overlay is hidden only if this index is still checked, so a late failure
                    // does not hide the overlay that belongs to a newer request.
                    if(sp500Bolsa.isChecked())
                        _frameAll.setVisibility(View.GONE);
                }
            });
        }else if(R.id.nasdaqBolsa == id){
            //Seleccion NsDaq
            _frameAll.setVisibility(View.VISIBLE);
            _contDetalle.setVisibility(View.GONE);
            radioDias.setVisibility(View.GONE);

            ADModelMercado.obtenerColecionMercadiConIdentificador("nasdaq", "nasdaq", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccion) {
                    if(!nasdaqBolsa.isChecked()) return;
                    bolsa = coleccion.get_bolsas();
                    grafia = bolsa.get_grafica();
                    _textTipoGrafica.setText(nasdaqBolsa.getText());

                    ADGraficaBitmap graficaBM = new ADGraficaBitmap(
                            grafia.getEtiquetasX(),
                            grafia.getEtiquetasY(),
                            grafia.getListaPuntos(),
                            grafia.getIntervaloY(),
                            grafia.getY_index(),
                            true,
                            graficaRender.getContext()
                    );

                    _chart = graficaBM.obtenerGrafica();
                    if(_chart != null)
                        graficaRender.setImageBitmap(_chart);

                    _frameAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    if(nasdaqBolsa.isChecked())
                        _frameAll.setVisibility(View.GONE);
                }
            });
        }else if(R.id.dowjoneBolsa == id){

            _frameAll.setVisibility(View.VISIBLE);
            _contDetalle.setVisibility(View.GONE);
            radioDias.setVisibility(View.GONE);
            ADModelMercado.obtenerColecionMercadiConIdentificador("dowjones", "dowjones", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccion) {
                    if(!dowJonesBolsa.isChecked()) return;
                    bolsa = coleccion.get_bolsas();
                    grafia = bolsa.get_grafica();
                    _textTipoGrafica.setText(dowJonesBolsa.getText());

                    ADGraficaBitmap graficaBM = new ADGraficaBitmap(
                            grafia.getEtiquetasX(),
                            grafia.getEtiquetasY(),
                            grafia.getListaPuntos(),
                            grafia.getIntervaloY(),
                            grafia.getY_index(),
                            true,
                            graficaRender.getContext()
                    );

                    _chart = graficaBM.obtenerGrafica();
                    if(_chart != null)
                        graficaRender.setImageBitmap(_chart);

                    _frameAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    if(dowJonesBolsa.isChecked())
                        _frameAll.setVisibility(View.GONE);
                }
            });
        }else if(R.id.ipcBolsa == id){
            _frameAll.setVisibility(View.VISIBLE);

            // isShown is also false when an ancestor is hidden; calling setVisibility(VISIBLE) in
            // that case only sets this view's own flag.
            if(!_contDetalle.isShown()){
                _contDetalle.setVisibility(View.VISIBLE);
            }

            // The day selector returns with ipc, the only index whose callback resets it.
            radioDias.setVisibility(View.VISIBLE);
            ADModelMercado.obtenerColecionMercadiConIdentificador("ipc", "ipc", new ADColeccionMercados.ADRegresaBolsa() {
                @Override
                public void onBlosaLista(ADColeccionMercados coleccion) {
                    if(!ipcBolsa.isChecked()) return;
                    bolsa = coleccion.get_bolsas();
                    grafia = bolsa.get_grafica();
                    // If five days was checked, this check fires the radioDias listener's one-day
                    // branch, which draws from the new grafia. The lines below then draw the same
                    // one-day chart again. If one day was already checked, nothing fires and only
                    // the drawing below runs.
                    radioDias.check(R.id.radio1dia);
                    _textTipoGrafica.setText(ipcBolsa.getText());

                    // The ipc chart is built with false, like the one-day branch, so switching
                    // back to ipc always lands on the one-day view.
                    ADGraficaBitmap graficaBM = new ADGraficaBitmap(
                            grafia.getEtiquetasX(),
                            grafia.getEtiquetasY(),
                            grafia.getListaPuntos(),
                            grafia.getIntervaloY(),
                            grafia.getY_index(),
                            false,
                            graficaRender.getContext()
                    );

                    _chart = graficaBM.obtenerGrafica();

                    if(_chart != null)
                        graficaRender.setImageBitmap(_chart);

                    _frameAll.setVisibility(View.GONE);
                }

                @Override
                public void onBlosaError() {
                    if(ipcBolsa.isChecked())
                        _frameAll.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
