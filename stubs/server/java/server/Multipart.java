// Part of the stand-in for the app's server (stubs/server): a tiny multipart/form-data parser for
// the picture service (the app posts the photo as "picFile" plus a few text fields).
package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    static final class Part {
        String name, fileName, contentType;
        byte[] bytes;
        String text() { return new String(bytes, StandardCharsets.UTF_8); }
    }

    private Multipart() {}

    /** The boundary named by a multipart Content-Type header, or null. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) return null;
        Matcher m = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(contentType);
        return m.find() ? m.group(2) : null;
    }

    /** The parts by field name. */
    static Map<String, Part> parse(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0 && headEnd <= end) {
                Part p = new Part();
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.fileName = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                int from = headEnd + 4;
                p.bytes = new byte[Math.max(0, end - from)];
                System.arraycopy(body, from, p.bytes, 0, p.bytes.length);
                if (p.name != null) parts.put(p.name, p);
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') i++;
        return i + 1;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
