package com.lanvatix.tableta.modelos;

/*!
 @brief Tipos de noticia provenientes del tpl
 */
public enum ADTipoNoticiaTPL {
    /**
     * A plain enum with no parcel support, holding 11 constants with ordinals 0 to 10.
     */
    TipoNoticia,
    TipoEntrevista,
    TipoCronica,
    TipoFotogaleria,
    TipoBlog,
    TipoMonero,
    TipoVideo,
    TipoAudio,
    TipoReportaje,
    TipoFirma,
    TipoPoligrafo
}
