/*
 * Each constant fixes a distinct one-character code, so a code identifies its source
 * unambiguously.
 */
package measurement;

/** Where a consent setting came from, each with its one-character code. */
public enum ConsentSource {
    TCF('t'),
    API('a'),
    MANIFEST('m'),
    INITIALIZATION('i'),
    UNSET('-');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
