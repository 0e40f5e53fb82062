/*
 * Narrower than xUtils' DbUtils: only text, int, long, boolean, float, double and Date fields
 * become columns, and other fields are left out silently. No xUtils annotation beyond Table,
 * Column and Id is read, so no UNIQUE, NOT NULL or CHECK clause is ever made. Only the Java
 * transient modifier keeps a field out.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small replacement for xUtils' DbUtils: keeps entity objects in Android's SQLite, one table a class.
 * The table is named by {@link Table} (else the class name), a column by {@link Column} (else the
 * field name); every field of a plain type (text, numbers, booleans, dates) of the class and its
 * superclasses is a column. The key is the {@link Id} field, else a field named id; a whole-number
 * key that is 0 is numbered by the database on save. A database whose version changes starts empty.
 */
public class DbUtils {

    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;

    private DbUtils(DaoConfig config) {
        db = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        int version = db.getVersion();
        // Whenever the stored version differs, every table is dropped. xUtils instead calls the
        // config's upgrade listener when one is set, and this DaoConfig has no way to set one.
        if (version != config.dbVersion) {
            if (version != 0) {
                List<String> tables = new ArrayList<String>();
                Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
                cursor.close();
                for (String table : tables) {
                    db.execSQL("DROP TABLE \"" + table + "\"");
                }
            }
            db.setVersion(config.dbVersion);
        }
    }

    public static synchronized DbUtils create(DaoConfig config) {
        String path = config.context.getDatabasePath(config.dbName).getPath();
        DbUtils dbUtils = OPEN.get(path);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(config);
            OPEN.put(path, dbUtils);
        }
        return dbUtils;
    }

    public void close() {
        synchronized (DbUtils.class) {
            OPEN.values().remove(this);
        }
        db.close();
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
        Field id = idField(entityType);
        List<Field> fields = columns(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(columnName(field)).append("\" ").append(sqlType(field.getType()));
            if (field.equals(id)) {
                sql.append(isWholeNumber(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        exec(sql.append(')').toString());
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            Field id = idField(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (field.equals(id) && isWholeNumber(field.getType()) && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                put(values, columnName(field), value);
            }
            long rowId = db.insertOrThrow(tableName(entity.getClass()), null, values);
            // Writes the database's row id back into a zero whole-number key; in xUtils only
            // saveBindingId does that, and plain save leaves the field as it was.
            if (id != null && isWholeNumber(id.getType()) && !values.containsKey(columnName(id))) {
                id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** The matching rows, or null when the table was never made. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> entityType = (Class<T>) selector.getEntityType();
        if (!tableExists(entityType)) {
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName(entityType)).append('"');
        String[] args = null;
        if (selector.getWhere() != null) {
            sql.append(" WHERE ").append(selector.getWhere().getSql());
            args = selector.getWhere().getArgs();
        }
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(selector.getOrderBy());
        }
        List<T> result = new ArrayList<T>();
        try (Cursor cursor = db.rawQuery(sql.toString(), args)) {
            while (cursor.moveToNext()) {
                result.add(read(entityType, cursor));
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> all = findAll(entityType);
        return all == null || all.isEmpty() ? null : all.get(0);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        if (!tableExists(entityType)) {
            return;
        }
        try {
            db.delete('"' + tableName(entityType) + '"', where == null ? null : where.getSql(), where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql) throws DbException {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> entityType) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName(entityType)})) {
            return cursor.moveToFirst();
        }
    }

    private static <T> T read(Class<T> entityType, Cursor cursor) throws Exception {
        java.lang.reflect.Constructor<T> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : columns(entityType)) {
            int index = cursor.getColumnIndex(columnName(field));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) value = cursor.getString(index);
            else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
            else if (type == long.class || type == Long.class) value = cursor.getLong(index);
            else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
            else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
            else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
            else value = new Date(cursor.getLong(index));
            field.set(entity, value);
        }
        return entity;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, WhereBuilder.toSql(value));
        }
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table != null ? table.name() : entityType.getName().replace('.', '_');
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.column() : field.getName();
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        Field named = null;
        for (Field field : columns(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                named = field;
            }
        }
        return named;
    }

    private static boolean isWholeNumber(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (isWholeNumber(type) || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    /** Which database to open: its file name and version. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
