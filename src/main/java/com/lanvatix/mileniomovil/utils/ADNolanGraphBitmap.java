package com.lanvatix.mileniomovil.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;

import java.util.ArrayList;
import java.util.List;

/**
 * ADNolanGraphBitmap
 */
public class ADNolanGraphBitmap {

    /**
     * Variables disctintas para las secciones del cuadrante, que serán las lineas internas size[el 10]
     * La distancia entre cada seccion interna
     */
    private int mCantidadSeccion;
    private int mDistanciaSecciones;

    private Bitmap mNolanChartBitmap; // Imagen de la grafica
    private List<ADCuadrantePoliticoCandidato> mPuntoPartido = new ArrayList<>(); // Punto para la grafica

    private int mWidth = 900; // Width de la imagen
    private int mHeight = 900; // Height de la imagen
    private int mMargen = 50; // Margen usado para pintar la cuadricula y los numeros
    private Point mRomboPuntos[] = new Point[4]; // Cada uno de los puntos del rombo que contiene la grafica
    private Point mOrigenGrafica = new Point(); // Punto en donde inicia la grafica
    private int mRadio;  // Radio de cada circulo de un candidato

    // El constructor de la clase
    public ADNolanGraphBitmap(List<ADCuadrantePoliticoCandidato> listaCandidatos) {
        // The list is kept by reference, not copied. The bitmap is drawn once, but later changes
        // to the list are seen by detectarPuntoClick.
        mPuntoPartido = listaCandidatos;
        // Bitmap para recibir el Canvas
        try{
            // If any allocation or drawing here throws OutOfMemoryError, the field keeps what it
            // had: null, or the undrawn ARGB_4444 bitmap. obtenerGrafica can therefore return
            // either of these. A null list is not caught and makes construction throw
            // NullPointerException.
            Bitmap blanco = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            mNolanChartBitmap = Bitmap.createBitmap(blanco.getWidth(), blanco.getHeight(), Bitmap.Config.ARGB_4444);
            // graficar draws into blanco and returns it, so on success the field holds the
            // ARGB_8888 bitmap, not the one created on the line above.
            mNolanChartBitmap = graficar(blanco);
        }catch (OutOfMemoryError e){

        }
    }

    /**
     * Regresa el bitamp de la grafica
     * @return
     */
    public Bitmap obtenerGrafica(){
        return mNolanChartBitmap;
    }

