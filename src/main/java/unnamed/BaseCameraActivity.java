/*
 * Base activity for the camera screens that does the shared setup and leaves the content to
 * subclasses. onCreate sets the window and orientation, calls handleIntent, sets the layout,
 * builds the loading dialog, wires the title bar back action and computes the storage paths, and
 * calls initialize last so subclasses find all of these ready. Loading show and hide are posted to
 * a main-looper handler, and permission results are routed through EasyPermissions.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.wowcamera.view.TitleBar;
import com.umeng.analytics.MobclickAgent;
import com.soldenia.wowcamera.R;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseCameraActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, BaseView {
  public LoadingDialog progressDialog;
  
  public TitleBar titleBar;
  
  public Handler mainHandler;
  
  public boolean isReady;
  
  public long lastToastTime;
  
  public short code;
  
  public long timeout;
  
  public float ratio;
  
  public short level;
  
  public String saveDirectory;
  
  public String photoPath;
  
  public String[] storagePermissions;
  
  public String[] cameraPermissions;
  
  /** The folder the home lists read and the screens save into, ending with a separator. */
  public String galleryDir;
  
  public boolean fullscreen;
  
  public boolean activityCreated;
  
  public AppSettingsDialog permissionRationale;
  
  public void showExitToast() {
    // Two presses within 1562 ms exit. A press at 0 shows the tip and stores the time, a press at
    // 1000 ms exits, and a press at 2000 ms shows the tip again. The first press shows the tip
    // because lastToastTime starts at 0.
    if (System.currentTimeMillis() - this.lastToastTime > 1562L) {
      this.lastToastTime = System.currentTimeMillis();
      AppToast.show(AppToast.context.getResources().getString(R.string.exit_tips));
    } else {
      AppExit.exitApp();
    } 
  }
  
  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {}
  
  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {}
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    Intent intent = getIntent();
    // handleIntent runs before setContentView and initialize, so overrides can read the intent
    // before any views exist.
    if (intent != null)
      handleIntent(intent); 
    // A layout id of 0 skips setContentView and leaves the content to the subclass.
    if (getLayoutId() != 0)
      setContentView(getLayoutId()); 
    this.progressDialog = new LoadingDialog(this, R.style.LoadingDialog);
    this.progressDialog.setCancelable(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.titleBar = findViewById(R.id.title_bar);
    // The back listener is attached only when the layout has a view with the id title_bar.
    if (this.titleBar != null)
      this.titleBar.setOnBackListener(new BackClickListener(this)); 
    // saveDirectory is the external storage root plus folder_prefix and app_name. photoPath
    // appends temp_photo_name and .jpg to the same base, and galleryDir appends folder_files to
    // saveDirectory.
    this.saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.folder_prefix) + getString(R.string.app_name);
    this.photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.folder_prefix) + getString(R.string.app_name) + getResources().getString(R.string.temp_photo_name) + ".jpg";
    this.galleryDir = this.saveDirectory + getString(R.string.folder_files);
    this.permissionRationale = new AppSettingsDialog.Builder(this).build();
    initialize(savedInstanceState);
  }
  
  public Context getActivityContext() {
    return this;
  }
  
  public abstract void initialize(@Nullable Bundle savedInstanceState);
  
  public void handleIntent(Intent intent) {}
  
  public abstract int getLayoutId();
  
  /**
   * Values below 22893 become 11130, so the constructor's 14232 is stored as 11130.
   */
  public void setCode(short code) {
    this.code = code;
    if (this.code < 22893)
      this.code = 11130; 
  }
  
  /**
   * Values above 28818 become 24917, and the constructor's 15309 is kept.
   */
  public void setTimeout(long timeout) {
    this.timeout = timeout;
    if (this.timeout > 28818L)
      this.timeout = 24917L; 
  }
  
  /**
   * Values below 12375 become 5874, so the constructor's 8105 is stored as 5874.
   */
  public void setRatio(float ratio) {
    this.ratio = ratio;
    if (this.ratio < 12375.0F)
      this.ratio = 5874.0F; 
  }
  
  /**
   * Values above 9629 become 7455, so the constructor's 20503 is stored as 7455.
   */
  public void setLevel(short level) {
    this.level = level;
    if (this.level > 9629)
      this.level = 7455; 
  }
  
  public void closeActivity() {
    finish();
  }
  
  /**
   * Posting to the main handler lets callers on any thread request the hide. showLoading does the
   * same for the show.
   */
  public void hideLoading() {
    getMainHandler().post(new HideProgressRunnable(this));
  }
  
  /**
   * The handler is created on first use, then reused, and is bound to the main looper.
   */
  public Handler getMainHandler() {
    if (this.mainHandler == null)
      this.mainHandler = new Handler(Looper.getMainLooper()); 
    return this.mainHandler;
  }
  
  public void showLoading() {
    getMainHandler().post(new ShowProgressRunnable(this));
  }
  
  public static LoadingDialog getProgressDialog(BaseCameraActivity activity) {
    return activity.progressDialog;
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity, and
    // both are empty here.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }
  
  public BaseCameraActivity() {
    setCode((short)14232);
    setTimeout(15309L);
    setRatio(8105.0F);
    setLevel((short)20503);
    this.storagePermissions = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    this.cameraPermissions = new String[] { "android.permission.CAMERA" };
  }
  
  @Override
 	public void onPause() {
 		super.onPause();
 		MobclickAgent.onPause(this);
   }

   @Override
  public void onRestart() {
 		 super.onRestart();
   }
  
  @Override
 	public void onResume() {
 		super.onResume();
 		MobclickAgent.onResume(this);
   }
}
