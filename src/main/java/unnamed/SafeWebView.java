/*
 * WebView that swallows a NullPointerException thrown by the base onWindowFocusChanged, so a focus
 * change cannot crash through it.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class SafeWebView extends WebView {
  public SafeWebView(WebViewOwner owner, Context context) {
    super(context);
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    try {
      super.onWindowFocusChanged(hasWindowFocus);
    } catch (NullPointerException ignored) {
      // a NullPointerException from the underlying WebView is ignored
    } 
  }
}
