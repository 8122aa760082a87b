/*
 * Checked exception that carries an optional message or an underlying cause.
 */
package unnamed;

public final class AdsException extends Exception {

    public AdsException() {
    }

    public AdsException(String message) {
        super(message);
    }

    public AdsException(Throwable cause) {
        super(cause);
    }
}
