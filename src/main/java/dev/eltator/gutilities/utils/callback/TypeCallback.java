/*
 * Serializable action that receives one value of type T and returns nothing.
 */
package dev.eltator.gutilities.utils.callback;

import java.io.Serializable;

public interface TypeCallback<T> extends Serializable {
    void callback(T object);
}
