// Stand-in for the Google Mobile Ads SDK's (Dagger) provider interface.
package unnamed;

public interface InstanceProvider {
    Object get();
}
