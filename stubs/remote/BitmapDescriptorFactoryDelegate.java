// Stand-in for the Maps SDK's marker icon factory interface: only named by MapCreatorDelegate.
package remote;

import android.os.IInterface;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
}
