/*
 * Task continuation that ignores the completed task and loads a config from the source and
 * settings in the holder's state, read when then runs.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ConfigValueCallable implements TaskContinuation {
  public final ConfigHolder holder;
  
  public ConfigValueCallable(ConfigHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public Object then(@NonNull CompletedTask task) throws Exception {
    ConfigState state = this.holder.state;
    return ConfigLoader.load(state.source, state.settings);
  }
}
