// Stand-in for the host SDK's VpnException.
package unified.vpn.sdk;

public class VpnException extends Exception {
}
