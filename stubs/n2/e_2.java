// Stand-in for Google Mobile Ads' AdRequest (obfuscated as n2.e_2) and its Builder (e_2.a_2).
package n2;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
