/*
 * Mutable box around a ConfigState; assigning state replaces it.
 */
package unnamed;

/** Holds the config's current state; the state may be replaced at any time. */
public class ConfigHolder {
    public ConfigState state;

    public ConfigHolder(ConfigState state) {
        this.state = state;
    }
}
