/*
 * Draws a diamond-shaped chart on a custom View and places candidate markers on it. onDraw sizes
 * everything from the view width: it builds the outer rhombus, then fills four coloured regions,
 * draws the grid with labels from 0 to 100, the central square, the captions, the candidate
 * circles and, in zoom mode, each candidate's coordinates. Every interior position goes through
 * obtenerPuntoGrafica, which turns two grid values measured from the bottom vertex into pixels.
 * That conversion reads the origin and step size that onDraw sets first, so the drawing steps
 * depend on that order. The caller supplies the candidate list, and detectarPuntoClick uses the
 * same conversion to find which marker a touch falls on.
 */
package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;

import java.util.ArrayList;
import java.util.List;

/**
 * The rhombus is a square turned 45 degrees, sized only from the width, with a fixed margin added
 * to every drawn coordinate.
 */
public class ADNolanGraph extends View {
    /**
     * Nothing in this class changes this value, so the scale applied in onDraw leaves sizes
     * unchanged.
     */
    private float mScaleFactor = 1.f;

    /**
     * Outer vertices in the order top, left, bottom, right, without the margin; onDraw rebuilds
     * them on every draw.
     */
    private Point[] mRomboPuntos = new Point[4];
    /**
     * Each entry is the start and end point of one grid line; generarPunCooderdenada clears and
     * refills it on every draw.
     */
    private List<Point[]> mCuadriculaPuntos = new ArrayList<>();
    private Canvas mCanvas;
    private Point mOrigenGrafica = new Point();
    /**
     * Pixel margin added to each x and y at draw time. Together with subtracting 100 from the
     * width, it leaves 50 pixels on each side.
     */
    private int mtraslacion = 50;
    /**
     * Radius of the candidate circles, base text size and half-width of the touch box; it stays 15
     * until the first onDraw sets it to width/30.
     */
    private int mRadio = 15;
    /**
     * No setter exists, so onDraw always changes 0 to 10, which gives ten grid steps labelled 10
     * to 100.
     */
    private int mCantidadSeccion;
    /**
     * Pixel length of one grid step along either axis, half the rhombus width divided by the step
     * count.
     */
    private int mDistanciaSecciones;

    /**
     * Candidates drawn as markers; their postura x and y are grid values from 0 to 10.
     */
    private List<ADCuadrantePoliticoCandidato> mPuntoPartido = new ArrayList<>();





    /**
     * When true, drawCoordenada prints each candidate's coordinates next to its marker.
     */
    private boolean mZoom=false;

