package measurement;

/** Holder of the measurement configuration; TypedHolder's kind 20 keeps one. */
public class ConfigHolder {
}
