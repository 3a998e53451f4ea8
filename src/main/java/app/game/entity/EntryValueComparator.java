/*
 * Orders Map.Entry objects by the natural ordering of their values, so both values must be
 * mutually Comparable, and a non-entry argument throws ClassCastException.
 */
package app.game.entity;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {

    @Override

    public int compare(Object o0, Object o1) {
        Map.Entry entry0 = (Map.Entry) o0;
        Map.Entry entry1 = (Map.Entry) o1;
        return ((Comparable) entry0.getValue()).compareTo(entry1.getValue());
    }
}
