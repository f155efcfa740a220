/*
 * Streams a radio station as a started Android service whose state lives in static fields, so
 * static methods called from elsewhere can query, pause, resume, step or stop the same
 * MediaPlayer. A start intent carries a station in the "radio" extra and the START_PLAY flag, and
 * onStartCommand turns it into play, switch or stop. play prepares the stream asynchronously and
 * only shows the foreground notification and enters the playing state once preparation completes.
 * Notification buttons send broadcasts that ADNotificationBroadcast routes onward, while
 * PLAY_PAUSE_HANDLER takes play, pause, next and previous requests as string messages. Registered
 * ADRadioListener objects hear radioOn when audio starts and radioOff from the stop paths that
 * call apagar.
 */
package com.lanvatix.tableta.radio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.calvidex.Milenio.LauncherActivity;
import com.calvidex.Milenio.R;

import java.io.IOException;
import java.util.LinkedList;

public class ADMediaPlayerService extends Service {

    /**
     * Preparing lasts from prepareAsync until the prepared callback, and while it holds,
     * onStartCommand ignores new start intents.
     */
    public enum ADMediaPlayerServiceState {
        ADMPSS_stop, ADMPSS_playing, ADMPSS_preparing;
    }

    /**
     * Static so the static query methods and any service instance share one state; it returns to
     * stopped in stop and detenerRadio.
     */
    private static ADMediaPlayerServiceState mState = ADMediaPlayerServiceState.ADMPSS_stop;

    /**
     * Broadcast actions attached to the notification buttons by setListeners and matched by
     * ADNotificationBroadcast.
     */
    public static final String NOTIFY_PREVIOUS = "com.calvidex.Milenio.previous";
    public static final String NOTIFY_DELETE = "com.calvidex.Milenio.delete";
    public static final String NOTIFY_PAUSE = "com.calvidex.Milenio.pause";
    public static final String NOTIFY_PLAY = "com.calvidex.Milenio.play";
    public static final String NOTIFY_NEXT = "com.calvidex.Milenio.next";

    /**
     * Refreshed from ADUntilFunctions on each start command; they gate the lock-screen playback
     * state and the expanded notification view.
     */
    private static boolean currentVersionSupportLockScreenControls = false;
    private static boolean currentVersionSupportBigNotification = false;

    /**
     * Boolean extra key: true asks to play or toggle the station in the "radio" extra, false or
     * absent asks to stop.
     */
    public static String START_PLAY = "START_PLAY";
    private static MediaPlayer mediaPlayer = null;
    /**
     * Set as soon as a MediaPlayer is created, before preparation finishes, so it means a player
     * exists to stop and release rather than that audio is heard.
     */
    private static boolean isPlaying = false;
    private static int classID = 11;
    /**
     * Station currently selected; stop, detenerRadio and the failure paths reset it to null.
     */
    private static ADNoticiaMilenioRadio child = null;
    /**
     * Position of child in _listaRadios, resynced by setRadios and moved by increment and
     * decrement.
     */
    public static int _indixe = 0;

    /**
     * Last start intent accepted while not preparing; the failure paths in play pass it to
     * stopService.
     */
    private Intent mIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private ComponentName remoteComponentName;
    private AudioManager audioManager;
    private RemoteControlClient remoteControlClient;

    /**
     * Stations given to setRadios; elements are cast to ADNoticiaMilenioRadio, so any other type
     * in the list fails with ClassCastException.
     */
    private static LinkedList<Object> _listaRadios;
    /**
     * Created lazily by setRadioListener or cleanService and null until one of them runs.
     */
    private static LinkedList<ADRadioListener> _listenerLista;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        currentVersionSupportBigNotification = ADUntilFunctions
                .currentVersionSupportBigNotification();
        currentVersionSupportLockScreenControls = ADUntilFunctions
                .currentVersionSupportLockScreenControls();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers media button and lock-screen handling; later calls do nothing once
        // remoteControlClient is set.
        RegisterRemoteClient();
        // A request arriving while a stream is still preparing is dropped, and mIntent keeps the
        // earlier intent.
        if (mState != ADMediaPlayerServiceState.ADMPSS_preparing) {
            mIntent = intent;
            // START_STICKY lets the system restart the service with a null intent, which lands
            // here and leaves playback untouched.
            if (mIntent != null) {
                ADNoticiaMilenioRadio radioSolicitada = intent
                        .getParcelableExtra("radio");
                if (intent.getBooleanExtra(START_PLAY, false)) {
                    if (child == null) {
                        child = radioSolicitada;
                        play();
                    } else {
                        // Asking again for the station already selected toggles it off: the player
                        // stops, listeners hear radioOff and the service ends.
                        if (child.idNoticia().equals(radioSolicitada.idNoticia())) {
                            stop();
                            child = null;
                            apagar();
                            stopService(intent);
                        } else {
                            child = radioSolicitada;
                            play();
                        }
                    }
                } else {
                    // Without START_PLAY the request is a plain stop.
                    stop();
                    child = null;
                    apagar();
                }
            }
        }

