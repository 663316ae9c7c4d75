/*
 * Sets up the app's ObjectBox store: builder takes the binary model from getModel and registers
 * CacheEntity_ as its only entity. getModel describes the CacheEntity schema with ids that must
 * match the ones in CacheEntity_.
 */
package com.huawei.honorclub.android.bean.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns a builder that callers still have to configure and build into a BoxStore.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CacheEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity, index and relation ids name the highest ids used in the model: one
        // entity, one index and no relations.
        modelBuilder.lastEntityId(1, 5038497282348820791L);
        modelBuilder.lastIndexId(1, 8231301759421138633L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder;

        entityBuilder = modelBuilder.entity("CacheEntity");
        // lastPropertyId is 5 because jsonStr, the fifth property, has the highest property id.
        entityBuilder.id(1, 5038497282348820791L).lastPropertyId(5, 9046895118056269477L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 365567407828030138L).flags(5);
        // api is the only indexed property, and its index id 1 is the same one given to
        // lastIndexId above.
        entityBuilder.property("api", 9).id(2, 6462454690591827227L).flags(8).indexId(1, 8231301759421138633L);
        entityBuilder.property("param", 9).id(3, 5743909556458209297L);
        entityBuilder.property("recentUsed", 10).id(4, 1623374312808513242L);
        entityBuilder.property("jsonStr", 9).id(5, 9046895118056269477L);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
