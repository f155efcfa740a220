/*
 * Holds two float movement values, an integer id and a candidate name string for one point. The
 * constructor fills the floats and the id through private setters, so once an instance is built
 * none of its values can be changed from outside the class.
 */
package com.lanvatix.tableta.modelos;

public class ADPointModel {

    private float _movIzquierda;
    private float _movDerecha;
    private int _id;
    private String _nombreCandidato;

    /**
     * Arguments are stored exactly as given, with no range check on the floats or the id.
     */
    public ADPointModel(float izq , float der, int id)
    {
        this.set_movIzquierda(izq);
        this.set_movDerecha(der);
        this.set_id(id);
    }

    private void set_movIzquierda(float _movIzquierda) {
        this._movIzquierda = _movIzquierda;
    }

    public float get_movIzquierda() {
        return _movIzquierda;
    }

    private void set_movDerecha(float _movDerecha) {
        this._movDerecha = _movDerecha;
    }

    public float get_movDerecha() {
        return _movDerecha;
    }

    private void set_id(int _id) {
        this._id = _id;
    }

    public int get_id() {
        return _id;
    }

    private void set_nombreCandidato(String _nombreCandidato) {
        this._nombreCandidato = _nombreCandidato;
    }

    public String get_nombreCandidato() {
        return _nombreCandidato;
    }
}
