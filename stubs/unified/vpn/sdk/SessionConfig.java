// Stand-in for the host SDK's SessionConfig.
package unified.vpn.sdk;

public class SessionConfig {
    private final String transport;

    SessionConfig(String transport) {
        this.transport = transport;
    }

    public String getTransport() {
        return transport;
    }
}
