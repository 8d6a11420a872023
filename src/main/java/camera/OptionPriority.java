/*
 * The two priority levels at which an option's value can be stored.
 */
package camera;

/** The priority at which an option's value is stored. */
public enum OptionPriority {
    REQUIRED, OPTIONAL
}
