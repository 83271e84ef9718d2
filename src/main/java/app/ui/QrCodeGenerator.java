/*
 * Turns a text and a barcode format name into a black-and-white bitmap using the ZXing encoder.
 * The constructor settles the format and content and sets valid; toBitmap then encodes only when
 * valid is true.
 */
package app.ui;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

/**
 * Renders text as a barcode bitmap
 */
public final class QrCodeGenerator {
    /**
     * Stays null unless a non-empty content string was given.
     */
    public String content = null;
    public BarcodeFormat format;
    public int size;
    public boolean valid = false;

    public QrCodeGenerator(String content, String strFmt, int size) {
        this.size = size;
        BarcodeFormat default_fmt = BarcodeFormat.QR_CODE;
        format = null;
        // parse format
        try {
            // valueOf is exact and case-sensitive. "EAN_13" selects that format, while "qr" or a
            // null name throws and falls back to QR_CODE below.
            format = BarcodeFormat.valueOf(strFmt);
        } catch (IllegalArgumentException | NullPointerException iaex) {
            format = null;
        }
        if (format == null || format == default_fmt) {
            format = default_fmt;
            if (content != null && content.length() > 0) {
                this.content = content;
            }
        } else {
            if (content != null && content.length() > 0) {
                this.content = content;
            }
        }

        // Empty or null content leaves valid false, so toBitmap returns null instead of encoding.
        valid = this.content != null && this.content.length() > 0;
    }


    public Bitmap toBitmap() throws WriterException {
        if (!valid) {
            return null;
        }

        // use UTF-8 only when a character lies outside Latin-1
        String encoding = null;
        for (int i = 0; i < content.length(); i++) {
            // Any character above 0xFF sets a UTF-8 hint. "café" gets no hint, since é is 0xE9,
            // while text with € (0x20AC) gets UTF-8. With no hint the map stays null and the
            // encoder uses its default charset.
            if (content.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        Map<EncodeHintType, Object> map = null;
        if (encoding != null) {
            map = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            map.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(content, format, size, size, map);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: the cell at x, y goes to index y * width + x. Set
            // cells become black and clear cells white, at the matrix's own size.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bm = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bm.setPixels(pixels, 0, width, 0, 0, width, height);
        return bm;
    }


}
