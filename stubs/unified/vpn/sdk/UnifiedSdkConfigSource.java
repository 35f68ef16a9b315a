// Stand-in for the host SDK's UnifiedSdkConfigSource.
package unified.vpn.sdk;

import com.anchorfree.bolts.Task;

import java.util.List;

public class UnifiedSdkConfigSource {
    private final List<TransportConfig> transports;

    public UnifiedSdkConfigSource(List<TransportConfig> transports) {
        this.transports = transports;
    }

    public Task<List<TransportConfig>> loadTransports() {
        return Task.callInBackground(() -> transports);
    }
}