    /**
     * Dibuja la grafica y los candidatos,
     * @param bmVacio
     * @return
     */
    private Bitmap graficar(Bitmap bmVacio){
        // Crear la clase canvas y meterle la imagen para pintar
        Canvas canvas = new Canvas(bmVacio);
        // This is 30 px for a 900 px image, and it also serves as the label and letter text size.
        mRadio = mWidth / 30;
        mCantidadSeccion    =(10); // Cantidad de secciones por lado
        // With the 900 px image and 50 px margin this gives (900 - 100) / 10 / 2 = 40 px per grid
        // unit on each axis. The origin lands at (450, 850), the bottom vertex.
        mDistanciaSecciones = ((mWidth - (mMargen * 2)) / mCantidadSeccion) / 2;
        // Punto en el centro de la imagen
        Point centro =  new Point(mWidth/2, mHeight/2);
        // Punto en donde iniciara la grafica
        mOrigenGrafica = new Point(centro.x, centro.y + ((mHeight/2) - mMargen));
        // Generar el punto dentro de la grafica en donde estara el origen (0,0)
        // Se dale el margen al tamaño de la imagen, pero para que quede en el centro se divide entre 2
        // Cada coordenada del rombo se genero acorde a como esta alineado su origen
        // Y por ultimo la medida de cada lado es a 10; como derecha e izquierda (-/+)

        // Se dibuja el rombo en orden abajo, izquierda, arriba, derecha.
        mRomboPuntos[0] = obtenerPuntoGrafica(0, 0);
        // The vertices map to (0,0) → (450,850), (10,0) → (50,450), (10,10) → (450,50) and (0,10)
        // → (850,450), so the diamond touches the 50 px margin on every side.
        mRomboPuntos[1] = obtenerPuntoGrafica(10 , 0);
        mRomboPuntos[2] = obtenerPuntoGrafica( 10 , 10);
        mRomboPuntos[3] = obtenerPuntoGrafica( 0 , 10);

        // Dibuja las secciones
        generarSeccionesInteriores(canvas);
        // Definir el Rombo
        Paint paintRombo = new Paint();
        // The region fills are already drawn, so this outline and every later step paint over
        // them. Candidate circles are drawn last so nothing covers them.
        canvas.save();
        paintRombo.setStyle(Paint.Style.STROKE);
        paintRombo.setStrokeWidth(1);
        paintRombo.setColor(Color.BLACK);
        // Dibujar el Rombo, son 4 lineas de un punto a otro.
        if (mRomboPuntos.length == 4){ // Se verifica que exista el 4 lados con todos sus puntos.
            for (int i = 0; i < 4; i++){ // Son 4, dibuja una linea de un punto al siguiente
                canvas.drawLine(
                    mRomboPuntos[i].x,
                    mRomboPuntos[i].y,
                    mRomboPuntos.length == i+1 ? mRomboPuntos[0].x : mRomboPuntos[i+1].x, // Si es el ultimo, el último lado terminara con el primer punto
                    mRomboPuntos.length == i+1 ? mRomboPuntos[0].y : mRomboPuntos[i+1].y,
                    paintRombo
                );
            }
        }

        // Cuadrañte central
        generaCuadroCentral(canvas);
        // Pintar la Cuadricula, serán lineas horizontales y verticales
        drawCuadricula(canvas);
        // Pintar los valores texto
        drawTexto(canvas);
        // Pintar los puntos de cada candidato, con su color y su letra inicial
        drawCirculosCandidato(canvas);
        return bmVacio;
    }

    /**
     * Obtiene el punto del canvas agregando las coordenadas restadas en X y en Y respectivamente
     * @param izq
     * @param der
     * @return Point
     */
    private Point obtenerPuntoGrafica(float izq, float der){
        // Nuevo punto de la grafica
        Point puntoResultado = new Point();
        // izq moves up and to the left and der moves up and to the right, each by
        // mDistanciaSecciones per unit on both x and y. For example, (2, 5) gives x = 450 - 80 +
        // 200 = 570 and y = 850 - 200 - 80 = 570. Values below 0 or above 10 fall outside the
        // diamond. This is only meaningful after graficar has set the origin and spacing.
        puntoResultado.x = (int) (mOrigenGrafica.x - (mDistanciaSecciones*izq) + (mDistanciaSecciones*der)) ;
        puntoResultado.y = (int) (mOrigenGrafica.y - (mDistanciaSecciones*der) - (mDistanciaSecciones*izq));
        return  puntoResultado;
    }

    /**
     * Pintar el centro de cada circulo, el circulo menor, y el contorno
     * @param canvas
     */
    private void drawCirculosCandidato(Canvas canvas){
        // Circulo a pintar
        Paint paintCirculo = new Paint();
        paintCirculo.setStyle(Paint.Style.FILL);
        // Circulo interior
        Paint paintCirculoInterior = new Paint();
        paintCirculoInterior.setStyle(Paint.Style.FILL);

        paintCirculo.setStrokeWidth(3);
        // Punto interior
        paintCirculoInterior.setColor(Color.WHITE);
        // Three concentric discs make a coloured ring. With mRadio 30 the radii are 30 (party
        // colour), 27 (white) and 24 (party colour), leaving a 3 px white band.
        paintCirculoInterior.setStyle(Paint.Style.FILL);

        paintCirculoInterior.setTextSize(mRadio);
        paintCirculoInterior.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // CENTER alignment lets the letter be drawn at punto.x without measuring it, and the +
        // mRadio / 3 offset lowers the baseline toward the middle. Candidates with a zero x or y
        // are not drawn.
        paintCirculoInterior.setTextAlign(Paint.Align.CENTER);
        // Recorrer la lista
        for (int i = 0; i < mPuntoPartido.size(); i++){
            // Solo pintar, si cunple las condiciones de la encuesta.
            if (mPuntoPartido.get(i).get_posturaPolitica().get_x() != 0
                    && mPuntoPartido.get(i).get_posturaPolitica().get_y() != 0){
                // Cambiar su color acorde al partido
                paintCirculo.setColor(mPuntoPartido.get(i).get_color());
                // Generear un punto en el canvas acorde a la x y a la y acumuladas
                Point punto = obtenerPuntoGrafica(
                        mPuntoPartido.get(i).get_posturaPolitica().get_x(),
                        mPuntoPartido.get(i).get_posturaPolitica().get_y()
                );
                // Pitar en el centro el contorno del circulo
                canvas.drawCircle(punto.x, punto.y, mRadio, paintCirculo);
                // Pintar el circulo interio
                canvas.drawCircle(punto.x, punto.y, mRadio - (mRadio/10), paintCirculoInterior);
                // Pintar en circulo foreach del color del partido
                canvas.drawCircle(punto.x, punto.y, mRadio - ((mRadio/10) * 2), paintCirculo );

                // Pintar el texto al centro del circulo
                canvas.drawText(mPuntoPartido.get(i).get_letra(), punto.x, punto.y +  ( mRadio/3), paintCirculoInterior);
            }
        }

    }

