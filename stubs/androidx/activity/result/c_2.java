// Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated as androidx.activity.result.c_2):
// q = onAdShowedFullScreenContent, l = onAdDismissedFullScreenContent, o = onAdFailedToShowFullScreenContent.
package androidx.activity.result;

public abstract class c_2 {
    public void q() {
    }

    public void l() {
    }

    public void o() {
    }
}
