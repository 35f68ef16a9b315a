// Stand-in for the host SDK's SwitchableSourceFactory.
package unified.vpn.sdk;

import java.util.Arrays;
import java.util.List;

public class SwitchableSourceFactory {
    private final List<String> installedTypes;

    public SwitchableSourceFactory(String... installedTypes) {
        this.installedTypes = Arrays.asList(installedTypes);
    }

    public VpnTransport createTransport(String type, VpnRouter transportRoute,
            VpnRouter probeRoute, SocketProtector socketProtector, VpnTunFactory tunFactory,
            TransportErrorCollector transportErrorCollector) {
        return installedTypes.contains(type)
                ? new EngineTransport(type, tunFactory, transportErrorCollector) : null;
    }
}
