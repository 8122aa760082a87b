// Stand-in for the Google Mobile Ads SDK's clock interface.
package unnamed;

public interface TimeSource {}
