// Stand-in for Robolectric's ShadowBasicTagTechnology, whose connect/close only flip a flag: this one runs the
// framework's own code, so Ndef and NfcA connect through the tag service (host.NfcCard) as on a device.
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(className = "android.nfc.tech.BasicTagTechnology")
public class TagTechnologyShadow {
    @RealObject private Object realTechnology;

    @Implementation protected void connect() throws IOException { reflector(Framework.class, realTechnology).connect(); }

    @Implementation protected void close() throws IOException { reflector(Framework.class, realTechnology).close(); }

    @Implementation protected boolean isConnected() { return reflector(Framework.class, realTechnology).isConnected(); }

    @ForType(className = "android.nfc.tech.BasicTagTechnology")
    interface Framework {
        @Direct void connect() throws IOException;
        @Direct void close() throws IOException;
        @Direct boolean isConnected();
    }
}
