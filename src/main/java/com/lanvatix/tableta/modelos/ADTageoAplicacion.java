/*
 * Groups two ADTag values, one parsed from the record's "analytics" object and one from its
 * "comscore" object, and makes the pair Parcelable. Each tag is nested in the parcel through its
 * own Parcelable form, so the parcel code of the two classes must stay in step.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADTageoAplicacion implements Parcelable {
    private ADTag _analytics;
    private ADTag _comscore;

    /**
     * Leaves both tags null.
     */
    public ADTageoAplicacion(){}

    public ADTageoAplicacion(JSONObject record){
        JSONObject analytics = record.optJSONObject("analytics");
        JSONObject comscore = record.optJSONObject("comscore");


        // A key that is absent or not a JSON object leaves its tag null, so callers of either
        // getter must handle null.
        if(analytics != null)
            this.set_analytics(new ADTag(analytics));
        if(comscore != null)
            this.set_comscore(new ADTag(comscore));

    }

    public ADTag get_comscore() {
        return _comscore;
    }

    private void set_comscore(ADTag _comscore) {
        this._comscore = _comscore;
    }

    public ADTag get_analytics() {
        return _analytics;
    }

    private void set_analytics(ADTag _analytics) {
        this._analytics = _analytics;
    }


    protected ADTageoAplicacion(Parcel in) {
        // Order must match writeToParcel, and a null written there reads back as null here.
        // ADTag's class loader lets its CREATOR be found.
        _analytics = in.readParcelable(ADTag.class.getClassLoader());
        _comscore = in.readParcelable(ADTag.class.getClassLoader());
    }

    public static final Creator<ADTageoAplicacion> CREATOR = new Creator<ADTageoAplicacion>() {
        @Override
        public ADTageoAplicacion createFromParcel(Parcel in) {
            return new ADTageoAplicacion(in);
        }

        @Override
        public ADTageoAplicacion[] newArray(int size) {
            return new ADTageoAplicacion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(_analytics, flags);
        dest.writeParcelable(_comscore, flags);
    }
}
