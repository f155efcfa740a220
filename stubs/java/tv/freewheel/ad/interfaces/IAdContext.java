/*
 * Stand-in for the FreeWheel ad SDK's IAdContext interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). One ad request: its parameters, its listeners and the slots it got.
 */
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;

public interface IAdContext {

    IConstants getConstants();

    void setActivity(Activity activity);

    void registerVideoDisplayBase(FrameLayout base);

    void registerVideoDisplay(SurfaceView display);

    void setProfile(String profile, String defaultTemporalSlotProfile,
                    String defaultVideoPlayerSlotProfile, String defaultSiteSectionSlotProfile);

    void setSiteSection(String id, int pageViewRandom, int networkId, int idType, int fallbackId);

    void setVideoAsset(String id, double duration, String location, int autoPlayType,
                       int videoPlayRandom, int networkId, int idType, int fallbackId, int durationType);

    void setVideoState(int state);

    void addEventListener(String eventType, IEventListener listener);

    void removeEventListener(String eventType, IEventListener listener);

    void submitRequest(double timeoutSeconds);

    ArrayList<ISlot> getTemporalSlots();

    ArrayList<ISlot> getSiteSectionNonTemporalSlots();

    ArrayList<ISlot> getVideoPlayerNonTemporalSlots();

    ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass);

    ISlot getSlotByCustomId(String customId);
}
