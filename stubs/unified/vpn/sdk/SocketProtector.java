// Stand-in for the host SDK's SocketProtector.
package unified.vpn.sdk;

public interface SocketProtector {
}
