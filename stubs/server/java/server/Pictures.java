// Part of the stand-in for the app's server (stubs/server): draws the start data's pictures (one
// solid shape each), cuts the thumbnails of the shapes the picture service is asked for, and packs the update APK.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {}

    /** A w x h JPEG: a background coloured after the name with one lighter disc. */
    static byte[] placeholder(String name, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (name.hashCode() & 0xffff) / 65536f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.80f));
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor(hue, 0.20f, 0.95f));
        int d = Math.min(w, h) / 2;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        return jpeg(img);
    }

    /** The uploaded bytes as an image, or null when they are not one ImageIO can read. */
    static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The longer side of a thumbnail, where the cut is not smaller. */
    static final int THUMB_SIDE = 320;

    /** The centre of the image cut to the ratio w:h, its longer side scaled down to THUMB_SIDE, as JPEG. */
    static byte[] cut(BufferedImage src, int w, int h) {
        int sw = src.getWidth(), sh = src.getHeight();
        int cw = sw, ch = (int) Math.round((double) sw * h / w);
        if (ch > sh) { ch = sh; cw = (int) Math.round((double) sh * w / h); }
        int x = (sw - cw) / 2, y = (sh - ch) / 2;
        double scale = Math.min(1.0, (double) THUMB_SIDE / Math.max(cw, ch));
        int ow = Math.max(1, (int) Math.round(cw * scale)), oh = Math.max(1, (int) Math.round(ch * scale));
        BufferedImage out = new BufferedImage(ow, oh, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, ow, oh);
        g.drawImage(src, 0, 0, ow, oh, x, y, x + cw, y + ch, null);
        g.dispose();
        return jpeg(out);
    }

    static byte[] jpeg(BufferedImage img) {
        if (img.getType() != BufferedImage.TYPE_INT_RGB) {
            BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.drawImage(img, 0, 0, null);
            g.dispose();
            img = rgb;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update package: a zip (an APK's container) naming the release. */
    static byte[] apk(String versionName, int versionCode) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nVersion-Name: " + versionName + "\nVersion-Code: " + versionCode + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
