package com.lanvatix.mileniomovil.gigya.interfaces;

/**
 * Feeds the left user menu with a display name and a profile image path, or signals failure.
 */
public interface ADListenerUserMenu {

    /**
     * El servidor retornó al menú del usuario la información suficiente como para ser mostrada
     * en el menu de usuario izquiedro
     * @param nombre Nombre que se le asigna al usuario
     * @param imagenPerfil Ruta de la imagen de perfil del usuario (Milenio o Facebook)
     */
    void onUserFinished(String nombre, String imagenPerfil);

    /**
     * Error en el servidor que gestiona la información del usuario
     */
    void onUserError();
}
