/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): a WHERE clause built from parts
 * joined with AND or OR, each part kept in its own parentheses, with the values for its ? marks. */
package com.activeandroid.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Where {

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    void where(String part, Object... partArgs) {
        clause.setLength(0);
        args.clear();
        append(null, part, partArgs);
    }

    void append(String operator, String part, Object... partArgs) {
        if (operator != null && clause.length() > 0) {
            clause.append(' ').append(operator).append(' ');
        }
        clause.append('(').append(part).append(')');
        args.addAll(Arrays.asList(partArgs));
    }

    String toSql() {
        return clause.length() > 0 ? " WHERE " + clause : "";
    }

    List<Object> getArgs() {
        return args;
    }
}
