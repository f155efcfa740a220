/*
 * Parcelable pair of float coordinates. writeToParcel writes x then y and the Parcel constructor
 * reads them in that same order, so the two must change together. CREATOR rebuilds points from a
 * parcel, and the no-argument constructor starts at 0, 0.
 */
package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import android.os.Parcel;
import android.os.Parcelable;

public class ADPointModel implements Parcelable {
    private float _x, _y;

    public ADPointModel(){

    }

    public ADPointModel(Parcel parcel){
        _x = parcel.readFloat();
        _y = parcel.readFloat();
    }

    public float get_x() {
        return _x;
    }

    public void set_x(float _x) {
        this._x = _x;
    }

    public float get_y() {
        return _y;
    }

    public void set_y(float _y) {
        this._y = _y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(get_x());
        dest.writeFloat(get_y());
    }

    public static final Creator<ADPointModel> CREATOR = new Creator<ADPointModel>() {
        @Override
        public ADPointModel createFromParcel(Parcel source) {
            return new ADPointModel(source);
        }

        @Override
        public ADPointModel[] newArray(int size) {
            return new ADPointModel[size];
        }
    };
}
