// Stand-in for GMS's IObjectWrapper: an object handed over a binder.
package remote;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
