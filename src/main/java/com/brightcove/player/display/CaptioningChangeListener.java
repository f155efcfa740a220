/*
 * Listens for system captioning preference changes and applies each one to the display component's
 * current player. The enabled state goes to the component, while font scale, locale and caption
 * style become calls on the player returned by getSeamlessPlayer. Each player-bound handler looks
 * the player up again on every call and does nothing to it when none is present, so a change made
 * before a player exists is neither stored nor replayed here.
 */
package com.brightcove.player.display;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.CaptioningManager;

import com.visualon.OSMPPlayer.VOCommonPlayer;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CaptioningChangeListener extends CaptioningManager.CaptioningChangeListener {

    private static final String TAG = CaptioningChangeListener.class.getSimpleName();

    /**
     * Component whose player is looked up fresh in each callback; set once in the constructor.
     */
    private SeamlessVideoDisplayComponent seamlessVideoDisplayComponent;

    public CaptioningChangeListener(SeamlessVideoDisplayComponent seamlessVideoDisplayComponent) {
        this.seamlessVideoDisplayComponent = seamlessVideoDisplayComponent;
    }


    @Override
    public void onEnabledChanged(boolean enabled) {
        // Passed straight to the component, with no player check, unlike the other handlers.
        seamlessVideoDisplayComponent.setClosedCaptionsEnabled(enabled);
    }

    @Override
    public void onFontScaleChanged(float fontScale) {
        Log.v(TAG, "onFontScaleChanged: " + fontScale);
        VOCommonPlayer commonPlayer = seamlessVideoDisplayComponent.getSeamlessPlayer();
        if (commonPlayer != null) {
            // Scale is sent as a whole percentage, truncated toward zero: 1.5 becomes 150 and
            // 1.337 becomes 133.
            commonPlayer.setSubtitleFontSizeScale((int) (fontScale * 100));
        }
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        Log.v(TAG, "onLocaleChanged: " + locale);
        // Index 0 is sent for a null locale and for any unlisted language. Only the language part
        // is compared, so regional variants of a language get the same index, except that Chinese
        // with the Traditional Chinese country gets its own index.
        int selectSubtitle = 0;
        if (locale != null) {
            // Both Chinese locale constants share the language code zh, so zh_CN or plain zh gives
            // 1, zh_TW gives 2, and zh_HK also gives 1 because only the TW country is excluded
            // from the first branch.
            if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                    && !locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            	selectSubtitle = 1;
            } else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
                selectSubtitle = 2;
            } else if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                selectSubtitle = 3;
            } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
                selectSubtitle =  4;
            } else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
                selectSubtitle = 5;
            } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                selectSubtitle = 6;
            } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
                selectSubtitle =  7;
            } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
                selectSubtitle =  8;
            } else if (locale.getLanguage().equals("es")) {
                selectSubtitle =  9;
            } else {
                Log.v(TAG, "Unsupported language: " + locale.getLanguage());
            }
        }

        // The index is sent even when it is 0, so an unlisted language still results in a
        // selectSubtitle call when a player exists.
        VOCommonPlayer voCommonPlayer = seamlessVideoDisplayComponent.getSeamlessPlayer();
        if (voCommonPlayer != null) {
            voCommonPlayer.selectSubtitle(selectSubtitle);
        }
    }

    @Override
    public void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
        Log.v(TAG, "onUserStyleChanged: " + userStyle);

        VOCommonPlayer commonPlayer = seamlessVideoDisplayComponent.getSeamlessPlayer();

        // A null style or a missing player skips every setting; otherwise the style's ARGB colour
        // ints are passed through unchanged.
        if (userStyle != null && commonPlayer != null) {
            commonPlayer.setSubtitleFontBackgroundColor(userStyle.backgroundColor);

            commonPlayer.setSubtitleFontEdgeColor(userStyle.edgeColor);

            // Only three edge types are mapped; any other edgeType value makes no edge-type call,
            // so the player keeps whatever edge type it had.
            if (userStyle.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW) {
            	commonPlayer.setSubtitleFontEdgeType(5);
            } else if (userStyle.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE) {
            	commonPlayer.setSubtitleFontEdgeType(1);
            } else if (userStyle.edgeType == CaptioningManager.CaptionStyle.EDGE_TYPE_NONE) {
            	commonPlayer.setSubtitleFontEdgeType(0);
            }

            commonPlayer.setSubtitleFontColor(userStyle.foregroundColor);

            Typeface typeface = userStyle.getTypeface();
            // A null typeface leaves the player's current typeface in place.
            if (typeface != null) {
            	commonPlayer.setSubtitleTypeface(typeface);
            }
        }
    }
}
