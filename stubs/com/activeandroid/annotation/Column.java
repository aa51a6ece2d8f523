/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): marks a Model field as a column and
 * names it. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Required here; ActiveAndroid defaults it to the field name.
     */
    String name();
}
