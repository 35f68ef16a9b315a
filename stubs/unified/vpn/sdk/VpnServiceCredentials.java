// Stand-in for the host SDK's VpnServiceCredentials.
package unified.vpn.sdk;

public class VpnServiceCredentials {
    final TransportConfig transportConfig;

    public VpnServiceCredentials(TransportConfig transportConfig) {
        this.transportConfig = transportConfig;
    }
}
