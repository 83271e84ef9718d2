/*
 * Binder interface for remote map UI settings, limited to enabling gestures.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface
{
    void setAllGesturesEnabled() throws RemoteException;
}
