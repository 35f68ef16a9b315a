// Stand-in for the host SDK's VpnTransportCallback.
package unified.vpn.sdk;

public interface VpnTransportCallback {
    void onDisconnected(VpnException e);
}
