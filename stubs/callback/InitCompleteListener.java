// Stand-in for Mobile Ads' OnInitializationCompleteListener under a readable name; the same listener as s2.b_2.
package callback;

public interface InitCompleteListener extends s2.b_2 {
    void onInitComplete();

    @Override
    default void a() {
        onInitComplete();
    }
}
