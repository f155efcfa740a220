/*
 * Lists the kinds of job-board catalog and lets each constant travel in a Parcel as its ordinal,
 * which is read back by indexing values(). Only the ordinal is written, so reordering, inserting
 * or removing constants changes which constant an already-written parcel decodes to.
 */
package com.lanvatix.mileniouniversal.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoCatalogoBolsaTrabajo implements Parcelable {
    TipoCatalogoDisponibilidad,
    TipoCatalogoAreasInteres,
    TipoCatalogoIdiomas,
    TipoCatalogoAreas,
    TipoCatalogoSubareas,
    TipoCatalogoPaquete,
    TipoCatalogoEquipos,
    TipoCatalogoEstados,
    TipoCatalogoLicencia,
    TipoCatalogoSexo,
    TipoCatalogoEstadoCivil,
    TipoCatalogoMunicipios,
    TipoCatalogoMedioEnterado,
    TipoCatalogoNacionalidad,
    TipoCatalogoNivelDominio,
    TipoCatalogoGradoAcademico,
    TipoCatalogoProfesion,
    TipoCatalogoInstituto,
    TipoCatalogoTituloRecibido,
    TipoCatalogoSalario,
    TipoCatalogoPublicidad,
    TipoCatalogoTipoEmpleo,
    TipoCatalogoTipoSangre;

    public static final Creator<ADTipoCatalogoBolsaTrabajo> CREATOR = new Creator<ADTipoCatalogoBolsaTrabajo>() {
        @Override
        public ADTipoCatalogoBolsaTrabajo createFromParcel(Parcel in) {
            // The 23 constants accept indices 0 to 22. Any other int throws
            // ArrayIndexOutOfBoundsException.
            return ADTipoCatalogoBolsaTrabajo.values()[in.readInt()];
        }

        @Override
        public ADTipoCatalogoBolsaTrabajo[] newArray(int size) {
            return new ADTipoCatalogoBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
