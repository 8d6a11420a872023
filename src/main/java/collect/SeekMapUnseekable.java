/*
 * Seek map without seek points, shared as the EMPTY singleton.
 */
package collect;

/** A seek map that allows no seeking; EMPTY stands for "no period in effect". */
public class SeekMapUnseekable implements SeekMap {
    public static final SeekMapUnseekable EMPTY = new SeekMapUnseekable();
}
