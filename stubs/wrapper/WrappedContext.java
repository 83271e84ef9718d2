// Stand-in for Play services' wrapped context/view argument: only named by MapCreatorDelegate and MapViewDelegate.
package wrapper;

import android.os.IInterface;

public interface WrappedContext extends IInterface {
}
