package camera;

/** Picks the output size, the value of ImageConfig.OPTION_SIZE_SELECTOR. */
public class SizeSelector {
}
