// Stand-in for the host SDK's SwitcherParametersReader.
package unified.vpn.sdk;

import android.os.Bundle;

public class SwitcherParametersReader {
    public static final String TRANSPORT = "transport";

    public SwitcherStartConfig read(Bundle bundle) {
        return new SwitcherStartConfig(new SessionConfig(bundle.getString(TRANSPORT)));
    }

    public TransportConfig transportConfig(VpnServiceCredentials credentials) {
        return credentials.transportConfig;
    }
}
