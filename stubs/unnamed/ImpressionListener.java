// Stand-in for the Google Mobile Ads SDK's ad impression listener.
package unnamed;

public interface ImpressionListener {
    void onAdImpression();
}
