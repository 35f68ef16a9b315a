/*
 * Pairs a transport configuration with an optional, possibly null, credentials source in one value
 * whose two final fields are set once at construction.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class TransportConfigWithCredentialsSource {

    @NonNull
    final TransportConfig config;
    @Nullable
    final CredentialsSource credentialsSource;

    TransportConfigWithCredentialsSource(
            @NonNull TransportConfig config,
            @Nullable CredentialsSource credentialsSource) {
        this.config = config;
        this.credentialsSource = credentialsSource;
    }
}
