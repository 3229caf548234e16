/*
 * Produces a T from call(); unlike the other callbacks here, it is not Serializable.
 */
package dev.eltator.gutilities.utils.callback;

public interface ReturnableTypeCallback<T> {
    T call();
}
