// Stand-in for the host SDK's NetworkTypeSource.
package unified.vpn.sdk;

public interface NetworkTypeSource {
}
