// Stand-in for Play services' IObjectWrapper, the wrapped context/view argument: only named by MapCreatorDelegate and MapViewDelegate.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
