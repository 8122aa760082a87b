// Stand-in for the Google Mobile Ads SDK's bundle-writing callback.
package unnamed;

public interface BundleWriter {
    void apply(Object target);
}
