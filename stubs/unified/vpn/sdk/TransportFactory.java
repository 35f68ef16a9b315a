// Stand-in for the host SDK's TransportFactory.
package unified.vpn.sdk;

import android.content.Context;

public interface TransportFactory {
    VpnTransport create(Context context, SocketProtector socketProtector,
            VpnRouter transportRoute, VpnRouter probeRoute, NetworkTypeSource networkTypeSource,
            VpnTunFactory tunFactory, TransportErrorCollector transportErrorCollector);
}
