/*
 * Dispatches a decoded call to the SharedPreferencesApi method at the handler's index, following
 * declaration order from 0 to 8.
 */
package sharedpreferences;

import channels.ApiHandler;

import java.util.List;

/** Serves one SharedPreferencesApi channel; index picks the method. */
public class SharedPreferencesHandler extends ApiHandler<SharedPreferencesApi> {
    public SharedPreferencesHandler(SharedPreferencesApi api, int index) {
        super(api, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object call(List<Object> args) {
        // Every method takes a String first: the key, or the prefix for clear and getAll.
        String first = (String) args.get(0);
        // args.get(0) is read before the switch, so even an unknown index with an empty args list
        // fails with IndexOutOfBoundsException rather than unknownIndex.
        switch (index) {
            case 0: return api.remove(first);
            case 1: return api.setBool(first, (Boolean) args.get(1));
            case 2: return api.setString(first, (String) args.get(1));
            // The host may send a small int as an Integer.
            case 3: return api.setInt(first, ((Number) args.get(1)).longValue());
            case 4: return api.setDouble(first, (Double) args.get(1));
            case 5: return api.setEncodedStringList(first, (String) args.get(1));
            case 6: return api.setDeprecatedStringList(first, (List<String>) args.get(1));
            case 7: return api.clear(first, (List<String>) args.get(1));
            case 8: return api.getAll(first, (List<String>) args.get(1));
            default: throw unknownIndex();
        }
    }
}
