/*
 * Bundles three optional values with an index in final fields; the constructor stores them as
 * given, without checking them.
 */
package selection;

/** Three optional values and an index; null or 0 means unset. */
public class ValueEntry {
    public final PrimaryValue first;
    public final SecondaryValue second;
    public final TertiaryValue third;
    public final int index;

    public ValueEntry(PrimaryValue first, SecondaryValue second, TertiaryValue third, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }
}
