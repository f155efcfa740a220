/*
 * Drives the radio service through the main activity's side menu. A menu pick makes the activity
 * start the service; correr hands that start intent to a Robolectric ServiceController; the static
 * reproduciendo query reports which stream is playing. Before the app starts, ShadowMediaPlayer is
 * primed per stream URL, either with media info so preparing succeeds or with an IOException so it
 * fails. The stations come from radio.json, and the radio group's items are expected to match its
 * entries in order. The controller returned by the first correr call is passed to later calls, so
 * one service instance receives every command.
 */
package com.lanvatix.mileniomovil.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/**
 * A radio station chosen in the side menu plays its stream in the radio service (no audio is
 * decoded here: the player is told the stream exists); choosing it again turns it off, and
 * choosing another one switches to that one's stream.
 */
@RunWith(RobolectricTestRunner.class)
public class ADMediaPlayerServiceTest {

    @Test
    public void aStationFromTheMenuPlaysItsStreamAndASecondTapStopsIt() throws Exception {
        // The first entry of radio.json, read as a map with "streaming" and "titulo" keys.
        Map<?, ?> estacion = (Map<?, ?>) ((List<?>) Pantallas.datos("radio.json")).get(0);
        String stream = (String) estacion.get("streaming");
        // MediaInfo(0, 100) gives the stream a duration of 0 and a preparation delay of 100 ms,
        // which the 500 ms idle in correr covers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(0, 100));

        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        ADMainMenuItem radio = (ADMainMenuItem) StartApp.itemMenu("milenioRadio");
        ADMainMenuItem primera = radio.items().getFirst();
        // The menu's first radio item must be the first station in the data file, so both sides
        // agree on which stream is expected.
        assertEquals(estacion.get("titulo"), primera.titulo());

        principal.onMenuItemSelected(primera);
        // A null controller makes correr build and create a new service for this first start.
        ServiceController<ADMediaPlayerService> servicio = correr(null);
        assertTrue(ADMediaPlayerService.reproduciendo(stream));
        Notification aviso = shadowOf(servicio.get()).getLastForegroundNotification();
        assertNotNull(aviso);
        // The foreground notification carries the station title as its content text, which
        // identifies the station now playing.
        assertEquals(estacion.get("titulo"), shadowOf(aviso).getContentText().toString());

        // the same station again: the service turns the radio off
        principal.onMenuItemSelected(primera);
        correr(servicio);
        assertFalse(ADMediaPlayerService.reproduciendo(stream));
    }

    @Test
    public void anotherStationWhileOnePlaysSwitchesTheStream() throws Exception {
        List<?> estaciones = (List<?>) Pantallas.datos("radio.json");
        String uno = (String) ((Map<?, ?>) estaciones.get(0)).get("streaming");
        // The second station's stream, primed the same way so that switching to it can prepare.
        String dos = (String) ((Map<?, ?>) estaciones.get(1)).get("streaming");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uno), new ShadowMediaPlayer.MediaInfo(0, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dos), new ShadowMediaPlayer.MediaInfo(0, 100));

        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        ADMainMenuItem radio = (ADMainMenuItem) StartApp.itemMenu("milenioRadio");
        principal.onMenuItemSelected(radio.items().get(0));
        ServiceController<ADMediaPlayerService> servicio = correr(null);
        assertTrue(ADMediaPlayerService.reproduciendo(uno));

        principal.onMenuItemSelected(radio.items().get(1));
        correr(servicio);
        assertTrue(ADMediaPlayerService.reproduciendo(dos));
        // Both checks together show that the service replaced the first stream instead of adding a
        // second one.
        assertFalse(ADMediaPlayerService.reproduciendo(uno));
        assertEquals(((Map<?, ?>) estaciones.get(1)).get("titulo"),
                shadowOf(shadowOf(servicio.get()).getLastForegroundNotification()).getContentText().toString());
        servicio.destroy();
    }

    @Test
    public void aStationWhoseStreamCannotBeReachedLeavesTheRadioOff() throws Exception {
        Map<?, ?> estacion = (Map<?, ?>) ((List<?>) Pantallas.datos("radio.json")).get(0);
        String stream = (String) estacion.get("streaming");
        // addException makes setDataSource throw for this URL, so the stream can never be
        // prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream), new IOException("unreachable"));

        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        ADMainMenuItem radio = (ADMainMenuItem) StartApp.itemMenu("milenioRadio");
        ADMainMenuItem primera = radio.items().getFirst();
        principal.onMenuItemSelected(primera);
        ServiceController<ADMediaPlayerService> servicio = correr(null);
        assertFalse(ADMediaPlayerService.reproduciendo(stream));
        servicio.destroy();
    }

    /** Hands the intent the app started to the radio service, as the system does, and lets it prepare. */
    private static ServiceController<ADMediaPlayerService> correr(ServiceController<ADMediaPlayerService> servicio) throws Exception {
        // getNextStartedService removes and returns the oldest recorded start intent, so each call
        // consumes one start request. A menu pick that started nothing fails the assertion below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", intent);
        // The intent must target the radio service by class name and not any other service the app
        // might start.
        assertEquals(ADMediaPlayerService.class.getName(), intent.getComponent().getClassName());
        if (servicio == null) {
            servicio = Robolectric.buildService(ADMediaPlayerService.class, intent).create();
        } else {
            // With an existing controller only the intent changes, so the second command reaches
            // the same service instance and its current player.
            servicio.withIntent(intent);
        }
        // The start flags are 0 and the start id is 1 on every call.
        servicio.startCommand(0, 1);
        // 500 ms of looper time lets the 100 ms preparation delay pass and its completion
        // callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return servicio;
    }
}
