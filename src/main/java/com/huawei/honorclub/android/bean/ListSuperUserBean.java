package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The super user strip of a post list, item type 4; T is the kind of user shown.
 */
public class ListSuperUserBean<T> implements MultiItemEntity {
    /**
     * Null until setResultList is called or the response fills it.
     */
    private List<T> resultList;

    public List<T> getResultList() {
        return resultList;
    }

    public void setResultList(List<T> resultList) {
        this.resultList = resultList;
    }

    /**
     * Always 4, whatever T is; the type parameter never changes the item type.
     */
    @Override
    public int getItemType() {
        return 4;
    }
}
