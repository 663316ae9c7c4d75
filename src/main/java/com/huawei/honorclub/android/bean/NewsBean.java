/*
 * Describes a news item that extends AppJumpBean and redirects three jump values according to
 * getUrlType. Type 1 makes getLike return url, and type 2 makes getValuesId return topicId and
 * getAppType return "G". Every other type falls through to the parent's values.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.AppJumpBean;

public class NewsBean extends AppJumpBean {
    private String displayPosition;
    private String topicId;
    private String url;

    public String getDisplayPosition() {
        return displayPosition;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getLike() {
        // With urlType 1 the link is this item's own url; any other type uses the parent's value.
        if (getUrlType() == 1) {
            return url;
        }
        return super.getLike();
    }

    @Override
    public String getValuesId() {
        // With urlType 2 the id is topicId; other types keep the parent's id.
        if (getUrlType() == 2) {
            return topicId;
        }
        return super.getValuesId();
    }

    @Override
    public String getAppType() {
        if (getUrlType() == 2) {
            // This checks the same type 2 as getValuesId, so a type-2 item always pairs topicId
            // with "G".
            return "G";
        }
        return super.getAppType();
    }

}
