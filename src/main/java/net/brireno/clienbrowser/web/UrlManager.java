/*
 * Collects the site URLs that ClienWebViewClient uses to route navigation; some are matched
 * exactly and others as prefixes.
 */
package net.brireno.clienbrowser.web;

public class UrlManager {


    /**
     * ROOT_URL, HOME_URL and LOGIN_URL are compared whole, ignoring case, so the trailing slash is
     * part of the match.
     */
    public static final String ROOT_URL = "https://m.clien.net/";

    public static final String HOME_URL = "https://m.clien.net/service/";

    public static final String LOGIN_URL = "https://m.clien.net/service/login";

    /**
     * Prefix for group list pages; the trailing slash makes the next segment, such as allinfo, the
     * one isListPage examines.
     */
    public static final String GROUPS = "https://m.clien.net/service/group/";
    public static final String GROUP_ALLINFO = "https://m.clien.net/service/group/allinfo";
    public static final String GROUP_ALLSELL = "https://m.clien.net/service/group/allsell";
    public static final String GROUP_ALLREVIEW = "https://m.clien.net/service/group/allreview";
    public static final String GROUP_CMALL = "https://m.clien.net/service/group/cm_all";
    public static final String GROUP_COMMUNITY = "https://m.clien.net/service/group/community";

    /**
     * Prefix for both board lists and posts: the board name alone, as in BBS_FREE, is a list,
     * while a numeric segment after it marks a post.
     */
    public static final String CONTENTS = "https://m.clien.net/service/board/";

    public static final String BBS_FREE = "https://m.clien.net/service/board/park";
    public static final String BBS_JIRUM = "https://m.clien.net/service/board/jirum";
    public static final String BBS_USEFUL = "https://m.clien.net/service/board/useful";
    public static final String BBS_LECTURE = "https://m.clien.net/service/board/lecture";
    public static final String BBS_NEWS = "https://m.clien.net/service/board/news";
    public static final String BBS_BUG = "https://m.clien.net/service/board/bug";
    public static final String BBS_SOLD = "https://m.clien.net/service/board/sold";
    public static final String BBS_PDS = "https://m.clien.net/service/board/pds";
    public static final String BBS_CHEHUM = "https://m.clien.net/service/board/chehum";
    public static final String BBS_USE = "https://m.clien.net/service/board/use";
    public static final String BBS_KIN = "https://m.clien.net/service/board/kin";
    public static final String BBS_COUPON = "https://m.clien.net/service/board/coupon";
    public static final String BBS_IMAGE = "https://m.clien.net/service/board/image";

    /**
     * Not under CONTENTS or GROUPS, so both isListPage and isContentsPage return false for it.
     */
    public static final String BBS_SOMOIM = "https://m.clien.net/service/somoim";

    /**
     * Matched as a prefix in shouldInterceptRequest, so versions of the script with a query are
     * blanked too.
     */
    public static final String AD_URL = "https://m.clien.net/service/js/app/clien.adm.js";

    /**
     * Falls under CONTENTS with the non-numeric segment regist, so it counts as a list page and
     * not as a post.
     */
    public static final String WRITE_URL = "https://m.clien.net/service/board/regist";
}
