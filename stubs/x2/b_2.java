// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (obfuscated as x2.b_2): p = onAdLoaded, n = onAdFailedToLoad.
package x2;

public abstract class b_2 {
    public abstract void p(Object ad);

    public abstract void n(n2.i_2 error);
}
