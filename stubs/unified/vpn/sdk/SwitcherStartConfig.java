// Stand-in for the host SDK's SwitcherStartConfig.
package unified.vpn.sdk;

public class SwitcherStartConfig {
    private final SessionConfig sessionConfig;

    SwitcherStartConfig(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }
}
