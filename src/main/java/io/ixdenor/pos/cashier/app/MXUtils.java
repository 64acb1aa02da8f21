/*
 * Static helpers: an 11-digit mobile number check and a QR code bitmap builder.
 */
package io.ixdenor.pos.cashier.app;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class MXUtils {

    public static boolean isMobileNum(String phone) {
        // matches needs the whole string: "13812345678" passes, while "12812345678" fails on its
        // second digit; null throws.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static Bitmap createQRImage(String text, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            return null;
        }
        // Pixels are stored row-major: with width 200, module (x=3, y=2) lands at index 403. An
        // encoding failure returns null instead.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
