// Stand-in for the Google Mobile Ads SDK's pausable-task interface.
package unnamed;

public interface Pausable {
    void setActive(boolean active);
}
