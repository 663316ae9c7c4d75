/*
 * Groups shared string keys, fixed region and language values and integer request codes as static
 * fields. COUNTRY is the only field that is not final, so any code can reassign it at run time.
 */
package com.huawei.honorclub.modulebase.constant;

public class Constants {

    public static String COUNTRY = "/russia/";

    public static final String COMMENT_NUM = "COMMENT_NUM";
    public static final String PRAISE_NUM = "PRAISE_NUM";
    public static final String VIEW_NUM = "VIEW_NUM";
    public static final String IS_Vote = "isVote";
    public static final String ITEM_POSITION = "itemPosition";

    public static final String COUNTRY_XML = "countries";
    public static final String SITE = "IN";
    public static final String LANGUAGE = "us_EN";

    public static final String USERINFO_TYPE = "USER_TYPE";
    public static final String USERINFO_USERID = "USER_ID";
    public static final String USERINFO_FOLLOWS = "follows";
    public static final String USERINFO_FOLLOWING = "following";

    /**
     * These three request codes are distinct values 1 to 3, so any new code needs a different
     * number to stay distinguishable.
     */
    public static final int requestCode_activityDetailActivity = 1;
    public static final int requestCode_postDetailActivity = 2;
    public static final int requestCode_toPostDetailFromNormalForumList = 3;

    public static final String INTENT_EXTRA_REQUEST_CODE = "requestCode";


    public static final String IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH";

    /**
     * This is a String and not an int, so comparisons against it must use equals.
     */
    public static final String RESULT_CODE_OK = "0";
}
