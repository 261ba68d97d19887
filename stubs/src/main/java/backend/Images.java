package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the image hosts and upload parsing of the backends: placeholder pictures (one
 * solid colour each; a name ending in _WxH gives that size), the captcha image of digits drawn
 * with a small built-in pixel font (no system fonts needed) and the file of a multipart upload.
 */
final class Images {
    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})");
    /** 3x5 pixel glyphs of 0-9, one row of three bits per digit of each number. */
    private static final int[][] GLYPHS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 2, 2, 2}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7},
    };
    private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<>();

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private Images() {
    }

    /** The placeholder picture for an image path such as /img/case1_800x600.jpg. */
    static synchronized byte[] placeholder(String path) {
        return PLACEHOLDERS.computeIfAbsent(path, p -> {
            Matcher size = SIZE.matcher(p);
            int width = 300, height = 200;
            if (size.find()) {
                width = Integer.parseInt(size.group(1));
                height = Integer.parseInt(size.group(2));
            }
            return solid(width, height, 0x404040 | (p.hashCode() & 0xbfbfbf));
        });
    }

    static byte[] solid(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        return png(image);
    }

    static final int SLIDER_WIDTH = 280, SLIDER_HEIGHT = 160, PIECE_WIDTH = 40;

    /** The slider captcha's picture: a light ground with a dark gap, as tall as it, at x. */
    static byte[] sliderPicture(int gapX) {
        BufferedImage image = new BufferedImage(SLIDER_WIDTH, SLIDER_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SLIDER_HEIGHT; y++) {
            for (int x = 0; x < SLIDER_WIDTH; x++) {
                image.setRGB(x, y, x >= gapX && x < gapX + PIECE_WIDTH ? 0x303030 : 0x8899aa);
            }
        }
        return png(image);
    }

    /** The piece that fills the gap. */
    static byte[] sliderPiece() {
        return solid(PIECE_WIDTH, SLIDER_HEIGHT, 0xf0c040);
    }

    /** The digits in dark pixels on a light ground, each glyph pixel 6x6. */
    static byte[] digits(String code) {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, 0xf0f0f0);
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = GLYPHS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph[row] >> (2 - col) & 1) == 0) continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            image.setRGB((1 + i * 4 + col) * scale + dx, (1 + row) * scale + dy, 0x203040);
                        }
                    }
                }
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The content of the first part of a multipart/form-data body, or null. */
    static byte[] multipartFile(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("\r\n--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, headerEnd, 0);
        if (start < 0) return null;
        start += headerEnd.length;
        int end = indexOf(body, boundary, start);
        if (end < 0) return null;
        byte[] file = new byte[end - start];
        System.arraycopy(body, start, file, 0, file.length);
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
