// Stand-in for the host SDK's TransportErrorCollector.
package unified.vpn.sdk;

public interface TransportErrorCollector {
}
