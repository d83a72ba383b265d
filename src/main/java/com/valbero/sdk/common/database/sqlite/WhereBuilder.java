/*
 * Builds an SQL WHERE text and its argument array through chained and() calls, adding one "?" and
 * one string argument per non-null value in the same order, so getSql() and getArgs() stay paired.
 */
package com.valbero.sdk.common.database.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** a WHERE clause with its values as parameters */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) sql.append(" AND ");
        sql.append('"').append(column).append('"');
        // A null value adds neither placeholder nor argument: "!=" or "<>" becomes IS NOT NULL and
        // any other op IS NULL, e.g. b("age", ">", 3).and("name", "=", null) gives "age" > ? AND
        // "name" IS NULL with args ["3"].
        if (value == null) {
            sql.append("!=".equals(op) || "<>".equals(op) ? " IS NOT NULL" : " IS NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    /**
     * Booleans become "1" or "0", Dates their epoch milliseconds, and Characters their code, e.g.
     * 'A' gives "65".
     */
    static String toArg(Object v) {
        if (v instanceof Boolean) return (Boolean) v ? "1" : "0";
        if (v instanceof Date) return String.valueOf(((Date) v).getTime());
        if (v instanceof Character) return String.valueOf((int) (Character) v);
        return String.valueOf(v);
    }

    /**
     * An empty builder returns null here and from getArgs(), the form SQLite query calls take for
     * no filter.
     */
    public String getSql() {
        return sql.length() == 0 ? null : sql.toString();
    }

    public String[] getArgs() {
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }
}
