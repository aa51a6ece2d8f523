/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): starts the deletion of rows of a
 * Model class. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, From.Kind.DELETE);
    }
}
