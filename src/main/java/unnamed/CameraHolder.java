/*
 * Abstract base for camera features that reports support through isSupported and shares one
 * CameraLogger created under the TAG string.
 */
package unnamed;

import com.otaliastudios.cameraview.CameraLogger;

public abstract class CameraHolder {
  public static final String TAG;
  
  public static final CameraLogger LOGGER;
  
  static {
    TAG = "hRQCl";
    LOGGER = CameraLogger.create(TAG);
  }
  
  public abstract boolean isSupported();
  
  public final void setEnabled(boolean enabled) {
    throw null;
  }
  
  public interface Listener {}
}
