package selection;

/** The primary value of a ValueEntry. */
public class PrimaryValue {
}
