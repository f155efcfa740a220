package com.lanvatix.tableta.mercados;

/**
 * Receives the raw text of a finished download. ADTickerView parses it as JSON.
 */
public interface OnADLoaderFinished
{
    void onADLoaderFinished(String res);
}
