package database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema 4 is the first that this app ships, so no older schema has steps to run yet.
 */
public class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
