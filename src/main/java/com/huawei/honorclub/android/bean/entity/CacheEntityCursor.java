/*
 * Writes CacheEntity objects into ObjectBox: put gathers each field and its property id into a
 * single native collect call and stores the returned id back on the entity. The nested Factory,
 * exposed through CacheEntity_, creates one of these cursors for each transaction.
 */
package com.huawei.honorclub.android.bean.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class CacheEntityCursor extends Cursor<CacheEntity> {
	/**
	 * Property ids are read from CacheEntity_ so that they always match the entity metadata and
	 * the model built in MyObjectBox.
	 */
	private static final int __ID_api = CacheEntity_.api.id;
	private static final int __ID_param = CacheEntity_.param.id;
	private static final int __ID_recentUsed = CacheEntity_.recentUsed.id;
	private static final int __ID_jsonStr = CacheEntity_.jsonStr.id;
	private static final CacheEntity_.CacheEntityIdGetter ID_GETTER = CacheEntity_.__ID_GETTER;
	

	public CacheEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, CacheEntity_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(CacheEntity entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(CacheEntity entity) {
		String api = entity.api;
		// A null field is sent with property id 0 in place of its real id; the same pattern is
		// used for param, jsonStr and recentUsed.
		int __id1 = api != null ? __ID_api : 0;
		String param = entity.param;
		int __id2 = param != null ? __ID_param : 0;
		String jsonStr = entity.jsonStr;
		int __id5 = jsonStr != null ? __ID_jsonStr : 0;
		Date recentUsed = entity.recentUsed;
		int __id4 = recentUsed != null ? __ID_recentUsed : 0;

		// recentUsed is sent as epoch milliseconds from getTime, and as 0 when it is null.
		long __assignedId = collect313311(cursor, entity.id, 3, 
				__id1, api, __id2, param, __id5, jsonStr, 0, null, __id4, __id4 != 0 ? recentUsed.getTime() : 0, 0, 0, 
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// Writes the assigned id back, so an entity put with id 0 comes back carrying the id the
		// store gave it.
		entity.id = __assignedId;
		return __assignedId;
	}

	@Internal
	static final class Factory implements CursorFactory<CacheEntity> {
		@Override
		public Cursor<CacheEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new CacheEntityCursor(tx, cursor, boxStore);
		}
	}
}
