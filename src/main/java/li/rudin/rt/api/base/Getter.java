/*
 * Supplies a value of type T on demand; Observable implements it.
 */
package li.rudin.rt.api.base;

public interface Getter<T> {

    T get();

}
