// Stand-in for the host SDK's VpnRouter.
package unified.vpn.sdk;

public interface VpnRouter {
}
