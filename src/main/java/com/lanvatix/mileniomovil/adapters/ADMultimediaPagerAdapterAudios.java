/*
 * Turns each media item into a full-page audio tile in a ViewPager, and plays audio through one
 * MediaPlayer shared by every page. Tapping a tile creates the player on first use, preparing it
 * asynchronously from that item's URL and starting it when ready. Later taps toggle between pause
 * and play. A page change releases the player, so the next tap builds a new one for the page then
 * shown. onClick is a second entry point that works from a view's tag and swaps players when the
 * tapped media id changes. detener frees the player from outside.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.calvidex.Milenio.R;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Clase adaptar para mostrar los elementos multimedia
 */
public class ADMultimediaPagerAdapterAudios extends ADMultimediaPagerAdapter implements View.OnClickListener {

    /**
     * The single player for all pages; null means nothing is loaded, and every path that releases
     * it also sets it to null.
     */
    private MediaPlayer mPlayer;
    private Context mContext;
    private ViewPager.OnPageChangeListener mPageListener;
    /**
     * Id of the clip that onClick last loaded; page taps in instantiateItem do not update it.
     */
    private String mActual = "";

    public ADMultimediaPagerAdapterAudios(LinkedList<ADMediaNoticia> media) {
        super(media);
    }

    /**
     * Retornar el layout baza para el elemento multimedia
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The container must be the ViewPager itself, because it is cast to ViewPager below to
        // attach the page listener.
        FrameLayout vista = (FrameLayout)View.inflate(container.getContext(), R.layout.admilenio_fotogaleria_audio_item, null);

        if (mContext == null) {
            mContext = container.getContext();
        }

        container.addView(vista,0);

        vista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The first tap builds a player for this page's URL; playback starts only in
               // onPrepared, after asynchronous preparation ends.
               if (mPlayer == null) {
                   Toast.makeText(mContext, R.string.texto_audio_detalle, Toast.LENGTH_LONG).show();
                   mPlayer = new MediaPlayer();
                   try {
                        mPlayer.setDataSource(v.getContext(), Uri.parse(_listaMedia.get(position).urlMedia()));
                        mPlayer.prepareAsync();
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                   } catch (IOException e) {
                       e.printStackTrace();
                       // On a failed data source the player is dropped so the next tap tries again
                       // from scratch.
                       mPlayer.release();
                       mPlayer = null;
                   }
               } else {
                   // Once a player exists, taps on any page only toggle it; switching clips relies
                   // on the page listener having released the player.
                   if (!mPlayer.isPlaying()) {
                       mPlayer.start();
                   } else {
                       mPlayer.pause();
                   }
               }
            }
        });

        // The media item is stored as the tag that onClick reads.
        vista.setTag(_listaMedia.get(position));

        MediaController mMediaController = new MediaController(container.getContext());
        mMediaController.setAnchorView(vista);

        // Each new page replaces the previous listener rather than adding another, so only one
        // release handler stays on the pager.
        if (mPageListener != null) {
            ((ViewPager)container).removeOnPageChangeListener(mPageListener);
        }
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page pauses playback and releases the player, so the next tap
                // builds a new player for the current page.
                if (mPlayer != null) {
                    mPlayer.pause();
                    mPlayer.release();
                    mPlayer = null;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        ((ViewPager)container).addOnPageChangeListener(mPageListener);

        return vista;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(mContext, R.string.texto_audio_detalle, Toast.LENGTH_LONG).show();
        ADMediaNoticia media = (ADMediaNoticia)v.getTag();

        // A new player is built when none exists or the tapped media id differs from the one
        // loaded; the old player is stopped and released first.
        if (mPlayer == null || !mActual.equals(media.idMedia())) {
            mActual = media.idMedia();

            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }

            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mPlayer.setDataSource(mContext, Uri.parse(media.urlMedia()));
                mPlayer.prepareAsync();
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
                // Any setup failure drops the player so the next call starts fresh.
                e.printStackTrace();
                mPlayer.release();
                mPlayer = null;
            }
        } else {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        }


    }

    /**
     * Stops and frees any player; does nothing when none exists, and a later tap builds a new one.
     */
    public void detener() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
