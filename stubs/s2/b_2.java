// Stand-in for Mobile Ads' OnInitializationCompleteListener (obfuscated as s2.b_2); a() = onInitializationComplete.
package s2;

public interface b_2 {
    void a();
}
