// Stand-in for ActiveAndroid's query builder (com.activeandroid, not served by any registry):
// new Select().from(Model.class).where(clause, values...).orderBy(...).execute() returns the matching
// rows; each "?" of the clause takes the next value.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static class From<T extends Model> {
        private final Class<T> type;
        private String where, orderBy;
        private String[] args;

        From(Class<T> type) {
            this.type = type;
        }

        public From<T> where(String clause, Object... values) {
            where = clause;
            args = new String[values.length];
            // Each value becomes its String.valueOf text, so a boolean is passed as "true" here,
            // where ActiveAndroid passes 1 or 0.
            for (int i = 0; i < values.length; i++) args[i] = String.valueOf(values[i]);
            return this;
        }

        public From<T> orderBy(String clause) {
            orderBy = clause;
            return this;
        }

        public List<T> execute() {
            return Model.query(type, where, args, orderBy);
        }
    }
}
