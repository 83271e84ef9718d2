package app.ui;

import java.io.Serializable;

/** A label-value pair displayed in spinners or selection dialogs. */
public final class LabeledValue implements Serializable {
    public String label;
    public String detail;

    @Override
    public String toString() {
        // For example, label "QR" and detail "2D" display as "QR (2D)"; null parts print as
        // "null".
        return label + " (" + detail + ")";
    }

    public LabeledValue(String label, String detail) {
        this.label = label;
        this.detail = detail;
    }
}
