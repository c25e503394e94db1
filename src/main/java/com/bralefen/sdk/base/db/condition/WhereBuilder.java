/*
 * Builds the selection and argument pair that SQLite query, count and delete calls take. Each term
 * puts a "?" placeholder in the clause and its value in the argument list at the same position.
 * For example, create("uid", "=", 5).and("time", ">", 100L) gives "uid = ? AND time > ?" with
 * arguments ["5", "100"].
 */
package com.bralefen.sdk.base.db.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQL where clause of "column op ?" terms joined by AND; the values go as arguments.
 */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /**
     * The constructor is private, so every builder starts from create and always holds at least
     * one term.
     */
    private WhereBuilder() {
    }

    public static WhereBuilder create(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        clause.append(column).append(' ').append(op).append(" ?");
        // Values are stored as text through String.valueOf.
        args.add(String.valueOf(value));
        return this;
    }

    public String getClause() {
        return clause.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
