// Stand-in for the Maps SDK's marker interface: the app makes no call on a marker.
package remote;

import android.os.IInterface;

public interface MarkerDelegate extends IInterface {
}
