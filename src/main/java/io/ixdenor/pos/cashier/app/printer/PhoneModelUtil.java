/*
 * Tells whether Build.MODEL is exactly, case-sensitively, one of the three listed face device
 * models.
 */
package io.ixdenor.pos.cashier.app.printer;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class PhoneModelUtil {

    private static final List<String> FACE_DEVICE_MODELS = Arrays.asList("F2", "F2-B", "T2-FACE");

    public static boolean isFaceDevice() {
        return FACE_DEVICE_MODELS.contains(Build.MODEL);
    }
}
