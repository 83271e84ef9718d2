// Stand-in for Play services' RuntimeRemoteException: a RemoteException rethrown unchecked.
package core;

import android.os.RemoteException;

public final class WrappedRemoteException extends RuntimeException {
    public WrappedRemoteException(RemoteException cause) {
        super(cause);
    }
}