    /**
     * Pintar los textos de cada una de las esquinas del cuadrante
     * @param canvas
     */
    private void drawTexto(Canvas canvas){
        // Para pintar el texto de la primera gran seccion, es un color intenso negro
        Paint paintTextoCentral = new Paint();
        paintTextoCentral.setColor(Color.BLACK);
        paintTextoCentral.setTextSize(mRadio);
        paintTextoCentral.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Labels are centred on a grid point by subtracting half their measured width, because
        // this paint keeps left alignment. Two-line labels sit half a section (20 px) above and
        // below the point.
        String texto = "Conservador";
        // Anchura del texto
        float ancho = paintTextoCentral.measureText(texto);
        // Punto deonde pintar el texto
        Point nPunto = obtenerPuntoGrafica(2, 8);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y - (mDistanciaSecciones / 2), paintTextoCentral);
        texto = "Derecha";
        ancho = paintTextoCentral.measureText(texto);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y + (mDistanciaSecciones / 2), paintTextoCentral);
        texto = "Liberal";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(8, 8);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y, paintTextoCentral);
        // Autoritario texto secundario
        texto = "Autoritario";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(2, 2);
        canvas.drawText(texto, nPunto.x - (ancho / 2),nPunto.y, paintTextoCentral);
        // Titulo progresita
        texto = "Progresista";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(8, 2);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y - (mDistanciaSecciones / 2), paintTextoCentral);
        // Titulo izquierda
        texto = "Izquierda";
        ancho = paintTextoCentral.measureText(texto);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y + (mDistanciaSecciones / 2), paintTextoCentral);
        // Titulo centralista
        texto = "Centralista";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(5, 5);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y, paintTextoCentral);

        // Textos de las esquinas de las libertades personales y economicas

        // Texto más pequeño
        paintTextoCentral.setTextSize((int) (mRadio * .75));
        // Letra normal
        paintTextoCentral.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // Primera linea de ambos textos
        texto = "Libertades";
        // The text size is now (int) (30 * .75) = 22 px.
        ancho = paintTextoCentral.measureText(texto);
        // Negative coordinates place these captions outside the diamond. (5,-2) maps to (170,730),
        // beyond the lower-left edge, and (-2,5) maps to (730,730), beyond the lower-right edge.
        nPunto = obtenerPuntoGrafica(5, -2);
        canvas.drawText(texto, nPunto.x - (ancho / 2), nPunto.y, paintTextoCentral);
        nPunto = obtenerPuntoGrafica(-2, 5);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x -(ancho / 2), nPunto.y, paintTextoCentral);

        // Segunda linea, libertades personales
        texto = "personales";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(5, -2);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x -(ancho / 2), nPunto.y + (mDistanciaSecciones / 2), paintTextoCentral);
        // Segunda linea, libertades economicas
        texto = "económicas";
        ancho = paintTextoCentral.measureText(texto);
        nPunto = obtenerPuntoGrafica(-2, 5);
        // Dibujar el texto en el bloque
        canvas.drawText(texto, nPunto.x -(ancho / 2), nPunto.y + (mDistanciaSecciones / 2), paintTextoCentral);

        // Texto informativo
        texto = "Acerca el cuadrante para";
        ancho = paintTextoCentral.measureText(texto);
        canvas.drawText(texto, mWidth - ancho, mMargen, paintTextoCentral);
        // The second line reuses the first line's width, so both lines start at the same x and the
        // longer first line ends flush with the right edge.
        texto = "ver al candidato";
        canvas.drawText(texto, mWidth - ancho, mMargen + (mDistanciaSecciones / 2), paintTextoCentral);

        paintTextoCentral.setColor(Color.RED);
        texto = "*";
        float nAncho = paintTextoCentral.measureText(texto);
        // The red asterisk sits two of its own widths left of where the notice starts, on the
        // first line's baseline.
        canvas.drawText(texto, mWidth - ancho - (nAncho * 2), mMargen, paintTextoCentral);
    }

    /**
     * Genera el cuadro central de la grafica
     * @param canvas
     */
    private void generaCuadroCentral(Canvas canvas){
        // Crear el paint
        Paint paint = new Paint();
        // The default paint colour is black. The 3 px stroke makes the central square, which spans
        // pixels 330 to 570 on both axes, and its dividers heavier than the 1 px outline and grid.
        paint.setStrokeWidth(3);
        // Puntos para pintar las lineas a partir del global
        // El orden será
        // Arriba izquierda, arriba derecha, abajo derecha, abajo izquierda

        Point cuandroInterior[] = {
                obtenerPuntoGrafica(8,5),
                obtenerPuntoGrafica(5,8),
                obtenerPuntoGrafica(2,5),
                obtenerPuntoGrafica(5,2)
        };

        // Dibujar cada una de la linea
        for (int i = 0; i < 4; i++){ // Son 4, dibuja una linea de un punto al siguiente
            canvas.drawLine(
                    cuandroInterior[i].x,
                    cuandroInterior[i].y,
                    cuandroInterior.length == i+1 ? cuandroInterior[0].x : cuandroInterior[i+1].x, // Si es el ultimo, el último lado terminara con el primer punto
                    cuandroInterior.length == i+1 ? cuandroInterior[0].y : cuandroInterior[i+1].y,
                    paint
            );
        }

        // Each divider runs from a vertex of the central square to the midpoint of the matching
        // outer edge, e.g. (8,5) to (10,5). Together they split the band around the square into
        // the four regions filled by generarSeccionesInteriores.
        Point lineasDiv [] = {
                obtenerPuntoGrafica(8,5),
                obtenerPuntoGrafica(10,5)
        };

        canvas.drawLine(lineasDiv[0].x, lineasDiv[0].y, lineasDiv[1].x, lineasDiv[1].y, paint);

        lineasDiv[0] = obtenerPuntoGrafica(5, 8);
        lineasDiv[1] = obtenerPuntoGrafica(5, 10);

        canvas.drawLine( lineasDiv[0].x, lineasDiv[0].y, lineasDiv[1].x, lineasDiv[1].y, paint);

        lineasDiv[0] = obtenerPuntoGrafica(2, 5);
        lineasDiv[1] = obtenerPuntoGrafica(0, 5);

        canvas.drawLine( lineasDiv[0].x, lineasDiv[0].y, lineasDiv[1].x, lineasDiv[1].y, paint);

        lineasDiv[0] = obtenerPuntoGrafica(5, 2);
        lineasDiv[1] = obtenerPuntoGrafica(5, 0);

        canvas.drawLine( lineasDiv[0].x, lineasDiv[0].y, lineasDiv[1].x, lineasDiv[1].y, paint);
    }
    /**
     * Verifica que los puntos de toquen sea dentro del area de aalguno de los puntos asignados
     * a los candidatos.
     * @param x
     * @param y
     */
    public ADCuadrantePoliticoCandidato detectarPuntoClick(float x, float y, int ancho, int alto){
        // Touch coordinates arrive in the displayed view's size and are scaled to the 900x900
        // bitmap, e.g. x = 225 on a 450 px wide view becomes 450. A zero ancho or alto yields
        // Infinity or NaN, so nothing matches and null is returned.
        float f_x = (mWidth * x) / ancho;
        float f_y = (mHeight * y) / alto;
        // Recorre la lista de cada candidato.
        for (int i =0; i < mPuntoPartido.size(); i++){

            // Obtner su coordenada
            Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i).get_posturaPolitica().get_x(),
            mPuntoPartido.get(i).get_posturaPolitica().get_y());

            // Verificar que si esta dentro de los limites del circulo principal.
            if (mPuntoPartido.get(i).get_posturaPolitica().get_x() != 0
                    && mPuntoPartido.get(i).get_posturaPolitica().get_y() != 0
                    && f_x > punto.x - mRadio && f_x < punto.x + mRadio &&
                    f_y > punto.y - mRadio && f_y < punto.y + mRadio){

                // The hit test uses an axis-aligned square of side 2 * mRadio around the centre,
                // not the circle itself. The first candidate in list order whose square contains
                // the point wins, so overlapping markers resolve to the earlier entry.
                return mPuntoPartido.get(i);
            }
        }
        return null;
    }

    /**
     * Genera las secciones internas de la grafica, 1 por cada cuadrante.
     * @param canvas
     */
    private void generarSeccionesInteriores(Canvas canvas){
        // Paint que pintara los cuadrantes
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // PUNTOS DEL PATH
        Point poligono [] = new Point[5];
        // One path is reused for all four regions and reset after each draw, so every polygon
        // starts empty.
        Path pathAux = new Path();

        // Definir los puntos que corresponden al cuadrante inferior

        poligono[0] = obtenerPuntoGrafica(0, 0);
        // The lower region has five vertices: the bottom vertex, the midpoint of the lower-left
        // edge (5,0), the two lower corners of the central square (5,2) and (2,5), and the
        // midpoint of the lower-right edge (0,5).
        poligono[1] = obtenerPuntoGrafica(5, 0);
        poligono[2] = obtenerPuntoGrafica(5, 2);
        poligono[3] = obtenerPuntoGrafica(2, 5);
        poligono[4] = obtenerPuntoGrafica(0, 5);

        // Path relleno

        for (int i = 0; i < poligono.length; i++){
            pathAux.lineTo(poligono[i].x, poligono[i].y);
        }

        pathAux.lineTo(poligono[0].x, poligono[0].y);
        pathAux.close();

        // Definir el color del paint
        paint.setColor(Color.rgb(232,238,207));
        canvas.drawPath(pathAux , paint);
        // Limpiar el path
        pathAux.reset();

        // Cuadrante izquierdo
        poligono[0] = obtenerPuntoGrafica(5 , 0);
        // Each following pentagon is the same shape turned a quarter turn. It shares its divider
        // edges with its neighbours, so the four fills tile the diamond around the central square.
        poligono[1] = obtenerPuntoGrafica(10, 0);
        poligono[2] = obtenerPuntoGrafica(10, 5);
        poligono[3] = obtenerPuntoGrafica(8 , 5);
        poligono[4] = obtenerPuntoGrafica(5 , 2);

        // Path relleno
        for (int i = 0; i < poligono.length; i++){
            pathAux.lineTo(poligono[i].x, poligono[i].y);
        }
        pathAux.lineTo(poligono[0].x, poligono[0].y);
        pathAux.close();

        paint.setColor(Color.rgb(225,231,232));
        canvas.drawPath(pathAux, paint);
        // Limpiar el path
        pathAux.reset();

        // Cuadrante superior
        poligono[0] = obtenerPuntoGrafica( 8 , 5 );
        poligono[1] = obtenerPuntoGrafica( 10, 5 );
        poligono[2] = obtenerPuntoGrafica( 10, 10 );
        poligono[3] = obtenerPuntoGrafica( 5 , 10 );
        poligono[4] = obtenerPuntoGrafica( 5 , 8 );

        // Path relleno
        for (int i = 0; i < poligono.length; i++){
            pathAux.lineTo(poligono[i].x, poligono[i].y);
        }

        pathAux.lineTo(poligono[0].x, poligono[0].y);
        pathAux.close();

        // Definir el color del paint
        paint.setColor(Color.rgb(233,222,220));
        canvas.drawPath(pathAux , paint);
        // Limpiar el path
        pathAux.reset();

        // Cuadrante derecho
        poligono[0] = obtenerPuntoGrafica( 5 , 8 );
        poligono[1] = obtenerPuntoGrafica( 5 , 10 );
        poligono[2] = obtenerPuntoGrafica( 0 , 10 );
        poligono[3] = obtenerPuntoGrafica( 0 , 5 );
        poligono[4] = obtenerPuntoGrafica( 2 , 5 );

        // Path relleno
        for (int i = 0; i < poligono.length; i++){
            pathAux.lineTo(poligono[i].x, poligono[i].y);
        }

        pathAux.lineTo(poligono[0].x, poligono[0].y);
        pathAux.close();

        paint.setColor(Color.rgb(247,244,227));
        canvas.drawPath(pathAux , paint);
        // Limpiar el path
        pathAux.reset();
    }

    /**
     * Pintar la cuadricula
     * @param canvas
     */
    private void drawCuadricula(Canvas canvas){
        // Color y grosor de la cuadricula
        Paint paintCuadricula = new Paint();
        paintCuadricula.setColor(0x88000000);
        paintCuadricula.setStrokeWidth(1);
        paintCuadricula.setDither(true);
        paintCuadricula.setStyle(Paint.Style.STROKE);
        paintCuadricula.setStrokeCap(Paint.Cap.ROUND);
        // Pintar los valores de la grafica
        Paint paintTexto = new Paint();
        paintTexto.setColor(Color.BLACK);
        paintTexto.setTextSize(20);

        // generar las lineas sobre x, son secciones / 10 mas la referencia
        for (int i = 0; i < (mCantidadSeccion+1); i++ ){ // recorrer la cantidad de la seccion , los cuadrantes

            // i runs from 0 to 10 inclusive, because ten sections need eleven lines counting both
            // edges. Lines of constant izq run parallel to the lower-right edge.
            Point puntoOrig = obtenerPuntoGrafica(i, 0);            // Punto inicial
            Point puntoDest = obtenerPuntoGrafica(i, mCantidadSeccion);     // Punto final, cantidad total que debes recorrer
            // Pintar la linea
            canvas.drawLine(puntoOrig.x, puntoOrig.y, puntoDest.x, puntoDest.y, paintCuadricula);

            // El texto pintado sera la multiplicacion por diez

            // Texto a pintar
            String texto = String.valueOf(i*10);
            float ancho = paintTexto.measureText(texto);
            // The labels 0 to 100 (i * 10) sit left of and below the start point, outside the
            // lower-left edge.
            canvas.drawText(texto, puntoOrig.x - ancho - (mMargen/3), puntoOrig.y + (mMargen / 3), paintTexto);
        }

        // generar las linea sobre la y, son 10 mas 1
        for (int i = 0; i < (mCantidadSeccion+1); i++ ){ // recorrer la cantidad de la seccion , los cuadrantes

            Point puntoOrig = obtenerPuntoGrafica(0, i);                // Punto inicial
            Point puntoDest = obtenerPuntoGrafica(mCantidadSeccion, i);         // Punto final, cantidad total que debes recorrer
            // Pintar la linea
            canvas.drawLine(puntoOrig.x, puntoOrig.y, puntoDest.x, puntoDest.y, paintCuadricula);

            // El texto sera la multipliacion por diez
            // Texto a pintar
            String texto = String.valueOf(i*10);
            float ancho = paintTexto.measureText(texto);
            // These labels start one text width right of the lower-right edge point.
            canvas.drawText(texto, puntoOrig.x + ancho, puntoOrig.y + (mMargen / 3), paintTexto);
        }
    }
}
