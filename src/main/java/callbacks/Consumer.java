/*
 * Single-method callback that receives one value of type T.
 */
package callbacks;

/** Receives a value. */
public interface Consumer<T> {
    void accept(T value);
}
