/*
 * Draws one element at random from a list, each weighted by its whole-number chance.
 */
package dev.eltator.gutilities.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Elements with whole-number chances; get() draws one at random, weighted by chance.
 */
public class ProbabilityCollection<E> {

    private final List<E> elements = new ArrayList<>();
    private final List<Integer> chances = new ArrayList<>();
    private int total;

    public void add(E element, int chance) {
        elements.add(element);
        chances.add(chance);
        total += chance;
    }

    public E get() {
        // With chances 3 and 1, total is 4 and roll is 0 to 3: rolls 0 to 2 fall below 3 and pick
        // the first, roll 3 picks the second. An empty collection makes nextInt throw.
        int roll = ThreadLocalRandom.current().nextInt(total);
        for (int i = 0; i < elements.size(); i++) {
            roll -= chances.get(i);
            if (roll < 0) {
                return elements.get(i);
            }
        }
        return null;
    }
}