    public ADNolanGraph (Context context){
        super(context);
        declararCoordenadas();
    }
    /**
     * Constructor used when the view is inflated from a layout.
     */
    public ADNolanGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        declararCoordenadas();
    }
    public ADNolanGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        declararCoordenadas();
    }
    private void set_mDistanciaSecciones(int mDistanciaSecciones) {
        this.mDistanciaSecciones = mDistanciaSecciones;
    }
    private int get_mDistanciaSecciones() {
        return mDistanciaSecciones;
    }
    public void set_Zoom(boolean zoom){
        mZoom = zoom;
    }
    public boolean get_Zoom(){
        return mZoom;
    }
    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it appear
     * on the next draw.
     */
    public void set_listaPuntosCuadranteCandidato(List<ADCuadrantePoliticoCandidato> listaCandidatos){
        mPuntoPartido = listaCandidatos;
    }
    /**
     * Empties the list passed to set_listaPuntosCuadranteCandidato, so the caller's list is
     * emptied too.
     */
    public void clear_puntoCandidatos(){
        mPuntoPartido.clear();
    }
    /**
     * Called from the constructors before layout, when getWidth() still returns 0; it only logs.
     */
    private void declararCoordenadas() {
        Log.e("Width", " "+getWidth());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        Log.e("ME redibujo->","Redibujando"+getWidth() );
         // Example: a 700-pixel-wide view gives a radius of 23 after integer division.
         mRadio = getWidth()/30;
        //Apply bounds count cuadricule count
        if(mCantidadSeccion == 0)
            mCantidadSeccion = 10;

        //Dibujar cuadricula
        int long_rombo = getWidth() - 100;
        int alto_rombo = getHeight();

        // With width 700, long_rombo is 600, so the vertices are top (300,0), left (0,300), bottom
        // (300,600) and right (600,300) before the margin is added.
        mRomboPuntos[0] = new Point(long_rombo / 2, 0);//0 -> Ariba
        mRomboPuntos[1] = new Point(0, long_rombo / 2);//1 -> izquierda

        mRomboPuntos[2] = new Point(long_rombo / 2, long_rombo);//2 -> abajo
        mRomboPuntos[3] = new Point(long_rombo, long_rombo / 2);//3 -> derecha

        //Dibujar cuadricula Rombo
        Paint paintRombo = new Paint();
        // Saving before scaling lets the restore at the end of onDraw undo the scale for whatever
        // draws next on this canvas.
        canvas.save();
        canvas.scale(mScaleFactor, mScaleFactor);
        paintRombo.setStyle(Paint.Style.STROKE);
        paintRombo.setStrokeWidth(3);
        paintRombo.setColor(Color.BLACK);

        //Dibujar cuadricula exterior
        if (mRomboPuntos.length == 4) {
            // Each edge runs from vertex i to vertex i+1, and the last one wraps back to vertex 0
            // to close the outline.
            for (int i = 0; i < mRomboPuntos.length; i++) {
                canvas.drawLine(mRomboPuntos[i].x + mtraslacion, mRomboPuntos[i].y + mtraslacion,
                        mRomboPuntos.length == i+1? mRomboPuntos[0].x + mtraslacion : mRomboPuntos[i + 1].x + mtraslacion,
                        mRomboPuntos.length == i+1? mRomboPuntos[0].y + mtraslacion : mRomboPuntos[i + 1].y + mtraslacion,
                        paintRombo);
            }
        }
        //Origen de la grafica
        mOrigenGrafica.x = mRomboPuntos[2].x;
        // With the line above, this puts the chart origin at the bottom vertex.
        // obtenerPuntoGrafica measures from here, so it must be set before any region, square,
        // caption or marker is placed.
        mOrigenGrafica.y = mRomboPuntos[2].y;

        //Pintar secciones
        set_mDistanciaSecciones(((getWidth() - 100) / 2) / mCantidadSeccion);
        // Regions are filled first so that the grid lines, square outline, text and markers drawn
        // afterwards appear on top of them.
        generarSeccionesInteriores(canvas);


        //Pintar cuadricula
        generarPunCooderdenada(mCantidadSeccion, canvas);
        //Generra el cuadro central
        generarCuadroCentral(canvas);
        //Generra texto titulo
        drawTexto(canvas);
        //Dibujar puntos de los candidatos
        drawCirculosCandidato(canvas);
        // Drawn last so the coordinate labels sit above the markers.
        drawCoordenada(canvas);
        canvas.restore();
    }
    //Metodo para obtener los puntos para pintar cada cuadricula dependiendo de la cantidad(dependiera el alto)
    private void generarPunCooderdenada(int cantCuadricula, Canvas canvas) {
        Paint paintCuadricula = new Paint();
        Paint paintTexto = new Paint();
        paintCuadricula.setColor(Color.BLACK);
        paintCuadricula.setStrokeWidth(1);
        paintCuadricula.setDither(true);
        paintCuadricula.setStyle(Paint.Style.STROKE);
        paintCuadricula.setStrokeCap(Paint.Cap.ROUND);
        paintCuadricula.setAntiAlias(true);

        paintTexto.setColor(Color.BLACK);
        paintTexto.setTextSize(20);
        int longAlto = (getWidth() - 100) / 2 ;
        set_mDistanciaSecciones(longAlto / cantCuadricula);  //Obtener Punto mas grande lo dibido

        if(mCuadriculaPuntos == null){
            mCuadriculaPuntos = new ArrayList<>();
        }
        mCuadriculaPuntos.clear();

        //Generar puntos....
        for (int i = 0; i <= cantCuadricula; i++) {
            // The first family of lines starts on the lower-left edge and climbs toward the left
            // vertex, ending on the upper-right edge. At i = 10 with step 30, the end point moves
            // from the right vertex (600,300) to the top vertex (300,0).
            Point[] puntos = new Point[2];
            puntos[0] = new Point();
            // The -10/+10 shift pushes each line's start 10 pixels outward past the lower-left
            // edge, which leaves a tick beside its label.
            puntos[0].x = mRomboPuntos[2].x - (get_mDistanciaSecciones() * i) - 10;
            puntos[0].y = mRomboPuntos[2].y - (get_mDistanciaSecciones() * i) + 10;

            puntos[1] = new Point();
            puntos[1].x = mRomboPuntos[3].x - (get_mDistanciaSecciones() * i) ;
            puntos[1].y = mRomboPuntos[3].y - (get_mDistanciaSecciones() * i);
            mCuadriculaPuntos.add(puntos);
            // Step i is labelled i*10. The 0 at i = 0 is skipped here and drawn once below the
            // bottom vertex.
            if(i!=0)
                canvas.drawText(""+i*10, puntos[0].x- 35 + mtraslacion, puntos[0].y+10+ mtraslacion,paintTexto);
        }
        // The mirror family starts on the lower-right edge and runs to the upper-left edge. Its
        // ticks extend to the right, and its labels sit to the right of them.
        for (int i = 0; i <= cantCuadricula; i++) {
            Point[] puntos = new Point[2];
            puntos[0] = new Point();
            puntos[0].x = mRomboPuntos[2].x + (get_mDistanciaSecciones() * i) + 10;
            puntos[0].y = mRomboPuntos[2].y - (get_mDistanciaSecciones() * i) + 10;

            puntos[1] = new Point();
            puntos[1].x = mRomboPuntos[1].x + (get_mDistanciaSecciones() * i) ;
            puntos[1].y = mRomboPuntos[1].y - (get_mDistanciaSecciones() * i);
            mCuadriculaPuntos.add(puntos);
            if(i!=0)
                canvas.drawText(""+i*10, puntos[0].x + 8 + mtraslacion, puntos[0].y+10+ mtraslacion,paintTexto);
        }
        //Punto centro -> Seria cero(el origen de la gr?fica)
        canvas.drawText("0", mRomboPuntos[2].x - 15 + mtraslacion, mRomboPuntos[2].y+60+ mtraslacion,paintTexto);

        // All grid lines go into one path as separate moveTo/lineTo segments, so a single drawPath
        // call strokes the whole grid.
        Path pathAux = new Path();
        //Generar Lineas....

        for (int i = 0; i < mCuadriculaPuntos.size(); i++) {
            pathAux.moveTo(mCuadriculaPuntos.get(i)[0].x + mtraslacion,mCuadriculaPuntos.get(i)[0].y + mtraslacion);
            pathAux.lineTo(mCuadriculaPuntos.get(i)[1].x + mtraslacion,mCuadriculaPuntos.get(i)[1].y + mtraslacion);
        }

        pathAux.close();
        canvas.drawPath(pathAux, paintCuadricula);
        pathAux.reset();


    }
    private void generarSeccionesInteriores(Canvas canvas) {

        // Index 0 is the midpoint of the lower-left edge, 3 the midpoint of the lower-right edge,
        // and 6 and 8 the midpoints of the upper-left and upper-right edges. Indices 1, 2, 5 and 7
        // are the corners of the central square.
        Point[] rombointerior = new Point[11];
        rombointerior[0] = obtenerPuntoGrafica(5, 0);
        rombointerior[1] = obtenerPuntoGrafica(5, 2);
        rombointerior[2] = obtenerPuntoGrafica(2, 5);
        rombointerior[3] = obtenerPuntoGrafica(0, 5);
        rombointerior[4] = obtenerPuntoGrafica(2, 5);
        rombointerior[5] = obtenerPuntoGrafica(8, 5);
        rombointerior[6] = obtenerPuntoGrafica(10, 5);
        rombointerior[7] = obtenerPuntoGrafica(5, 8);
        rombointerior[8] = obtenerPuntoGrafica(5, 10);

        //Rombo interior


        Paint paintSeccion0 = new Paint();
        paintSeccion0.setAntiAlias(true);
        paintSeccion0.setStyle(Paint.Style.FILL);
        Path pathAux = new Path();
        //sección principal
        pathAux.moveTo(mOrigenGrafica.x + mtraslacion, mOrigenGrafica.y + mtraslacion);
        // Pentagon from the bottom vertex through the lower-left edge midpoint, the two lower
        // corners of the central square and the lower-right edge midpoint.
        for (int i = 0; i <= 3; i++) {
            pathAux.lineTo(rombointerior[i].x + mtraslacion, rombointerior[i].y + mtraslacion);
        }
        pathAux.close();
        paintSeccion0.setColor(Color.argb(232, 232, 238, 207));  //Central
        canvas.drawPath(pathAux, paintSeccion0);
        pathAux.reset();
        //Izquierda
        pathAux.moveTo(mRomboPuntos[1].x + mtraslacion, mRomboPuntos[1].y + mtraslacion);
        // Jumping from 2 to 5 makes the loop visit indices 0, 1, 5 and 6 only. The path goes from
        // the left vertex to the lower-left midpoint, the two left-side square corners and the
        // upper-left midpoint.
        for (int i = 0; i <= 6; i++) {
            if (i == 2) {
                i = 5;
            }
            pathAux.lineTo(rombointerior[i].x + mtraslacion, rombointerior[i].y + mtraslacion);
        }
        pathAux.close();
        paintSeccion0.setColor(Color.rgb(225, 231, 232));  //IZQUIERDA 225, 231, 232
        canvas.drawPath(pathAux, paintSeccion0);
        pathAux.reset();
        //Arriba

        pathAux.moveTo(mRomboPuntos[0].x + mtraslacion, mRomboPuntos[0].y + mtraslacion);
        // Pentagon from the top vertex through the upper-left midpoint, the two upper square
        // corners and the upper-right midpoint.
        pathAux.lineTo(rombointerior[6].x + mtraslacion, rombointerior[6].y + mtraslacion);
        pathAux.lineTo(rombointerior[5].x + mtraslacion, rombointerior[5].y + mtraslacion);
        pathAux.lineTo(rombointerior[7].x + mtraslacion, rombointerior[7].y + mtraslacion);
        pathAux.lineTo(rombointerior[8].x + mtraslacion, rombointerior[8].y + mtraslacion);

        pathAux.close();
        paintSeccion0.setColor(Color.rgb(233, 222, 220));  //ARRIBA -> 233, 222, 220
        canvas.drawPath(pathAux, paintSeccion0);
        pathAux.reset();
        //Abajo
        pathAux.moveTo(mRomboPuntos[3].x + mtraslacion, mRomboPuntos[3].y + mtraslacion);
        // This pentagon starts at the right vertex and covers the right-hand region between the
        // two right-side edge midpoints and square corners. The central square is left unfilled.
        pathAux.lineTo(rombointerior[8].x + mtraslacion, rombointerior[8].y + mtraslacion);
        pathAux.lineTo(rombointerior[7].x + mtraslacion, rombointerior[7].y + mtraslacion);
        pathAux.lineTo(rombointerior[2].x + mtraslacion, rombointerior[2].y + mtraslacion);
        pathAux.lineTo(rombointerior[3].x + mtraslacion, rombointerior[3].y + mtraslacion);
        pathAux.close();
        paintSeccion0.setColor(Color.rgb(247, 244, 227));  //ABAJO ->  247, 244, 227

        canvas.drawPath(pathAux, paintSeccion0);
        pathAux.reset();
    }
    //Pinta cuadro central
    private void generarCuadroCentral( Canvas canvas) {
        // The inner square has corners at grid (5,2), (2,5), (5,8) and (8,5). With step d these
        // lie 3d left or right of the origin x and 7d or 13d above it, which makes a square
        // aligned with the screen, centred in the rhombus.
        Point[] puntosCuadro = new Point[4];
        Point[] puntosExterior = new Point[4];


        Paint paintCuadro = new Paint();
        paintCuadro.setAntiAlias(true);
        paintCuadro.setStyle(Paint.Style.STROKE);
        paintCuadro.setStrokeWidth(2);
        paintCuadro.setColor(Color.BLACK);
        puntosCuadro[0] = obtenerPuntoGrafica(5, 2);
        puntosExterior[0] = obtenerPuntoGrafica(5, 0);
        puntosCuadro[1] = obtenerPuntoGrafica(2, 5);
        puntosExterior[1] = obtenerPuntoGrafica(0, 5);
        puntosCuadro[2] = obtenerPuntoGrafica(5, 8);
        puntosExterior[2] = obtenerPuntoGrafica(5, 10);
        puntosCuadro[3] = obtenerPuntoGrafica(8, 5);
        puntosExterior[3] = obtenerPuntoGrafica(10, 5);
        //Dibuja el rombo central
        for (int i = 0; i < puntosCuadro.length; i++) {
            // Each iteration draws one side of the square, wrapping from the last corner to the
            // first. It also draws a spoke from that corner to its matching edge midpoint, which
            // separates the filled regions.
            canvas.drawLine(puntosCuadro[i].x + mtraslacion, puntosCuadro[i].y + mtraslacion,
                    puntosCuadro.length == i+1? puntosCuadro[0].x + mtraslacion : puntosCuadro[i + 1].x + mtraslacion,
                    puntosCuadro.length == i+1? puntosCuadro[0].y + mtraslacion : puntosCuadro[i + 1].y + mtraslacion,
                    paintCuadro);
            //Draw lineas de los exterriores
            canvas.drawLine(puntosCuadro[i].x + mtraslacion, puntosCuadro[i].y + mtraslacion,
                    puntosExterior[i].x + mtraslacion, puntosExterior[i].y + mtraslacion,
                    paintCuadro);
        }
    }
    /**
     * The first value moves up and to the left, and the second moves up and to the right, one step
     * each. With origin (300,600) and step 30, (10,0) gives (0,300), the left vertex, (0,10) gives
     * the right vertex, and (5,5) gives the centre (300,300).
     */
    private Point obtenerPuntoGrafica(float izq, float der) {
        Point puntoResultado = new Point();
        // Reads mDistanciaSecciones as last set in onDraw or generarPunCooderdenada. While it is 0, every
        // point collapses onto the origin.
        puntoResultado.x = (int) (mOrigenGrafica.x - (mDistanciaSecciones * izq) + (mDistanciaSecciones * der));
        puntoResultado.y = (int) (mOrigenGrafica.y - (mDistanciaSecciones * izq) - (mDistanciaSecciones * der));
        return puntoResultado;
    }
    /**
     * Returns the first candidate in list order whose marker box contains the touch, or null when
     * none does. Touch coordinates must be in view pixels, because the margin is added here just
     * as it is when drawing.
     */
    public ADCuadrantePoliticoCandidato detectarPuntoClick(float X,float Y){
        for (int i = 0; i < mPuntoPartido.size(); i++){
            Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i).get_posturaPolitica().get_x(),mPuntoPartido.get(i).get_posturaPolitica().get_y());
            // The test uses a square of half-side mRadio around the marker centre rather than the
            // circle itself. With radius 23, a touch up to 22 pixels away on both axes still
            // counts.
            if(X > punto.x + mtraslacion-  mRadio && X < punto.x + mtraslacion+  mRadio &&
                    Y > punto.y + mtraslacion- mRadio && Y < punto.y + mtraslacion+  mRadio){
                Log.e("Tocando punto--->", " -- "+i);
                Log.e("Size", "Size = "+mPuntoPartido.size());
                return mPuntoPartido.get(i);
            }
        }
        return null;
    }
    /**
     * Captions are centred on grid positions by subtracting half their measured width. Paired
     * captions sit half a step above and below the same point.
     */
    private void drawTexto(Canvas canvas){
        //Textos grades y ....
        Paint paintTextoCentral = new Paint();
        paintTextoCentral.setColor(Color.BLACK);
        paintTextoCentral.setTextSize(mRadio);
        paintTextoCentral.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        String texto = "Conservador";
        float ancho = paintTextoCentral.measureText(texto);
        // Grid (2,8) lies 6 steps to the right of centre, in the right-hand region.
        Point nPunto = obtenerPuntoGrafica(2,8);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion - mDistanciaSecciones/2,paintTextoCentral);
        texto = "Derecha";
        ancho = paintTextoCentral.measureText(texto);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2 , nPunto.y + mtraslacion + mDistanciaSecciones/2 ,paintTextoCentral);

        texto = "Liberal";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(8,8);
        canvas.drawText(texto, nPunto.x+ mtraslacion - ancho/2, nPunto.y+ mtraslacion ,paintTextoCentral);

        texto = "Autoritario";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(2,2);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion ,paintTextoCentral);

        texto = "Progresista";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(8,2);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion - mDistanciaSecciones/2,paintTextoCentral);

        texto = "Izquierda";
        ancho = paintTextoCentral.measureText(texto);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2 , nPunto.y + mtraslacion + mDistanciaSecciones/2 ,paintTextoCentral);

        texto = "Centralista";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(5,5);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion ,paintTextoCentral);

        // Secondary captions use three quarters of the marker radius, so all text scales with the
        // view width.
        paintTextoCentral.setTextSize((int)(mRadio * 0.75));
        paintTextoCentral.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        texto = "Libertades";
        ancho = paintTextoCentral.measureText(texto);
        // Libertades personales
        nPunto = obtenerPuntoGrafica(5,-2);
        // Grid (5,-2) and (-2,5) fall outside the lower-left and lower-right edges, so these
        // captions label the two axes below the rhombus.
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion,paintTextoCentral);

        // Libertades economicas
        nPunto = obtenerPuntoGrafica(-2,5);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion,paintTextoCentral);

        texto = "personales";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(5,-2);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion + mDistanciaSecciones/2,paintTextoCentral);

        texto = "econ\u00f3micas";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(-2,5);
        canvas.drawText(texto, nPunto.x+mtraslacion - ancho/2, nPunto.y+ mtraslacion + mDistanciaSecciones/2 ,paintTextoCentral);

        texto = "Acerca el cuadrante para";
        ancho = paintTextoCentral.measureText(texto);
        // The hint is right-aligned, 100 pixels from the right side and 100 from the top.
        canvas.drawText(texto, getWidth() - ancho - mtraslacion * 2, mtraslacion * 2,paintTextoCentral);

        texto = "ver al candidato";
        // Reusing the first line's width keeps both hint lines left-aligned with each other.
        canvas.drawText(texto, getWidth() - ancho - mtraslacion * 2, mtraslacion * 2 + mDistanciaSecciones/2,paintTextoCentral);

        paintTextoCentral.setColor(Color.RED);
        texto = "*";
        float nAncho = paintTextoCentral.measureText(texto);
        // The asterisk sits two of its own widths to the left of the hint.
        canvas.drawText(texto, getWidth() - ancho - mtraslacion * 2 - nAncho*2, mtraslacion * 2,paintTextoCentral);


    }
    //Generar circulos
    private void drawCirculosCandidato(Canvas canvas){
        // Each marker is three concentric circles: the candidate colour, a white ring, then the
        // colour again. The candidate's letter is drawn on top in white.
        Paint paintCirculo = new Paint();
        paintCirculo.setStyle(Paint.Style.FILL);
        Paint paintCirculoInterior = new Paint();
        paintCirculoInterior.setStyle(Paint.Style.FILL);
        paintCirculo.setStrokeWidth(3);

        paintCirculoInterior.setColor(Color.WHITE);
        paintCirculoInterior.setStyle(Paint.Style.FILL);
        paintCirculoInterior.setTextSize(mRadio);
        paintCirculoInterior.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i< mPuntoPartido.size(); i++){
            // Candidates with either coordinate exactly 0 are not drawn.
            if(mPuntoPartido.get(i).get_posturaPolitica().get_x() == 0 || mPuntoPartido.get(i).get_posturaPolitica().get_y() == 0)
                continue; // Punto de respaldo
            paintCirculo.setColor(mPuntoPartido.get(i).get_color());
            Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i).get_posturaPolitica().get_x(),mPuntoPartido.get(i).get_posturaPolitica().get_y());
            // With radius 23, mRadio/10 is 2, so the radii are 23, 21 and 19, leaving a 2-pixel
            // white ring.
            canvas.drawCircle(punto.x + mtraslacion, punto.y + mtraslacion, mRadio,paintCirculo);
            canvas.drawCircle(punto.x + mtraslacion, punto.y + mtraslacion, mRadio- (mRadio/10),paintCirculoInterior);
            canvas.drawCircle(punto.x + mtraslacion, punto.y + mtraslacion, mRadio - (mRadio/10) * 2, paintCirculo);

            // The text paint is centre-aligned, so only the baseline needs adjusting. Moving it
            // down by a third of the radius puts the letter near the middle of the marker.
            canvas.drawText(mPuntoPartido.get(i).get_letra(), punto.x + mtraslacion, punto.y + mtraslacion + (mRadio/3),paintCirculoInterior);
        }
    }
    //Dibujar coordenadas de los candidatos
    private void drawCoordenada(Canvas canvas){
        // Unlike the marker pass, this pass does not skip candidates with a zero coordinate.
        Paint paintPunto = new Paint();
        paintPunto.setStyle(Paint.Style.FILL);
        Paint paintTexto = new Paint();
        paintTexto.setColor(Color.BLACK);
        paintTexto.setTextSize(mRadio);
        paintPunto.setStrokeWidth(3);
        paintPunto.setColor(0xFFC03000);
        for (int i = 0; i< mPuntoPartido.size(); i++){
            Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i).get_posturaPolitica().get_x(),mPuntoPartido.get(i).get_posturaPolitica().get_y());
            // Grid values are multiplied by 10 to match the axis labels, so x = 3.5 and y = 7.2
            // print as (35,72). The label is drawn 50 pixels left of and 30 above the marker
            // centre.
            if(mZoom){
                canvas.drawText( "(" + (int)(mPuntoPartido.get(i).get_posturaPolitica().get_x() * 10) + ","
                        + (int)(mPuntoPartido.get(i).get_posturaPolitica().get_y() * 10) + ")",
                        punto.x + mtraslacion - 50, punto.y + mtraslacion - 30,paintTexto);
            }
        }
    }
}
