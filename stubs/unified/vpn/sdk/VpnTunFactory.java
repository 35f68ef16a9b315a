// Stand-in for the host SDK's VpnTunFactory.
package unified.vpn.sdk;

public interface VpnTunFactory {
}
