/*
 * Wraps a UserAttribute; MeasurementEngine keys these per app by the attribute's name.
 */
package measurement;

/** A user property that applies under a condition; a null attribute value clears it. */
public class ConditionalProperty {
    public final UserAttribute attribute;

    public ConditionalProperty(UserAttribute attribute) {
        this.attribute = attribute;
    }
}
