// Stand-in for androidx.fragment.app.Fragment (obfuscated as o_2): the members the app calls, over android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class o_2 extends Fragment {
    /** onCreateView. */
    public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityResult. */
    public void x(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return B(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        x(requestCode, resultCode, data);
    }

    public final Activity j() {
        return getActivity();
    }

    public final Context n() {
        return getContext();
    }

    public final Resources r() {
        return getResources();
    }

    public final String u(int resId) {
        return getString(resId);
    }

    public final void Y(Intent intent) {
        startActivity(intent);
    }

    public final void c(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
