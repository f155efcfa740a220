/*
 * Stand-in for the FreeWheel ad SDK's AdManager, written from the calls of the project's FreeWheel
 * plug-in (com.brightcove.freewheel). There is no ad server behind it: each context keeps what the
 * plug-in sets and its listeners, and submitRequest completes (on the main thread) with an
 * unsuccessful request and no slots, so the plug-in goes on to play the content without ads.
 */
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager implements IAdManager {

    private final Context context;
    private String server;
    private int network;

    private AdManager(Context context) {
        this.context = context;
    }

    public static IAdManager getInstance(Context context) {
        return new AdManager(context);
    }

    @Override
    public void setServer(String url) {
        server = url;
    }

    @Override
    public void setNetwork(int networkId) {
        network = networkId;
    }

    @Override
    public IAdContext newContext() {
        return new AdContext();
    }

    private static final IConstants CONSTANTES = new IConstants() {
        public int VIDEO_STATE_PLAYING() { return 1; }
        public int VIDEO_STATE_PAUSED() { return 2; }
        public int VIDEO_STATE_COMPLETED() { return 4; }
        public int ID_TYPE_CUSTOM() { return 1; }
        public int VIDEO_ASSET_AUTO_PLAY_TYPE_ATTENDED() { return 1; }
        public int VIDEO_ASSET_DURATION_TYPE_EXACT() { return 0; }
        public int TIME_POSITION_CLASS_PREROLL() { return 1; }
        public int TIME_POSITION_CLASS_MIDROLL() { return 2; }
        public int TIME_POSITION_CLASS_POSTROLL() { return 3; }
        public int TIME_POSITION_CLASS_OVERLAY() { return 4; }
        public int TIME_POSITION_CLASS_PAUSE_MIDROLL() { return 6; }
        public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
        public String EVENT_SLOT_STARTED() { return "slotStarted"; }
        public String EVENT_SLOT_ENDED() { return "slotEnded"; }
        public String INFO_KEY_SUCCESS() { return "success"; }
        public String INFO_KEY_CUSTOM_ID() { return "customId"; }
    };

    private class AdContext implements IAdContext {

        private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();
        private final ArrayList<ISlot> temporalSlots = new ArrayList<ISlot>();
        private final ArrayList<ISlot> siteSectionSlots = new ArrayList<ISlot>();
        private final ArrayList<ISlot> videoPlayerSlots = new ArrayList<ISlot>();
        private Activity activity;
        private int videoState;

        @Override
        public IConstants getConstants() {
            return CONSTANTES;
        }

        @Override
        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Both registered views are ignored here, so no ad is ever drawn in them.
         */
        @Override
        public void registerVideoDisplayBase(FrameLayout base) {
        }

        @Override
        public void registerVideoDisplay(SurfaceView display) {
        }

        /**
         * Profile, site section and video asset are dropped; the request's message names only the
         * server and network.
         */
        @Override
        public void setProfile(String profile, String defaultTemporalSlotProfile, String defaultVideoPlayerSlotProfile, String defaultSiteSectionSlotProfile) {
        }

        @Override
        public void setSiteSection(String id, int pageViewRandom, int networkId, int idType, int fallbackId) {
        }

        @Override
        public void setVideoAsset(String id, double duration, String location, int autoPlayType,
                                  int videoPlayRandom, int networkId, int idType, int fallbackId, int durationType) {
        }

        @Override
        public void setVideoState(int state) {
            videoState = state;
        }

        @Override
        public void addEventListener(String eventType, IEventListener listener) {
            List<IEventListener> lista = listeners.get(eventType);
            if (lista == null) {
                lista = new ArrayList<IEventListener>();
                listeners.put(eventType, lista);
            }
            lista.add(listener);
        }

        @Override
        public void removeEventListener(String eventType, IEventListener listener) {
            List<IEventListener> lista = listeners.get(eventType);
            if (lista != null) {
                lista.remove(listener);
            }
        }

        @Override
        public void submitRequest(double timeoutSeconds) {
            // The timeout is ignored; completion is posted to the main looper even from the main
            // thread, so a listener added right after this call still gets it.
            final Map<String, Object> datos = new HashMap<String, Object>();
            datos.put(CONSTANTES.INFO_KEY_SUCCESS(), Boolean.FALSE);
            datos.put("message", "No ad server behind " + server + " (network " + network + ")");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    despachar(CONSTANTES.EVENT_REQUEST_COMPLETE(), datos);
                }
            });
        }

        private void despachar(final String tipo, final Map<String, Object> datos) {
            List<IEventListener> lista = listeners.get(tipo);
            if (lista == null) {
                return;
            }
            IEvent evento = new IEvent() {
                public String getType() { return tipo; }
                public Map<String, Object> getData() { return datos; }
            };
            // Listeners run from a copy, so one may remove itself during dispatch.
            for (IEventListener listener : new ArrayList<IEventListener>(lista)) {
                listener.run(evento);
            }
        }

        @Override
        public ArrayList<ISlot> getTemporalSlots() {
            return temporalSlots;
        }

        @Override
        public ArrayList<ISlot> getSiteSectionNonTemporalSlots() {
            return siteSectionSlots;
        }

        @Override
        public ArrayList<ISlot> getVideoPlayerNonTemporalSlots() {
            return videoPlayerSlots;
        }

        /**
         * The slot lists are never filled, so this and the three getters above always give empty
         * lists.
         */
        @Override
        public ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass) {
            ArrayList<ISlot> slots = new ArrayList<ISlot>();
            for (ISlot slot : temporalSlots) {
                if (slot.getTimePositionClass() == timePositionClass) {
                    slots.add(slot);
                }
            }
            return slots;
        }

        @Override
        public ISlot getSlotByCustomId(String customId) {
            // Always null, since no slot exists.
            return null;
        }
    }
}
