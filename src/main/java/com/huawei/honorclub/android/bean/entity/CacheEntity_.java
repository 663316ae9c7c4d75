/*
 * Describes CacheEntity to ObjectBox: the property descriptors used in queries, the database and
 * entity names, the id getter and the cursor factory. MyObjectBox registers __INSTANCE with the
 * store builder, and CacheEntityCursor reads its property ids from the properties here. The
 * numbers in this file have to stay consistent with the model in MyObjectBox.getModel.
 */
package com.huawei.honorclub.android.bean.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "CacheEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CacheEntity_ implements EntityInfo<CacheEntity> {

    // @formatter:off
    public final static CacheEntity_ __INSTANCE = new CacheEntity_();
    /**
     * The trailing true marks id as the entity's id property, which __ID_PROPERTY and the id
     * getter both refer to.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property arguments are entity info, ordinal, model property id, Java type and name; ids must match
     * the ids in MyObjectBox.getModel.
     */
    public static final Property api = new Property(__INSTANCE, 1, 2, String.class, "api");
    public static final Property param = new Property(__INSTANCE, 2, 3, String.class, "param");
    public static final Property recentUsed = new Property(__INSTANCE, 3, 4, Date.class, "recentUsed");
    public static final Property jsonStr = new Property(__INSTANCE, 4, 5, String.class, "jsonStr");
    // @formatter:on

    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        api,
        param,
        recentUsed,
        jsonStr
    };

    /**
     * getIdProperty returns this, and CacheEntityIdGetter reads the same field directly from the
     * object.
     */
    public final static Property __ID_PROPERTY = id;

    /**
     * CacheEntityCursor.getId delegates to this getter.
     */
    @Internal
    static final CacheEntityIdGetter __ID_GETTER = new CacheEntityIdGetter();

    @Internal
    static final class CacheEntityIdGetter implements IdGetter<CacheEntity> {
        @Override
        public long getId(CacheEntity object) {
            return object.id;
        }
    }

    public final static Class<CacheEntity> __ENTITY_CLASS = CacheEntity.class;

    public final static String __DB_NAME = "CacheEntity";

    /**
     * Has the same value as the entity id 1 given to MyObjectBox.getModel, and getEntityId returns
     * the same value as a literal, so all three must change together.
     */
    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "CacheEntity";
    
    /**
     * Returned by getCursorFactory; it creates CacheEntityCursor objects bound to a transaction.
     */
    public final static CursorFactory<CacheEntity> __CURSOR_FACTORY = new CacheEntityCursor.Factory();

    @Override
    public Class<CacheEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CacheEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CacheEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the literal 1 rather than __ENTITY_ID, and getEntityName likewise repeats
     * "CacheEntity" rather than __ENTITY_NAME.
     */
    @Override
    public int getEntityId() {
        return 1;
    }
    
    @Override
    public String getEntityName() {
        return "CacheEntity";
    }

}
