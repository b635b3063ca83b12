// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (equal, notEqual, isNull, notNull,
// contains, in, greater, and, or, build), used by the *Box.kt helpers. The real library cannot be
// used here: its native library is not served for Linux on Arm. Conditions are tested against the
// values the cursors stored (converted properties as their database strings, booleans as 1/0).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Builds a {@link Query}. As in ObjectBox, conditions added one after another are all ANDed,
 * while and()/or() combine the last condition with the next one, left to right: a or() b and() c
 * means (a OR b) AND c. A null value matches no condition except isNull (so notEqual skips null).
 * The two-argument String conditions ignore case, like ObjectBox's default.
 */
public class QueryBuilder<T> {
    private enum Operator { NONE, AND, OR }

    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    private Operator pending = Operator.NONE;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> build() {
        if (pending != Operator.NONE) {
            throw new IllegalStateException("Incomplete logic condition. Use or()/and() between two conditions only.");
        }
        // ObjectBox closes the builder in build(), so any later call on it throws. Here the
        // conditions are copied instead, so the builder stays usable, and conditions added
        // afterwards do not reach this query.
        List<Predicate<Map<Integer, Object>>> all = new ArrayList<>(conditions);
        return new Query<>(box, row -> {
            for (Predicate<Map<Integer, Object>> condition : all) {
                if (!condition.test(row)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Combines the previous condition and the next one with AND. */
    public QueryBuilder<T> and() {
        return operator(Operator.AND);
    }

    /** Combines the previous condition and the next one with OR. */
    public QueryBuilder<T> or() {
        return operator(Operator.OR);
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && sameNumber((Number) v, value));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return add(property, v -> v instanceof Number && ((Number) v).longValue() == (value ? 1 : 0));
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        checkValue(value);
        return add(property, v -> v instanceof String && ((String) v).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> notEqual(Property<T> property, boolean value) {
        return add(property, v -> v instanceof Number && ((Number) v).longValue() != (value ? 1 : 0));
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value) {
        checkValue(value);
        return add(property, v -> v instanceof String && !((String) v).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(property, v -> v == null);
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return add(property, v -> v != null);
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        checkValue(value);
        String lower = value.toLowerCase(Locale.ROOT);
        return add(property, v -> v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(lower));
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        long[] copy = values.clone();
        return add(property, v -> {
            if (!(v instanceof Number)) {
                return false;
            }
            for (long value : copy) {
                if (sameNumber((Number) v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && (v instanceof Double
                ? (Double) v > value
                : ((Number) v).longValue() > value));
    }

    private QueryBuilder<T> operator(Operator operator) {
        if (conditions.isEmpty()) {
            throw new IllegalStateException("No previous condition. Use operators like and() and or() only between two conditions.");
        }
        if (pending != Operator.NONE) {
            throw new IllegalStateException("Another operator is pending. Use operators like and() and or() only between two conditions.");
        }
        pending = operator;
        return this;
    }

    private QueryBuilder<T> add(Property<T> property, Predicate<Object> test) {
        int propertyId = property.id;
        Predicate<Map<Integer, Object>> condition = row -> test.test(row.get(propertyId));
        if (pending == Operator.NONE) {
            conditions.add(condition);
        } else {
            int last = conditions.size() - 1;
            Predicate<Map<Integer, Object>> previous = conditions.get(last);
            conditions.set(last, pending == Operator.OR ? previous.or(condition) : previous.and(condition));
            pending = Operator.NONE;
        }
        return this;
    }

    private static boolean sameNumber(Number stored, long value) {
        return stored instanceof Double ? stored.doubleValue() == value : stored.longValue() == value;
    }

    private static void checkValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("String value may not be null; use isNull() instead");
        }
    }
}
