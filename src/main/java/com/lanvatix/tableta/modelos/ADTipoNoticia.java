package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 ADTipoNoticia

 @brief Indica el tipo de noticia.

 */
public enum ADTipoNoticia implements Parcelable {

    /**
     * The parcel form is the ordinal, covering 0 to 41 across 42 constants. Appending a constant
     * keeps existing ordinals. Inserting or removing one shifts every later constant, so parcels
     * written before read back as different types.
     */
    ADTipoNoticiaNoDefinido,
    ADTipoNoticiaMilenio,
    ADTipoNoticiaAficion,
    ADTipoNoticiaATiempo,
    ADTipoNoticiaFirmas,
    ADTipoNoticiaRadio,
    ADTipoNoticiaVideo,
    ADTipoNoticiaGaleria,
    ADTipoNoticiaMoneros,
    ADTipoNoticiaTopicos,
    ADTipoNoticiaTopicosRelacionada,
    ADTipoNoticiaBusqueda,
    ADTipoNoticiaRelacionada,
    ADTipoNoticiaFirmaAnterior,
    ADTipoNoticiaBellaAficion,
    ADTipoNoticiaVideoDemanda,
    ADTipoNoticiaTitulo,
    ADTipoNoticiaPersonalizarPortada,
    ADTipoNoticiaMasContenidosLocales,
    ADTipoNoticiaFirmasLaAficion,
    ADTipoNoticiaATiempoLaAficion,
    ADTipoNoticiaVideoLaAficion,
    ADTipoNoticiaFavorito,
    ADTipoNoticiaFirmaFavorito,
    ADTipoNoticiaReportaje,
    ADTipoNoticiaEntrevista,
    ADTipoNoticiaCronica,
    ADTipoNoticiaDigital,
    ADTipoNoticiaTribuna,
    ADTipoNoticiaTribunaInvitado,
    ADTipoNoticiaCampeonatoPartidoEnVivo,
    ADTipoNoticiaBlog,
    ADTipoNoticiaVideoYoutube,
    ADTipoNoticiaFinancialTimes,
    ADTipoNoticiaElPoligrafo,
    ADTipoNoticiaActor, /* Pestaña de actores */
    ADTipoNoticiasForos,
    ADTipoNoticiaArchivo,
    ADTipoNoticiaCuadrantePolitico,
    ADTipoNoticiaGraficos,
    ADTipoNoticiaCartonTitulo,
    ADTipoNoticiaInfo
    ;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single int. It must stay matched with the values() lookup in CREATOR.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoNoticia> CREATOR = new Parcelable.Creator<ADTipoNoticia>() {
        public ADTipoNoticia createFromParcel(Parcel source) {
            // An int outside 0 to 41 throws ArrayIndexOutOfBoundsException instead of returning a
            // default.
            return ADTipoNoticia.values()[source.readInt()];
        }

        public ADTipoNoticia[] newArray(int size) {
            return new ADTipoNoticia[size];
        }
    };
}
