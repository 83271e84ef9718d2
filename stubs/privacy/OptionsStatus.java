// Stand-in for UMP's PrivacyOptionsRequirementStatus.
package privacy;

public enum OptionsStatus {
    UNKNOWN, NOT_REQUIRED, REQUIRED;

    public static OptionsStatus fromName(String name) {
        return valueOf(name);
    }
}
