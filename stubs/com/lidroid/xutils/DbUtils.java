// 本项目自写的替身：代替 xUtils 2 的 DbUtils（com.lidroid.xutils.DbUtils），只含本项目调用的成员。
// A stand-in for xUtils 2's DbUtils, written for this project. It stores annotated beans in a real
// SQLite database (android.database.sqlite), one table per class.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表：@Table(name) 指定，缺省为类名。列：每个能存进一列的字段（整数、布尔、浮点、String 及其包装类），
 * 列名取 @Column(column)，缺省为字段名；列表、对象等字段不保存。@Id 字段为主键，不加 @NoAutoIncrement
 * 时自增：id 为 0 的对象保存时插入新行，并把生成的 id 写回字段；否则按主键插入或替换。
 * 所有值都作为参数绑定，不拼进 SQL。出错时抛 android.database.SQLException（运行时异常）。
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final int DB_VERSION = 1;

    /** 每个应用（application context）一个实例 */
    private static DbUtils instance;

    private final Context appContext;
    private final SQLiteDatabase database;
    private final HashMap<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private DbUtils(Context appContext) {
        this.appContext = appContext;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // 表在第一次用到某个类时建立
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        this.database = helper.getWritableDatabase();
    }

    public static synchronized DbUtils create(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbUtils(appContext);
        }
        return instance;
    }

    /**
     * 保存对象：自增主键为 0 时插入新行并写回 id；否则按主键插入或替换（无主键的类总是插入）。
     */
    public void saveOrUpdate(Object entity) {
        // No method here declares an exception; errors come out as unchecked exceptions, whereas
        // xUtils 2's DbUtils declares the checked DbException on saveOrUpdate, findFirst, findAll,
        // delete and deleteAll.
        TableInfo table = getTable(entity.getClass());
        boolean insertNew = table.id != null && table.autoIncrement && isZero(table.id.get(entity));
        ContentValues values = new ContentValues();
        for (ColumnInfo column : table.columns) {
            if (insertNew && column == table.id) {
                continue;
            }
            column.putValue(entity, values);
        }
        if (insertNew) {
            long rowId = database.insertOrThrow(table.quotedName, null, values);
            table.id.setId(entity, rowId);
        } else {
            database.insertWithOnConflict(table.quotedName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** 第一条符合条件的记录，没有时为 null */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) {
        List<Object> list = query(selector, 1);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    /** 所有符合条件的记录，没有时为空表 */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) {
        return (List<T>) query(selector, 0);
    }

    /** 删除符合条件的记录 */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) {
        TableInfo table = getTable(entityType);
        database.delete(table.quotedName, whereBuilder.getWhereSql(), whereBuilder.getArgs());
    }

    /** 删除表中所有记录 */
    public void deleteAll(Class<?> entityType) {
        TableInfo table = getTable(entityType);
        database.delete(table.quotedName, null, null);
    }

    private List<Object> query(Selector selector, int limit) {
        // getTable creates a table that does not exist yet, so on a fresh database findFirst gives
        // null and findAll an empty list; xUtils 2 first checks that the table exists and returns
        // null from both when it does not.
        TableInfo table = getTable(selector.getEntityType());
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.quotedName);
        String[] args = null;
        WhereBuilder where = selector.getWhereBuilder();
        if (where != null) {
            sql.append(" WHERE ").append(where.getWhereSql());
            args = where.getArgs();
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        List<Object> result = new ArrayList<Object>();
        Cursor cursor = database.rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                Object entity = table.newInstance();
                for (ColumnInfo column : table.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    if (index >= 0) {
                        column.setValue(entity, cursor, index);
                    }
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private synchronized TableInfo getTable(Class<?> entityType) {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            database.execSQL(table.createSql());
            tables.put(entityType, table);
        }
        return table;
    }

    private static boolean isZero(Object idValue) {
        return idValue == null || (idValue instanceof Number && ((Number) idValue).longValue() == 0);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** 一个实体类对应的表 */
    private static class TableInfo {
        final Class<?> entityType;
        final String quotedName;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;
        boolean autoIncrement;

        TableInfo(Class<?> entityType) {
            this.entityType = entityType;
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            String name = tableAnnotation != null && tableAnnotation.name().length() > 0
                    ? tableAnnotation.name() : entityType.getSimpleName();
            this.quotedName = quote(name);
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    // Field types outside sqlType, such as java.util.Date, byte[] or char, get no
                    // column here and are neither saved nor loaded, whereas xUtils 2 stores them
                    // through its column converters.
                    String sqlType = ColumnInfo.sqlType(field.getType());
                    if (sqlType == null) {
                        continue; // 列装不下的类型（列表、对象）不保存
                    }
                    ColumnInfo column = new ColumnInfo(field, sqlType);
                    if (field.getAnnotation(Id.class) != null && id == null) {
                        id = column;
                        autoIncrement = field.getAnnotation(NoAutoIncrement.class) == null
                                && ColumnInfo.isIntegerId(field.getType());
                    }
                    columns.add(column);
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                ColumnInfo column = columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(column.name)).append(' ').append(column.sqlType);
                if (column == id) {
                    sql.append(" PRIMARY KEY");
                    if (autoIncrement) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
            }
            return sql.append(')').toString();
        }

        Object newInstance() {
            try {
                Constructor<?> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + entityType.getName(), e);
            }
        }
    }

    /** 一个字段对应的列 */
    private static class ColumnInfo {
        final Field field;
        final String name;
        final String sqlType;

        ColumnInfo(Field field, String sqlType) {
            this.field = field;
            this.sqlType = sqlType;
            Column columnAnnotation = field.getAnnotation(Column.class);
            this.name = columnAnnotation != null && columnAnnotation.column().length() > 0
                    ? columnAnnotation.column() : field.getName();
            field.setAccessible(true);
        }

        static String sqlType(Class<?> type) {
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            if (type == String.class) {
                return "TEXT";
            }
            return null;
        }

        static boolean isIntegerId(Class<?> type) {
            return type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        /** 把插入得到的行号写回自增主键字段 */
        void setId(Object entity, long rowId) {
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                set(entity, (int) rowId);
            } else {
                set(entity, rowId);
            }
        }

        void putValue(Object entity, ContentValues values) {
            Object value = get(entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Short) {
                values.put(name, (Short) value);
            } else if (value instanceof Byte) {
                values.put(name, (Byte) value);
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else {
                values.put(name, value.toString());
            }
        }

        void setValue(Object entity, Cursor cursor, int index) {
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    set(entity, null);
                }
                return;
            }
            if (type == int.class || type == Integer.class) {
                set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                set(entity, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                set(entity, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                set(entity, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                set(entity, cursor.getDouble(index));
            } else {
                set(entity, cursor.getString(index));
            }
        }
    }
}
