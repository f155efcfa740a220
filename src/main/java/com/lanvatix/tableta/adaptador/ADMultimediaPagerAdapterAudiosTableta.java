/*
 * ViewPager adapter for audio pages, built on the parent adapter's _listaMedia. Every page shares
 * one MediaPlayer. A tap on a page creates and prepares the player asynchronously and starts it
 * once ready, and later taps toggle between pause and play. Selecting another page releases the
 * player, so the next tap starts fresh. onClick restarts playback for the item tagged on the
 * clicked view, and detener releases the player for the host.
 */
package com.lanvatix.tableta.adaptador;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.calvidex.Milenio.R;

import java.io.IOException;
import java.util.LinkedList;

public class ADMultimediaPagerAdapterAudiosTableta extends ADMultimediaPagerAdapterTableta implements View.OnClickListener {

    /**
     * Null whenever no audio is loaded; released and nulled on page change, on errors and by
     * detener.
     */
    private MediaPlayer mPlayer;
    private MediaController mMediaController;
    /**
     * Id of the item last passed to onClick.
     */
    private String mIdMedia = "";
    /**
     * Captured from the first container and used by onClick, which has no container.
     */
    private Context _mContext;
    public ADMultimediaPagerAdapterAudiosTableta(LinkedList<ADMediaNoticia> lista) {
        super(lista);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout vista = (FrameLayout) View.inflate(container.getContext(), R.layout.admilenio_fotogaleria_audio_item_tableta, null);
        if(_mContext==null){
            _mContext = container.getContext();
        }
        // Index 0 places the new page first among the container's children.
        container.addView(vista, 0);
        vista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap prepares this page's URL; start is deferred to onPrepared because
                // prepareAsync returns before the stream is ready.
                if (mPlayer == null) {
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
                        // The failed player is released and nulled so the next tap builds a new
                        // one.
                        e.printStackTrace();
                        mPlayer.release();
                        mPlayer = null;
                    }
                } else {
                    // With a player already loaded, taps only pause or resume it.
                    if (!mPlayer.isPlaying()) {
                        mPlayer.start();
                    } else {
                        mPlayer.pause();
                    }
                }
            }
        });
        // The tag lets onClick recover the media item from the view.
        vista.setTag(_listaMedia.get(position));
        mMediaController = new MediaController(container.getContext());
        mMediaController.setAnchorView(vista);
        ((ViewPager) container).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                if (mPlayer != null) {
                    mPlayer.pause();
                    mPlayer.release();
                    mPlayer = null;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return vista;
    }

    @Override
    public void onClick(final View v) {
        ADMediaNoticia mediaNoticia = (ADMediaNoticia) v.getTag();

        // Records the clicked item's id when it differs from the last one.
        if (!mIdMedia.equals(mediaNoticia.idMedia())) {
            mIdMedia = mediaNoticia.idMedia();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mPlayer.setDataSource(_mContext,Uri.parse(mediaNoticia.urlMedia()));
                mPlayer.prepareAsync();
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                // Setup failures of any listed kind release the player and leave the field null.
                e.printStackTrace();
                mPlayer.release();
                mPlayer = null;
            } catch (IOException e) {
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
     * Call when the host stops; does nothing when no player exists.
     */
    public void detener(){
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }


}