        // Replaced on every start command so messages reach the current service instance; msg.obj
        // must be a String equal to one of the radio control string resources.
        ADPlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                String message = (String) msg.obj;
                if (message.equals(getResources().getString(R.string.pause_radio))) {
                    ADPlayerConstants.SONG_PAUSED = true;
                    mediaPlayer.pause();
                } else if (message.equals(getResources().getString(R.string.play_radio))) {
                    ADPlayerConstants.SONG_PAUSED = false;
                    mediaPlayer.start();
                } else if (message.equals(getResources().getString(R.string.next_radio))) {
                    // Next and previous move child through the list, then play restarts the stream
                    // for that station.
                    increment();
                    play();
                } else if (message.equals(getResources().getString(R.string.previous_radio))) {
                    decrement();
                    play();
                }
                // Runs for every message, matched or not, redrawing the play and pause buttons
                // from SONG_PAUSED.
                newNotification();
                return false;
            }
        });

        return Service.START_STICKY;
    }

    /**
     * Needs setRadios to have been called first; _listaRadios is used without a null check.
     * Steps from the station playing, looked up again through setRadios.
     * Stepping past the last index sets it back to 0.
     */
    public static void increment() {
        // With three stations and child at index 1, _indixe becomes 2 and child becomes that
        // element.
        setRadios(_listaRadios);
        if (_indixe < _listaRadios.size() - 1) {
            _indixe++;
        } else {
            _indixe = 0;
        }
        child = (ADNoticiaMilenioRadio) _listaRadios.get(_indixe);
    }

    /**
     * Mirror of increment and also needs setRadios first: with three stations and child at index
     * 0, the index wraps to 2.
     */
    public static void decrement() {
        setRadios(_listaRadios);
        if (_indixe > 0) {
            _indixe--;
        } else {
            _indixe = _listaRadios.size() - 1;
        }
        child = (ADNoticiaMilenioRadio) _listaRadios.get(_indixe);
    }

    /**
     * pausa and resume touch the player only if one exists, but always record the paused flag that
     * newNotification reads.
     */
    public static void pausa() {
        ADPlayerConstants.SONG_PAUSED = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public static void resume() {
        ADPlayerConstants.SONG_PAUSED = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Needs child set. Any existing player is stopped and released before a fresh one is built, so
     * only one stream is open at a time.
     */
    private void play() {

        // Records a play event using the title with spaces turned into hyphens and passed through
        // limpiarCadena.
        ADTracker.marcarEvento("Milenio_Radio", "reproducir",
                ADCatalogosMilenio.limpiarCadena(child.titulo().replace(" ", "-")), -1);

        if (!isPlaying) {
            isPlaying = true;
            mediaPlayer = new MediaPlayer();

        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(child.uriNoticia().toString());
        } catch (IllegalArgumentException | IllegalStateException | IOException | SecurityException e) {
            // If the source is rejected, the selection is cleared, listeners hear radioOff, and
            // the service is stopped.
            child = null;
            apagar();
            stopService(mIntent);
            stop();
            return;
        }

        // From here until onPrepared the state is preparing, so start intents arriving meanwhile
        // are ignored.
        mediaPlayer.prepareAsync();
        mState = ADMediaPlayerServiceState.ADMPSS_preparing;

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("ServiceRadio", "--------prepared-----<<< ");
                // newNotification also moves the service to the foreground before audio starts and
                // listeners receive child.
                newNotification();
                mediaPlayer.start();
                encender();
                mState = ADMediaPlayerServiceState.ADMPSS_playing;
                // RemoteControlClient exists from API level 14, so the lock-screen state is pushed
                // only there and where the helper reports support.
                if (currentVersionSupportLockScreenControls && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                }

            }
        });

        // A playback error takes the same cleanup as a rejected source; returning false tells
        // MediaPlayer the error was not handled here.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                child = null;
                apagar();
                stopService(mIntent);
                stop();
                return false;
            }
        });

    }

    /**
     * Static counterpart of play for callers without the service instance: same player replacement
     * and async prepare, but no tracking event or notification, and a rejected source is handed to
     * ADMultimedia.detenerRadio.
     */
    public static void changeRadio() {
        if (!isPlaying) {
            isPlaying = true;
            mediaPlayer = new MediaPlayer();

        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(child.uriNoticia().toString());
        } catch (IllegalArgumentException | IllegalStateException | IOException | SecurityException e) {
            ADMultimedia.detenerRadio();
            return;
        }

        mediaPlayer.prepareAsync();
        mState = ADMediaPlayerServiceState.ADMPSS_preparing;

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("ServiceRadio", "--------prepared-----<<< ");
                mediaPlayer.start();
                encender();
                mState = ADMediaPlayerServiceState.ADMPSS_playing;
                if (currentVersionSupportLockScreenControls && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the player and removes the foreground notification through stop.
        stop();
    }

    /**
     * Release and leaving the foreground happen only when isPlaying is set, while child and the
     * state are reset in every case. Listeners are not told here, so callers wanting radioOff call
     * apagar themselves.
     */
    private void stop() {
        if (child != null) {
            ADTracker.marcarEvento("Milenio_Radio", "detener",
                    com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio.limpiarCadena(child.titulo()
                            .replace(" ", "-")), -1);
        }
        if (isPlaying) {
            isPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopForeground(true);
        }

        child = null;
        mState = ADMediaPlayerServiceState.ADMPSS_stop;
    }

    /**
     * Matches by idNoticia against the selected station whatever the state, so it is already true
     * while the stream is preparing.
     */
    public static boolean reproduciendo(ADNoticiaMilenioRadio dato) {
        if (child != null) {
            if (child.idNoticia().equals(dato.idNoticia())) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * Matches by stream URI and only in the playing state, so it is false while preparing.
     */
    public static boolean reproduciendo(String dato) {
        if (mState == ADMediaPlayerServiceState.ADMPSS_playing && child != null) {
            if (child.uriNoticia().toString().equals(dato)) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * The current station is found by idNoticia. If it is not in the list, _indixe keeps its
     * old value.
     */
    public static void setRadios(LinkedList<Object> lista) {
        // The caller's list is stored by reference, so later changes to it are seen by increment
        // and decrement.
        _listaRadios = lista;
        for (int i = 0; i < lista.size(); i++) {
            if (child != null && child.idNoticia().equals(((ADNoticiaMilenioRadio) lista.get(i)).idNoticia())) {
                _indixe = i;
                break;
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice hears each event twice; removal
     * happens only all at once in cleanService.
     */
    public static void setRadioListener(ADRadioListener listener) {
        if (_listenerLista == null) {
            _listenerLista = new LinkedList<ADRadioListener>();
        }
        _listenerLista.add(listener);
    }

    private static void apagar() {
        if (_listenerLista != null) {
            for (int i = 0; i < _listenerLista.size(); i++) {
                _listenerLista.get(i).radioOff();
            }
        }
    }

    /**
     * Called from the prepared callbacks once audio starts, handing each listener the selected
     * station.
     */
    private static void encender() {
        if (_listenerLista != null) {
            for (int i = 0; i < _listenerLista.size(); i++) {
                _listenerLista.get(i).radioOn(child);
            }
        }
    }

    /**
     * Static stop for callers without the service instance: listeners hear radioOff first, then
     * the same release and reset as stop, except stopForeground is not called here.
     */
    public static void detenerRadio() {

        apagar();

        if (child != null) {
            ADTracker.marcarEvento("Milenio_Radio", "detener",
                    ADCatalogosMilenio.limpiarCadena(child.titulo().replace(" ", "-")), -1);
        }
        if (isPlaying) {
            isPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        child = null;
        mState = ADMediaPlayerServiceState.ADMPSS_stop;
    }

    /**
     * Drops every listener, creating the list first if none exists so it is non-null afterwards.
     */
    public static void cleanService() {
        if (_listenerLista == null) {
            _listenerLista = new LinkedList<ADRadioListener>();
        }
        _listenerLista.clear();
    }

    /**
     * Builds a plain foreground notification titled from child whose tap opens LauncherActivity
     * with the station in the "menu" extra; the platform builder is used above JELLY_BEAN_MR1,
     * NotificationCompat otherwise.
     */
    private void ponerNotificacionRadio() {
        Notification notification = null;
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra("menu", child);
        // NEW_TASK is needed when starting an activity from a service context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing LauncherActivity instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            notification = new Notification.Builder(this)
                    .setContentTitle("Milenio Radio")
                    .setContentText(child.titulo())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pi)
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle("Milenio Radio")
                    .setContentText(child.titulo())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pi);
            notification = builder.build();
        }

        // Posts under classID, while newNotification uses NOTIFICATION_ID, so the two variants are
        // separate notifications.
        startForeground(classID, notification);

    }
    /**
     * Reposting under the same ID updates the custom notification in place instead of adding
     * another.
     */
    private int NOTIFICATION_ID = 1111;
    /**
     * Posts or refreshes the custom-layout foreground notification and needs child non-null for
     * its texts; it runs after preparation and after every handler message so the buttons follow
     * SONG_PAUSED.
     */
    @SuppressLint("NewApi")
    private void newNotification() {

        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews simpleContentView = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.admilenio_custom_notification_radio);
        RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.admilenio_custom_big_notification_radio);

        Notification notification = null;
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra("menu", child);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pi);
            notification = builder.build();
        } else {
            notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pi)
                    .build();
        }

        // Both layouts get the same five button broadcasts.
        setListeners(simpleContentView);
        setListeners(expandedView);

        notification.contentView = simpleContentView;
        // The expanded layout is attached only where big notifications are supported, and each
        // later bigContentView access checks the same flag because otherwise it is unset.
        if (currentVersionSupportBigNotification) {
            notification.bigContentView = expandedView;
        }

        // Paused shows play and hides pause, playing does the reverse, so exactly one of the two
        // buttons is visible.
        if (ADPlayerConstants.SONG_PAUSED) {

            notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
            notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);

            if (currentVersionSupportBigNotification) {
                notification.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
                notification.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            }

        } else {

            notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);

            if (currentVersionSupportBigNotification) {
                notification.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                notification.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
            }

        }

        notification.contentView.setTextViewText(R.id.textSongName, child.titulo());
        notification.contentView.setTextViewText(R.id.textAlbumName, child.estacion());
        if (currentVersionSupportBigNotification) {
            notification.bigContentView.setTextViewText(R.id.textSongName, child.titulo());
            notification.bigContentView.setTextViewText(R.id.textAlbumName, child.estacion());
        }

        // Ongoing keeps the notification from being swiped away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        startForeground(NOTIFICATION_ID, notification);

    }

    /**
     * Does work only while remoteControlClient is null. Media buttons are routed to
     * ADNotificationBroadcast by its class name, and any exception during registration is caught
     * and ignored so the start command continues.
     */
    @SuppressLint("NewApi")
    private void RegisterRemoteClient() {
        remoteComponentName = new ComponentName(getApplicationContext(),
                new ADNotificationBroadcast().ComponentName());
        try {
            if (remoteControlClient == null) {
                audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(remoteComponentName);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this,
                        0, mediaButtonIntent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                audioManager.registerRemoteControlClient(remoteControlClient);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * All five PendingIntents share request code 0, but their differing actions keep them
     * distinct, and FLAG_UPDATE_CURRENT reuses a matching one instead of creating another.
     */
    public void setListeners(RemoteViews view) {
        Intent previous = new Intent(NOTIFY_PREVIOUS);
        Intent delete = new Intent(NOTIFY_DELETE);
        Intent pause = new Intent(NOTIFY_PAUSE);
        Intent next = new Intent(NOTIFY_NEXT);
        Intent play = new Intent(NOTIFY_PLAY);

        PendingIntent pPrevious = PendingIntent.getBroadcast(getApplicationContext(), 0, previous,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPrevious, pPrevious);

        PendingIntent pDelete = PendingIntent.getBroadcast(getApplicationContext(), 0, delete,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnDelete, pDelete);

        PendingIntent pPause = PendingIntent.getBroadcast(getApplicationContext(), 0, pause,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPause, pPause);

        PendingIntent pNext = PendingIntent.getBroadcast(getApplicationContext(), 0, next,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnNext, pNext);

        PendingIntent pPlay = PendingIntent.getBroadcast(getApplicationContext(), 0, play,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPlay, pPlay);
    }

}
