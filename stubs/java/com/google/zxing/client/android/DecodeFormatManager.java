// Stands in for zxing-android-embedded's DecodeFormatManager (not served): the format list separator and the formats of each SCAN_MODE.
package com.google.zxing.client.android;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class DecodeFormatManager {
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");
    /**
     * Public here; the library keeps this map private and reads it in its parseDecodeFormats
     * methods, which this stub lacks.
     */
    public static final Map<String, Set<BarcodeFormat>> FORMATS_FOR_MODE = new HashMap<>();

    static {
        Set<BarcodeFormat> product = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
        Set<BarcodeFormat> oneD = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR);
        oneD.addAll(product);
        FORMATS_FOR_MODE.put("ONE_D_MODE", oneD);
        FORMATS_FOR_MODE.put("PRODUCT_MODE", product);
        FORMATS_FOR_MODE.put("QR_CODE_MODE", EnumSet.of(BarcodeFormat.QR_CODE));
        FORMATS_FOR_MODE.put("DATA_MATRIX_MODE", EnumSet.of(BarcodeFormat.DATA_MATRIX));
        FORMATS_FOR_MODE.put("AZTEC_MODE", EnumSet.of(BarcodeFormat.AZTEC));
        FORMATS_FOR_MODE.put("PDF417_MODE", EnumSet.of(BarcodeFormat.PDF_417));
    }
}
