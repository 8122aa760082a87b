/*
 * Holder subclass that adds one mutable text field.
 */
package unnamed;

public class TextHolder extends BaseHolder {
    public CharSequence text;
}
