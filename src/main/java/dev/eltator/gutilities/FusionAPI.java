/*
 * Exposes a static FusionAPI reference through a class-level accessor.
 */
package dev.eltator.gutilities;

public class FusionAPI {

    private static FusionAPI instance;

    public static FusionAPI getInstance() {
        return instance;
    }

}
