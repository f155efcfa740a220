/*
 * Loads ten typefaces from the app's fonts asset folder into static fields and hands them out
 * through static getters. setFonts must be called with a context before any getter, because until
 * then every getter returns null. Each call reloads all ten and replaces the previous ones.
 */
package com.lanvatix.admodelostpls.utils;

import android.content.Context;
import android.graphics.Typeface;

public class ADFuentes {

    private static Typeface _fuenteAMPLIT01;
    private static Typeface _fuenteAMPLIT02;
    private static Typeface _fuenteAMPLITUB;
    private static Typeface _fuenteAMPLITUL;
    private static Typeface _fuenteAMPLITUM;
    private static Typeface _fuenteAMPLITUR;
    private static Typeface _fuenteAMPLITUU;

    /**
     * These three are read from files with mixed-case names and .otf or .ttf extensions, unlike
     * the upper-case .OTF names above; asset paths must match case exactly.
     */
    private static Typeface _fuenteQuivira;
    private static Typeface _fuente9913;
    private static Typeface _fuenteNeutonLight;

    /**
     * Typeface.createFromAsset throws a RuntimeException when an asset cannot be read, so one
     * missing file stops this call and the fonts after it are not loaded.
     */
    public static void setFonts(Context context){
        _fuenteAMPLIT01 = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLIT01.OTF");
        _fuenteAMPLIT02 = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLIT02.OTF");
        _fuenteAMPLITUB = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUB.OTF");
        _fuenteAMPLITUL = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUL.OTF");
        _fuenteAMPLITUM = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUM.OTF");
        _fuenteAMPLITUR = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUR.OTF");
        _fuenteAMPLITUU = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUU.OTF");

        _fuenteQuivira = Typeface.createFromAsset(context.getAssets(), "fonts/Quivira.otf");
        _fuente9913 = Typeface.createFromAsset(context.getAssets(), "fonts/9913.ttf");
        _fuenteNeutonLight = Typeface.createFromAsset(context.getAssets(), "fonts/Neuton-Light.ttf");
    }

    public static Typeface get_fuenteAMPLIT01() {
        return _fuenteAMPLIT01;
    }

    public static Typeface get_fuenteAMPLIT02() {
        return _fuenteAMPLIT02;
    }

    public static Typeface get_fuenteAMPLITUB() {
        return _fuenteAMPLITUB;
    }

    public static Typeface get_fuenteAMPLITUL() {
        return _fuenteAMPLITUL;
    }

    public static Typeface get_fuenteAMPLITUM() {
        return _fuenteAMPLITUM;
    }

    public static Typeface get_fuenteAMPLITUR() {
        return _fuenteAMPLITUR;
    }

    public static Typeface get_fuenteAMPLITUU() {
        return _fuenteAMPLITUU;
    }

    public static Typeface get_fuenteNeutonLight() {
        return _fuenteNeutonLight;
    }

    public static Typeface get_fuenteQuivira() {
        return _fuenteQuivira;
    }

    public static Typeface get_fuente9913() {
        return _fuente9913;
    }
}
