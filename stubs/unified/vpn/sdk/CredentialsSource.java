// Stand-in for the host SDK's CredentialsSource.
package unified.vpn.sdk;

public interface CredentialsSource {
}
