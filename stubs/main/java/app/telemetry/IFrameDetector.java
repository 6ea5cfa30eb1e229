// Stand-in for an ML Kit binder interface that the project calls nothing on.
package app.telemetry;

import android.os.IInterface;

public interface IFrameDetector extends IInterface {
}
