/*
 * Holds the current user's profile: name, portrait, score and level details, like and follower
 * counts, rank, group, signature and a list of levels. getLevelGrade derives a grade by counting
 * the level entries whose now_user_level flag is 1. The score and level fields are public, so they
 * can be read and written directly as well as through their accessors. The nested LevelListBean
 * pairs a display name with that flag.
 */
package com.huawei.honorclub.android.bean;

import java.util.List;

/**
 * 个人信息 bean
 */
public class MyInfoBean {

    private String userName;
    private String portraitUrl;
    /**
     * These five fields are public while the rest are private, so outside code can bypass the
     * getters and setters for them.
     */
    public String score;
    public String level;
    public String levelName;
    public String currentScale;
    public String nextScale;

    /**
     * likes has only a getter in this class, so it can be filled only by code that sets the field
     * without a setter.
     */
    private String likes;

    private String followedNum;

    private String rankValue;
    private List<LevelListBean> levelList;

    private String img_path;
    private String groupName;
    private String specia;

    private String sigin;

    public String getSigin() {
        return sigin;
    }

    public void setSigin(String sigin) {
        this.sigin = sigin;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSpecia() {
        return specia;
    }

    public void setSpecia(String specia) {
        this.specia = specia;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getFollowedNum() {
        return followedNum;
    }

    public void setFollowedNum(String followedNum) {
        this.followedNum = followedNum;
    }

    public String getRankValue() {
        return rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    // 统计当前用户已达到的等级数量
    public int getLevelGrade() {
        // Example: flags [1, 1, 0] give 2; a null list gives 0. Only the exact value 1 counts, so
        // an entry with 2 adds nothing.
        int grade = 0;
        if (levelList != null) {
            for (int i = 0; i < levelList.size(); i++) {
                if (levelList.get(i).getNow_user_level() == 1) {
                    ++grade;
                }
            }
        }
        return grade;
    }

    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }

    /**
     * One entry in levelList: a display name and the int flag that getLevelGrade counts.
     */
    public static class LevelListBean {
        private String display_name;
        /**
         * Defaults to 0; only the value 1 is counted by getLevelGrade.
         */
        private int now_user_level;

        public int getNow_user_level() {
            return now_user_level;
        }

        public void setNow_user_level(int now_user_level) {
            this.now_user_level = now_user_level;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCurrentScale() {
        return currentScale;
    }

    public void setCurrentScale(String currentScale) {
        this.currentScale = currentScale;
    }

    public String getNextScale() {
        return nextScale;
    }


    public void setNextScale(String nextScale) {
        this.nextScale = nextScale;
    }

    public String getLikes() {
        return likes;
    }

}
