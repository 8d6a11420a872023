// Stand-in for the WorkManager library's WorkDatabase: the database of scheduled work.
package androidx.work.impl;

/**
 * Unlike WorkManager's class, not a RoomDatabase.
 */
public class WorkDatabase {
}
