/*
 * Holds endpoint URLs formed at class load by joining base URLs from DeployPhaseUtils with fixed
 * paths for the mobile, mall and DRM servers. Entries ending in a question mark expect the caller
 * to append query parameters.
 */
package com.solvidex.rest.constants;

import com.solvidex.utils.DeployPhaseUtils;

public class TabOnApis {
    public static final String MOBILE = DeployPhaseUtils.MOBILE_URL;
    public static final String JOIN = MOBILE + "/mmem/join.do";
    public static final String FIND_ID = MOBILE + "/mmem/findId.do";
    public static final String FRIEND_LIST = MOBILE + "/mapp/friendList.do?";
    public static final String NOTICE_LIST = MOBILE + "/mapp/noticeList.do?";
    public static final String NOTICE_VIEW = MOBILE + "/mapp/noticeView.do?";
    public static final String SOCIAL_STORY_LIST = MOBILE + "/mapp/socialStoryList.do?";
    public static final String SOCIAL_STORY_VIEW = MOBILE + "/mapp/socialStoryView.do?";
    
    /**
     * THUMBNAIL and SHARE_IMAGE are the base URLs themselves, with no path added.
     */
    public static final String MALL = DeployPhaseUtils.MALL_URL;
    public static final String COVER = MALL + "/RHKSD-license-managing-server2/cover.jsp?";
    public static final String THUMBNAIL = DeployPhaseUtils.THUMBNAIL_URL;
    public static final String SHARE_IMAGE = DeployPhaseUtils.SHARE_IMAGE_URL;
    
    public static final String DRM = DeployPhaseUtils.DRM_URL;
    public static final String OPEN_VIEW = DRM + "/ServerApi/mallAutoLogin.do?";
}
