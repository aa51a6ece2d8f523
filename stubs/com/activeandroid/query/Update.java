/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): starts an update of rows of a Model
 * class. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Set set(String assignments, Object... args) {
        return new Set(type, assignments, args);
    }
}
