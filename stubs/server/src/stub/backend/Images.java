/*
 * Stub backend (test stand-in for the app's server): draws the PNGs it serves, a plain
 * placeholder for each image the data names and a barcode drawn from an EAN with ZXing.
 */
package stub.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import javax.imageio.ImageIO;

final class Images {

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private Images() {
    }

    /** A 320x200 image in a soft colour taken from the name, with a lighter band across it. */
    static byte[] placeholder(String name) {
        int hash = name.hashCode();
        float hue = (hash & 0xffff) / 65535f;
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.85f));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.getHSBColor(hue, 0.15f, 0.97f));
        g.fillRect(0, 80, 320, 40);
        g.dispose();
        return png(image);
    }

    /**
     * EAN-8 or EAN-13 when the code has that length and a valid check digit, Code 128 otherwise.
     */
    static byte[] barcode(String code) {
        BarcodeFormat format = BarcodeFormat.CODE_128;
        if (code.length() == 8 && hasValidCheckDigit(code)) {
            format = BarcodeFormat.EAN_8;
        } else if (code.length() == 13 && hasValidCheckDigit(code)) {
            format = BarcodeFormat.EAN_13;
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(code, format, 480, 160, Map.of(EncodeHintType.MARGIN, 10));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return png(image);
    }

    /** Check digit of an EAN's data digits: weights 3 and 1 from the right. */
    static int checkDigit(String data) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            int digit = data.charAt(data.length() - 1 - i) - '0';
            sum += digit * (i % 2 == 0 ? 3 : 1);
        }
        return (10 - sum % 10) % 10;
    }

    static boolean hasValidCheckDigit(String code) {
        if (!code.chars().allMatch(Character::isDigit) || code.length() < 2) {
            return false;
        }
        return checkDigit(code.substring(0, code.length() - 1)) == code.charAt(code.length() - 1) - '0';
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
