// Stand-in for ObjectBox 1.x (io.objectbox.Property), in the constructor shape of the 1.x generated code:
// one stored field of an entity (its position, id, Java type and field name).
package io.objectbox;

import io.objectbox.exception.DbException;

import java.lang.reflect.Field;

public class Property {

    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    private Field field;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    /** The Java field this property is kept in, found by name in the entity class or its supers. */
    Field field(Class<?> entityClass) {
        Field f = field;
        if (f != null && f.getDeclaringClass().isAssignableFrom(entityClass)) {
            return f;
        }
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(name);
                f.setAccessible(true);
                field = f;
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new DbException("No field " + name + " in " + entityClass.getName());
    }

    Object valueOf(Object entity) {
        try {
            return field(entity.getClass()).get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e.toString());
        }
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (ID: " + id + ")";
    }
}
