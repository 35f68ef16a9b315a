// Stand-in for the host SDK's ConnectionStatus.
package unified.vpn.sdk;

public class ConnectionStatus {
    private static final ConnectionStatus EMPTY = new ConnectionStatus("idle");

    private final String state;

    public ConnectionStatus(String state) {
        this.state = state;
    }

    public static ConnectionStatus empty() {
        return EMPTY;
    }

    @Override
    public String toString() {
        return state;
    }
}
