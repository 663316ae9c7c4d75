/*
 * Response bean for a full login, extending BaseResponseBean with the user's profile, unread
 * message counts, a jwt and a pact list, each held in a nested static class. Most accessors return
 * fields as stored, but getUserInfo and UserInfoBean.getUserId replace null with an empty object
 * or string, so callers can chain calls without null checks. Several flags and counts arrive as
 * strings, and fields whose sample value is null are typed Object, so callers must convert or cast
 * them themselves.
 */
package com.huawei.honorclub.modulebase.bean;

import java.util.List;

public class FullLoginResponseBean extends BaseResponseBean {

    /**
     * Null when the response has no userInfo; getUserInfo never returns null, so read it through
     * that getter.
     */
    private UserInfoBean userInfo;
    private String userNameEdit;
    /**
     * isSuperman and isModerator are strings rather than booleans and are returned unparsed.
     */
    private String isSuperman;
    private String isModerator;
    private String invitationCode;
    /**
     * Unlike userInfo, a missing unreadMsg reaches callers as null through getUnreadMsg.
     */
    private UnreadMsgBean unreadMsg;
    private String  jwt;
    private String needWinShow;
    /**
     * A plain int, so an absent value reads 0 rather than null, unlike the string fields.
     */
    private int createNITopicNums;
    /**
     * May be null; getPactList does no substitution, unlike getUserInfo.
     */
    private List<PactListBean> pactList;

    /**
     * String flag returned as stored; nothing in this class interprets its value.
     */
    public String getNeedWinShow() {
        return needWinShow;
    }

    public void setNeedWinShow(String needWinShow) {
        this.needWinShow = needWinShow;
    }

    /**
     * When userInfo is null this builds a new empty UserInfoBean without assigning it, so each
     * call returns a different object and setters called on it do not persist.
     */
    public UserInfoBean getUserInfo() {
        return userInfo == null ? new UserInfoBean() : userInfo ;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserNameEdit() {
        return userNameEdit;
    }

    public void setUserNameEdit(String userNameEdit) {
        this.userNameEdit = userNameEdit;
    }

    public String getIsSuperman() {
        return isSuperman;
    }

    public void setIsSuperman(String isSuperman) {
        this.isSuperman = isSuperman;
    }

    public String getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(String isModerator) {
        this.isModerator = isModerator;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public UnreadMsgBean getUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(UnreadMsgBean unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public int getCreateNITopicNums() {
        return createNITopicNums;
    }

    public void setCreateNITopicNums(int createNITopicNums) {
        this.createNITopicNums = createNITopicNums;
    }

    public List<PactListBean> getPactList() {
        return pactList;
    }

    public void setPactList(List<PactListBean> pactList) {
        this.pactList = pactList;
    }

    /**
     * Only getUserId guards against null; every other getter here, including the Object-typed
     * ones, can return null.
     */
    public static class UserInfoBean {
        /**
         * tagType : 1
         * roleTag : NormalUser|ForumAdmin|Admin
         * groupUrl :
         * groupName :
         * headImg :
         * headImgThumbnail : null
         * levelName : null
         * levelDisplayName : null
         * isUserNameEdited : 1
         * points : null
         * special : null
         */

        private String userId;
        private String userName;
        private String tagType;
        private String roleTag;
        private String groupUrl;
        private String groupName;
        private String headImg;
        private Object headImgThumbnail;
        private Object levelName;
        private Object levelDisplayName;
        /**
         * Stored as text such as "1"; nothing here converts it to a boolean.
         */
        private String isUserNameEdited;
        private Object points;
        private Object special;

        public String getUserId() {
            // A null userId comes back as an empty string, so callers can call string methods
            // without a null check, but a missing id and an id of "" then look the same.
            return userId == null ? "" : userId ;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getRoleTag() {
            return roleTag;
        }

        public void setRoleTag(String roleTag) {
            this.roleTag = roleTag;
        }

        public String getGroupUrl() {
            return groupUrl;
        }

        public void setGroupUrl(String groupUrl) {
            this.groupUrl = groupUrl;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public Object getHeadImgThumbnail() {
            return headImgThumbnail;
        }

        public void setHeadImgThumbnail(Object headImgThumbnail) {
            this.headImgThumbnail = headImgThumbnail;
        }

        public Object getLevelName() {
            return levelName;
        }

        public void setLevelName(Object levelName) {
            this.levelName = levelName;
        }

        public Object getLevelDisplayName() {
            return levelDisplayName;
        }

        public void setLevelDisplayName(Object levelDisplayName) {
            this.levelDisplayName = levelDisplayName;
        }

        public String getIsUserNameEdited() {
            return isUserNameEdited;
        }

        public void setIsUserNameEdited(String isUserNameEdited) {
            this.isUserNameEdited = isUserNameEdited;
        }

        public Object getPoints() {
            return points;
        }

        public void setPoints(Object points) {
            this.points = points;
        }

        public Object getSpecial() {
            return special;
        }

        public void setSpecial(Object special) {
            this.special = special;
        }
    }

    /**
     * The counts are strings, so they must be parsed before any arithmetic; total is a separate
     * field and is not computed here from the other three.
     */
    public static class UnreadMsgBean {
        /**
         * unreadLetterTotal : 0
         * unreadNotifyTotal : 0
         * unreadReportRotal : 0
         * total : 0
         */


        private String unreadNotifyTotal;
        private String unreadLetterTotal;
        private String unreadReportRotal;
        private String total;

        public String getUnreadNotifyTotal() {
            return unreadNotifyTotal;
        }

        public void setUnreadNotifyTotal(String unreadNotifyTotal) {
            this.unreadNotifyTotal = unreadNotifyTotal;
        }

        public String getUnreadLetterTotal() {
            return unreadLetterTotal;
        }

        public void setUnreadLetterTotal(String unreadLetterTotal) {
            this.unreadLetterTotal = unreadLetterTotal;
        }

        public String getUnreadReportRotal() {
            return unreadReportRotal;
        }

        public void setUnreadReportRotal(String unreadReportRotal) {
            this.unreadReportRotal = unreadReportRotal;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One entry of pactList; pactId stays a string even though its sample value is numeric, while
     * isNew is an int.
     */
    public static class PactListBean {
        /**
         * pactId : 3
         * isNew : 1
         * pactDesc2 : null
         */

        private String pactId;
        private String pactDesc;
        /**
         * A primitive int, so an absent value reads 0.
         */
        private int isNew;
        /**
         * Typed Object like the null-sampled fields of UserInfoBean; getPactDesc2 returns it
         * uncast.
         */
        private Object pactDesc2;

        public String getPactId() {
            return pactId;
        }

        public void setPactId(String pactId) {
            this.pactId = pactId;
        }

        public String getPactDesc() {
            return pactDesc;
        }

        public void setPactDesc(String pactDesc) {
            this.pactDesc = pactDesc;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public Object getPactDesc2() {
            return pactDesc2;
        }

        public void setPactDesc2(Object pactDesc2) {
            this.pactDesc2 = pactDesc2;
        }
    }
}
