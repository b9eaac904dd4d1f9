/*
 * Decodes a string with Base64Coder and gunzips the result into a string; null or empty input is
 * returned unchanged.
 */
package com.welrefen.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    public static String CHARSET = "ISO-8859-1";
    
    public static String gunzipBase64(String src) throws IOException {

        if (src == null || src.length() == 0) {
            
            return src;
        }
        
        // Going through ISO-8859-1 maps each byte to one char and back, so the decoded bytes reach
        // the gzip stream intact.
        String decoded = new String(Base64Coder.decode(src), CHARSET);

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ByteArrayInputStream bin = new ByteArrayInputStream(decoded.getBytes(CHARSET));
        try (GZIPInputStream gzip = new GZIPInputStream(bin)) {
            byte[] buf = new byte[256];

            int len = 0;
            while ((len = gzip.read(buf)) >= 0) {

                bout.write(buf, 0, len);
            }
        }

        // The uncompressed bytes are turned into text with the platform default charset.
        src = bout.toString();

        return src;
    }

}
