/*
 * Serializable action that takes no input and returns nothing, run through callback().
 */
package dev.eltator.gutilities.utils.callback;

import java.io.Serializable;

public interface Callback extends Serializable {
    void callback();
}
