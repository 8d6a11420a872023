package selection;

/** The tertiary value of a ValueEntry. */
public class TertiaryValue {
}
