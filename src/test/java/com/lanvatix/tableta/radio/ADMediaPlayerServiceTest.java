package com.lanvatix.tableta.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvidex.Milenio.LauncherActivity;
import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.fragmento.PantallaTableta;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/** Radio: the tablet starts with no radio bar; the widget lists the stations; a station tapped starts the player service, once its stream plays the radio bar names it and its row in the widget a pause mark, the others a play mark; a second tap stops it, and the reader stays in the section they were reading all along; the bar's toggle reads "❚❚" while a station plays and pauses or resumes it; the notification's buttons and the radio bar's arrows step to the neighbouring stations of the one playing, round both ways; a station started after one was stopped brings the radio bar back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADMediaPlayerServiceTest {

    /** The player's station is kept in static fields, which outlive a test: none plays after one. */
    @After
    public void detenerRadio() {
        ADMediaPlayerService.detenerRadio();
    }

    private static int imagen(View vista) {
        return shadowOf(((ImageView) vista).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aStationTappedInTheWidgetPlaysUntilTappedAgainWhileTheReaderStaysInTheirSection() throws Exception {
        Map<?, ?> estacion = (Map<?, ?>) PantallaTableta.estaciones().get(0);
        String columna = (String) PantallaTableta.registro("articulos.json", "MILFIR20161216_0001").get("titulo");

        FragmentActivity principal = (FragmentActivity) StartApp.iniciar();
        // no station plays yet: no radio bar
        assertFalse(principal.findViewById(R.id.vistaRadio).isShown());
        PantallaTableta.tocarMenu(principal, "firmasNacional");
        assertTrue(StartApp.esperarHasta(() -> StartApp.contiene(principal.findViewById(R.id.contenedorFragmentoCenter), columna)));
        Fragment menu = principal.getSupportFragmentManager().findFragmentById(R.id.leftFrame);
        PantallaTableta.elegirWidget(principal, "Radio");
        View widget = principal.findViewById(R.id.contenedorMedia);
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(widget, R.id.tituloRadioMultimedia).contains(estacion.get("titulo"))));
        assertTrue(PantallaTableta.tocarTexto(widget, (String) estacion.get("titulo")));

        Intent inicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ADMediaPlayerService.class.getName(), inicio.getComponent().getClassName());
        assertEquals(estacion.get("titulo"), ((ADNoticiaMilenioRadio) inicio.getParcelableExtra("radio")).titulo());
        Robolectric.buildService(ADMediaPlayerService.class, inicio).create().startCommand(0, 1);

        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.vistaRadio).isShown() && barra.getText().toString().equals(estacion.get("titulo") + " " + estacion.get("estacion"))));
        assertEquals(List.of(estacion.get("titulo"), "Radio Monterrey"), StartApp.textos(widget, R.id.tituloRadioMultimedia));
        // the station playing shows its pause mark, the other its play mark, each an image of its own
        int pausa = imagen(StartApp.buscar(widget, v -> v.getId() == R.id.btn_pause && v.isShown()));
        int play = imagen(StartApp.buscar(widget, v -> v.getId() == R.id.btn_play && v.isShown()));
        assertNotEquals(R.drawable.icon_milenio_default, play);
        assertNotEquals(play, pausa);
        enLaSeccion(principal, menu, columna);

        // a second tap on the station playing stops it: the radio bar goes away
        assertTrue(PantallaTableta.tocarTexto(widget, (String) estacion.get("titulo")));
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.vistaRadio).getVisibility() == View.GONE));
        assertFalse(ADMediaPlayerService.reproduciendo((ADNoticiaMilenioRadio) inicio.getParcelableExtra("radio")));
        enLaSeccion(principal, menu, columna);
    }

    @Test
    public void theBarsToggleReadsPauseWhileAStationPlaysAndATouchPausesOrResumesIt() throws Exception {
        List<?> estaciones = PantallaTableta.estaciones();
        MediaPlayer[] reproductor = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((nuevo, sombra) -> reproductor[0] = nuevo);
        Activity principal = tocarEstacion(estaciones.get(0));
        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        ToggleButton boton = (ToggleButton) principal.findViewById(R.id.imgPlayRadio);
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));
        assertEquals("❚❚", boton.getText().toString());

        StartApp.tocar(boton);
        assertEquals("▶", boton.getText().toString());
        assertFalse(reproductor[0].isPlaying());
        StartApp.tocar(boton);
        assertEquals("❚❚", boton.getText().toString());
        assertTrue(reproductor[0].isPlaying());

        // paused, then the arrow steps to the next station: it plays, and the toggle says so
        StartApp.tocar(boton);
        StartApp.tocar(principal.findViewById(R.id.imgFlechaDer));
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(1))) && reproductor[0].isPlaying()));
        assertEquals("❚❚", boton.getText().toString());
    }

    @Test
    public void fromTheFirstStationTheNotificationsPreviousGoesToTheLastAndNextBackToTheFirst() throws Exception {
        List<?> estaciones = PantallaTableta.estaciones();
        Object ultima = estaciones.get(estaciones.size() - 1);
        Activity principal = tocarEstacion(estaciones.get(0));
        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));

        // the notification's buttons broadcast their actions
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ADMediaPlayerService.NOTIFY_PREVIOUS));
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(ultima))));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ADMediaPlayerService.NOTIFY_NEXT));
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));
    }

    @Test
    public void aTapOnTheRadioNotificationOpensTheApp() throws Exception {
        List<?> estaciones = PantallaTableta.estaciones();
        Activity principal = tocarEstacion(estaciones.get(0));
        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));

        NotificationManager avisos = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(avisos).getAllNotifications().stream()
                .filter(n -> n.contentView.getLayoutId() == R.layout.admilenio_custom_notification_radio).findFirst().get();
        assertEquals(LauncherActivity.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theRadioBarsArrowsStepFromTheFirstStationToTheSecondAndBack() throws Exception {
        List<?> estaciones = PantallaTableta.estaciones();
        Activity principal = tocarEstacion(estaciones.get(0));
        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));
        // the arrows show the › and ‹ button images
        assertEquals(R.drawable.boton_siguiente, imagen(principal.findViewById(R.id.imgFlechaDer)));
        assertEquals(R.drawable.boton_anterior, imagen(principal.findViewById(R.id.imgFlechaIzq)));

        StartApp.tocar(principal.findViewById(R.id.imgFlechaDer));
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(1)))));
        StartApp.tocar(principal.findViewById(R.id.imgFlechaIzq));
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));
    }

    @Test
    public void aStationStartedAfterOneWasStoppedShowsTheRadioBarAgain() throws Exception {
        List<?> estaciones = PantallaTableta.estaciones();
        Activity principal = tocarEstacion(estaciones.get(0));
        View widget = principal.findViewById(R.id.contenedorMedia);
        View vistaRadio = principal.findViewById(R.id.vistaRadio);
        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));
        // a second tap stops the station and hides the bar
        assertTrue(PantallaTableta.tocarTexto(widget, (String) ((Map<?, ?>) estaciones.get(0)).get("titulo")));
        assertTrue(StartApp.esperarHasta(() -> !vistaRadio.isShown()));

        elegirEstacion(widget, estaciones.get(1));
        assertTrue(StartApp.esperarHasta(() -> vistaRadio.isShown() && barra.getText().toString().equals(nombre(estaciones.get(1)))));
        StartApp.tocar(principal.findViewById(R.id.imgFlechaIzq));
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));
    }

    @Test
    public void anArrowOntoAStationWhoseStreamCannotBeReachedStopsTheRadioServiceAndItsNotification() throws Exception {
        List<?> estaciones = PantallaTableta.estaciones();
        ShadowMediaPlayer.addException(DataSource.toDataSource((String) ((Map<?, ?>) estaciones.get(1)).get("streaming")), new IOException("unreachable"));
        Activity principal = tocarEstacion(estaciones.get(0));
        TextView barra = (TextView) principal.findViewById(R.id.txtNombreEstacion);
        assertTrue(StartApp.esperarHasta(() -> barra.getText().toString().equals(nombre(estaciones.get(0)))));

        StartApp.tocar(principal.findViewById(R.id.imgFlechaDer));
        assertTrue(StartApp.esperarHasta(() -> !principal.findViewById(R.id.vistaRadio).isShown()));
        // the service goes, and with it the notification whose pause button has no player left
        Intent parada = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull(parada);
        assertEquals(ADMediaPlayerService.class.getName(), parada.getComponent().getClassName());
    }

    /** From the app's start, opens the radio widget, taps that station and runs the service it starts. */
    private static Activity tocarEstacion(Object estacion) throws Exception {
        Activity principal = StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Radio");
        elegirEstacion(principal.findViewById(R.id.contenedorMedia), estacion);
        return principal;
    }

    /** Taps that station in the widget once it is listed, and runs the service it starts. */
    private static void elegirEstacion(View widget, Object estacion) throws Exception {
        String titulo = (String) ((Map<?, ?>) estacion).get("titulo");
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(widget, R.id.tituloRadioMultimedia).contains(titulo)));
        assertTrue(PantallaTableta.tocarTexto(widget, titulo));
        Intent inicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ADMediaPlayerService.class, inicio).create().startCommand(0, 1);
    }

    /** After a while for the app to answer the bar's coming or going, the side menu is the same and the centre still shows the section. */
    private static void enLaSeccion(FragmentActivity principal, Fragment menu, String columna) throws Exception {
        StartApp.esperarDurante(3000);
        assertSame(menu, principal.getSupportFragmentManager().findFragmentById(R.id.leftFrame));
        assertTrue(StartApp.contiene(principal.findViewById(R.id.contenedorFragmentoCenter), columna));
    }

    /** The station's name as the radio bar shows it. */
    private static String nombre(Object estacion) {
        return ((Map<?, ?>) estacion).get("titulo") + " " + ((Map<?, ?>) estacion).get("estacion");
    }
}
