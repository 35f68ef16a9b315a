// Stand-in for the host SDK's NetworkProbe.
package unified.vpn.sdk;

public class NetworkProbe {
}
