/*
 * Generic over R but declares no methods, so R constrains nothing here.
 */
package output;

public interface Output<R> {
}
