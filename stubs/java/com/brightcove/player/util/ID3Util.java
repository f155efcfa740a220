/*
 * Stand-in for the Brightcove Android player SDK's ID3Util: splits an ID3v2 tag (as found in HLS
 * timed metadata) into its frames.
 */
package com.brightcove.player.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ID3Util {

    /**
     * Returns one map per frame, with "id" (the four-letter frame id) and "data" (its bytes);
     * text frames (T...) also carry "text". Bytes that are not an ID3v2 tag give an empty list.
     */
    public static List<Map<String, Object>> parse(byte[] data) {
        List<Map<String, Object>> frames = new ArrayList<Map<String, Object>>();
        if (data == null || data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return frames;
        }
        int version = data[3];
        int end = Math.min(data.length, 10 + syncsafe(data, 6));
        int pos = 10;
        while (pos + 10 <= end && data[pos] != 0) {
            String id = new String(data, pos, 4, Charset.forName("ISO-8859-1"));
            int size = version >= 4 ? syncsafe(data, pos + 4) : entero(data, pos + 4);
            pos += 10;
            if (size < 0 || pos + size > end) {
                break;
            }
            byte[] contenido = new byte[size];
            System.arraycopy(data, pos, contenido, 0, size);
            Map<String, Object> frame = new HashMap<String, Object>();
            frame.put("id", id);
            frame.put("data", contenido);
            if (id.startsWith("T") && size > 0) {
                frame.put("text", texto(contenido));
            }
            frames.add(frame);
            pos += size;
        }
        return frames;
    }

    private static int syncsafe(byte[] b, int i) {
        return ((b[i] & 0x7f) << 21) | ((b[i + 1] & 0x7f) << 14) | ((b[i + 2] & 0x7f) << 7) | (b[i + 3] & 0x7f);
    }

    private static int entero(byte[] b, int i) {
        return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
    }

    private static String texto(byte[] contenido) {
        String charset;
        switch (contenido[0]) {
            case 1: charset = "UTF-16"; break;
            case 2: charset = "UTF-16BE"; break;
            case 3: charset = "UTF-8"; break;
            default: charset = "ISO-8859-1";
        }
        String s = new String(contenido, 1, contenido.length - 1, Charset.forName(charset));
        int nul = s.indexOf('\0');
        return nul >= 0 ? s.substring(0, nul) : s;
    }
}
