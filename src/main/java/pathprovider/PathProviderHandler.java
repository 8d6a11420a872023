/*
 * Dispatches a decoded call to the PathProviderApi method chosen by the handler's index.
 */
package pathprovider;

import channels.ApiHandler;

import java.util.List;

/** Serves one PathProviderApi channel; index picks the method. */
public class PathProviderHandler extends ApiHandler<PathProviderApi> {
    public PathProviderHandler(PathProviderApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List<Object> args) {
        // Indexes 0 to 6 follow the interface's declaration order. Only index 6 reads an argument,
        // so the other indexes ignore args, and any other index throws what unknownIndex returns.
        switch (index) {
            case 0: return api.getTemporaryPath();
            case 1: return api.getApplicationSupportPath();
            case 2: return api.getApplicationDocumentsPath();
            case 3: return api.getApplicationCachePath();
            case 4: return api.getExternalStoragePath();
            case 5: return api.getExternalCachePaths();
            case 6: return api.getExternalStoragePaths((String) args.get(0));
            default: throw unknownIndex();
        }
    }
}
