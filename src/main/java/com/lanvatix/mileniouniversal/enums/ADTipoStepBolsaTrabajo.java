/*
 * Lists the job-board step kinds and parcels each one as its ordinal, rebuilt through
 * values()[index]. A constant's position in the list is therefore its wire value and must stay the
 * same for the writer and the reader of a parcel.
 */
package com.lanvatix.mileniouniversal.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoStepBolsaTrabajo implements Parcelable {
    TipoStepDatosPersonales,
    TipoStepReferencias,
    TipoStepEmpleoDeseado,
    TipoStepFormacionAcademica,
    TipoStepEmpleo,
    TipoStepExperiencia,
    TipoStepCursos,
    TipoStepIdiomas,
    TipoStepOtrosEstudios,
    TipoStepFotografia,
    TipoStepCurriculumVitae,
    TipoStepResumenCurriculum,
    TipoStepEncuesta,
    TipoStepBusquedaVacantes,
    TipoStepVacanteDetalle,
    TipoStepPostulaciones,
    TipoStepSugerencias,
    TipoStepNotificaciones,
    TipoStepCatalogoImagen;

    public static final Creator<ADTipoStepBolsaTrabajo> CREATOR = new Creator<ADTipoStepBolsaTrabajo>() {
        @Override
        public ADTipoStepBolsaTrabajo createFromParcel(Parcel in) {
            // The 19 constants accept 0 to 18. Any other int throws
            // ArrayIndexOutOfBoundsException.
            return ADTipoStepBolsaTrabajo.values()[in.readInt()];
        }

        @Override
        public ADTipoStepBolsaTrabajo[] newArray(int size) {
            return new ADTipoStepBolsaTrabajo[size];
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
