// Stand-in for androidx.fragment.app.Fragment, which the Maven build can't have: the framework's android.app.Fragment
// under androidx's name.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
