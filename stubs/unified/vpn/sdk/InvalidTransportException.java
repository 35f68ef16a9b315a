// Stand-in for the host SDK's InvalidTransportException.
package unified.vpn.sdk;

public class InvalidTransportException extends VpnException {
}
