// Stand-in for the Google Mobile Ads SDK's web view owner interface.
package unnamed;

public interface WebViewOwner {}
