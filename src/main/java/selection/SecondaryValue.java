package selection;

/** The secondary value of a ValueEntry. */
public class SecondaryValue {
}
