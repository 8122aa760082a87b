/*
 * Ad command for storePicture that keeps the command's parameter map and the host's context, read
 * once at construction.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class StorePictureMessage extends AdCommandHandler {
  public final Map<String, String> values;
  
  public final Context context;
  
  public StorePictureMessage(AdWebViewHost host, Map<String, String> params) {
    super(host, "storePicture");
    this.values = params;
    this.context = host.getHostContext();
  }
}
