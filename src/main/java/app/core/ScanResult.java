package app.core;

/**
 * A scanned code: its text, the format name, the raw bytes, the orientation, the error-correction
 * level and the path of the saved image; any of them may be null.
 */
public final class ScanResult {

    /**
     * Fields are set once. rawBytes is the array the caller passed, not a copy.
     */
    public final String contents;
    public final String formatName;
    public final byte[] rawBytes;
    /**
     * This is an Integer rather than an int so that an unknown orientation can be null.
     */
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String barcodeImagePath;

    public ScanResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
            String errorCorrectionLevel, String barcodeImagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
    }

    /** A result with nothing scanned; the int only tells this form apart. */
    public ScanResult(int unused) {
        // All six fields are null.
        this(null, null, null, null, null, null);
    }
}
