// Stand-in for androidx.activity's ActivityResultRegistry: request codes, callbacks, launched keys and kept results.
package results;

import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ResultRegistry {
    public final Map<Integer, String> rcToKey = new HashMap<>();
    public final Map<String, CallbackEntry> keyToCallback = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> keyToResults = new HashMap<>();
    public final Bundle pendingResults = new Bundle();

    /** Delivers a result to the key's callback if it was launched, else keeps it for later. */
    public final boolean dispatch(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null && launchedKeys.remove(key)) {
            // Hands over the raw intent; androidx first parses it with the contract.
            entry.callback.onResult(data);
        } else {
            keyToResults.remove(key);
            pendingResults.putParcelable(key, data);
        }
        return true;
    }
}
