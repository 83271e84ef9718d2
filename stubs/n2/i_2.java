// Stand-in for Google Mobile Ads' LoadAdError (obfuscated as n2.i_2).
package n2;

public final class i_2 {
}
