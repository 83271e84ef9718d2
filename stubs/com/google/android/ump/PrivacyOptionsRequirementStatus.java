// Stand-in for UMP's PrivacyOptionsRequirementStatus.
package com.google.android.ump;

public enum PrivacyOptionsRequirementStatus {
    UNKNOWN, NOT_REQUIRED, REQUIRED;

    public static PrivacyOptionsRequirementStatus fromName(String name) {
        return valueOf(name);
    }
}
