/*
 * Collects the client's server addresses as string constants, plus one method that builds the
 * encoded client-info value sent as the ms request header. Web page addresses are written out as
 * full literals under the web root. API addresses are formed by joining API_BASE_URL, a module
 * path segment and an action name, e.g. API_BASE_URL + MY_PATH + "/blackList". Every operand is a
 * literal or another constant, so each joined address is a compile-time constant that is inlined
 * into the classes that use it. getUserAgent keeps its result in two static fields and rebuilds it
 * only when the http.proxyHost system property changes, and ParamsPostRequest reads it when
 * building its headers.
 */
package com.app.wantoutiao.api;

import android.text.TextUtils;

import com.app.utils.util.AppUtils;
import com.app.utils.util.TimeUtil;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.utils.AppConfig;
import com.app.wantoutiao.utils.ChannelUtils;

/**
 * 接口地址
 */
public class ApiUrls {
    /**
     * Help and info web pages; each is a full literal that repeats the web root and the /app/task
     * prefix rather than joining WEB_BASE_URL with a path constant, so changing WEB_BASE_URL
     * leaves these addresses as they are and each must be edited by hand.
     */
    public static final String ABOUT_URL ="https://web.newsfeed.example/app/task/about";
    public static final String AGREEMENT_URL ="https://web.newsfeed.example/app/task/agreement";
    public static final String PROBLEM_URL ="https://web.newsfeed.example/app/task/problem";
    public static final String WECHAT_URL ="https://web.newsfeed.example/app/task/wechat";
    public static final String GRADE_URL ="https://web.newsfeed.example/app/task/grade";

    /**
     * Task pages, one per task kind; the same rule holds: each literal repeats the web root and
     * the /app/task prefix, so none of them follows a change to WEB_BASE_URL.
     */
    public static final String INVITE_TASK_URL ="https://web.newsfeed.example/app/task/invite";
    public static final String SHARE_TASK_URL ="https://web.newsfeed.example/app/task/share";
    public static final String REPLY_TASK_URL ="https://web.newsfeed.example/app/task/reply";
    public static final String SIGN_TASK_URL ="https://web.newsfeed.example/app/task/sign";
    public static final String LOGIN_TASK_URL ="https://web.newsfeed.example/app/task/login";
    public static final String SEVEN_DAY_URL ="https://web.newsfeed.example/app/task/sevenday";
    public static final String THIRTY_DAY_URL ="https://web.newsfeed.example/app/task/thirtyday";
    public static final String INVITE_TEN_URL ="https://web.newsfeed.example/app/task/inviteten";
    public static final String BASK_TASK_URL ="https://web.newsfeed.example/app/task/bask";

    /**H5页面根路径*/
    public static final String WEB_BASE_URL ="https://web.newsfeed.example";
    /**签到页面，后接用户id*/
    public static final String SIGN_PAGE_URL ="https://web.newsfeed.example/mc/sign?uid=";
    /**常见问题页面*/
    public static final String APP_PROBLEM_URL ="https://web.newsfeed.example/app/problem";
    /**收徒分享页面*/
    public static final String SHARE_MASTER_URL ="https://web.newsfeed.example/apps/apprentice/shareMaster";
    /**接受徒弟页面*/
    public static final String ACCEPT_APPRENTICE_URL ="https://web.newsfeed.example/apps/apprentice/acceptApprentice";
    /**我的邀请页面*/
    public static final String MY_INVITE_URL ="https://web.newsfeed.example/apps/my/invite";
    /**
     * Page under the /apps/my section, written out in full like its documented neighbours and
     * likewise not derived from WEB_BASE_URL.
     */
    public static final String S_CHANGE_LIST_URL ="https://web.newsfeed.example/apps/my/sChangeList";
    /**提现信息页面*/
    public static final String WITHDRAWALS_INFORMATION_URL ="https://web.newsfeed.example/apps/my/withdrawalsInformation";
    /**提现记录页面*/
    public static final String WITHDRAWALS_LIST_URL ="https://web.newsfeed.example/apps/my/withdrawalsList";
    /**规则页面*/
    public static final String RULER_URL ="https://web.newsfeed.example/apps/my/ruler";
    /**我的收益页面*/
    public static final String MY_EARN_URL ="https://web.newsfeed.example/apps/my/myearn";

    //我的分享
    public static final String MY_SHARE_URL = "https://api.newsfeed.example/my/share";
    //用户是否关注某个话题
    public static final String ATTENTION_TOPIC_URL = "https://api.newsfeed.example/topic/attentionTopic";

    /**
     * 表示用户相关接口地址的路径
     */
    public static final String USER_PATH="/user";
    public static final String CAPTCHA_PATH="/captcha";//验证码
    /**
     * Module path segments sit between API_BASE_URL and an action name. Each starts with a slash
     * and has none at the end, and API_BASE_URL has no trailing slash, so joining gives single
     * slashes, e.g. API_BASE_URL + TASK_CENTER_PATH + "/daySign" ends in "/taskcenter/daySign".
     * The news, comment, game, topic and video modules have no constant here and write their
     * segment inline, so renaming one of them means editing every line that uses it.
     */
    public static final String TASK_CENTER_PATH="/taskcenter";
    /**
     * Shared by the my-module addresses and also by INVITE_FRIENDS_URL and MY_FOLLOW_TOPIC_URL,
     * which sit under the taskcenter and topic headings but still resolve under /my;
     * EDIT_ALIPAY_URL, listed with the my module, uses USER_PATH instead. To find where an
     * endpoint points, check which constant it joins, not the section heading.
     */
    public static final String MY_PATH="/my";
    /**
     * Used by the start-up and version-check addresses and by AD_LOG_URL, which is listed in the
     * game section but resolves under /sys.
     */
    public static final String SYS_PATH="/sys";
    public static final String APP_TASK_PATH="/app/task";

    /**
     * 接口根路径
     */
    public static final String API_BASE_URL = "https://api.newsfeed.example";

    /*********************************************************************************************************************************************/
    /*****sys模块***** 表示关于应用程序方面的接口 ***************************************************************************************************************/
    /*********************************************************************************************************************************************/

    /**应用启动初始化地址*/
    public static final String APP_START_UP_URL = API_BASE_URL + SYS_PATH + "/appStartUp";

    /**判断APP是否有更新*/
    public static final String VERSION_INFO_URL = API_BASE_URL + SYS_PATH + "/versionInfo";

    /*********************************************************************************************************************************************/
    /*****news模块*****   表示关于文章列表、服务相关的接口***************************************************************************************************************/
    /*********************************************************************************************************************************************/

    /**应用顶部导航栏地址*/
    public static final String APP_NAV_LIST_URL = API_BASE_URL + "/news" + "/appNavList";

    /**文章列表地址*/
    public static final String NEWS_LIST_URL = API_BASE_URL + "/news" + "/newsList";

    /**图文详情地址*/
    public static final String NEW_ARC_DETAIL_URL = API_BASE_URL + "/news" + "/newArcDetail";

    /*********************************************************************************************************************************************/
    /*****comment模块*****表示关于评论业务的接口*****************************************************************************************************************/
    /*********************************************************************************************************************************************/

    /**评论列表对应的url*/
    public static final  String NEW_CMT_LIST_URL = API_BASE_URL + "/comment" + "/newCmtList";

    /**评论详情对应的url*/
    public static final String COMMENT_DETAIL_URL = API_BASE_URL + "/comment" + "/commentDetail";

    /**点赞列表对应的url*/
    public static final  String PRAISE_LIST_URL = API_BASE_URL + "/comment" + "/praiseList";

    /**点赞、踩对应的url*/
    public static final  String PRAISE_URL = API_BASE_URL + "/comment" + "/praise";

    /**举报对应的url*/
    public static final  String REPORT_URL = API_BASE_URL + "/comment" + "/report";

    /**提交评论url*/
    public static final  String PUBLISH_COMMENT_URL = API_BASE_URL + "/comment" + "/publishComment";

    /*********************************************************************************************************************************************/
    /*****my模块*****表示关于用户个人相关的接口地址*********************************************************************************************************************** */
    /*********************************************************************************************************************************************/

    /**我的评论url*/
    public static final String MY_COMMENT_LIST_URL = API_BASE_URL + MY_PATH + "/myCommentList";

    /**对我的评论url*/
    public static final String COMMENT_ON_ME_URL = API_BASE_URL + MY_PATH + "/CommentOnme";
    /**删除评论url*/
    public static final String DEL_COMMENT_URL = API_BASE_URL + MY_PATH + "/delComment";
    /**收藏或取消收藏*/
    public static final String ADD_FAVORITE_URL=API_BASE_URL+MY_PATH+"/addFavorite";
    /**批量删除收藏列表*/
    public static final String DEL_FAVORITES_URL=API_BASE_URL+MY_PATH+"/delFavorites";
    /**个人收藏列表url*/
    public static final String COLLECTION_LIST_URL = API_BASE_URL + MY_PATH + "/collectionList";

    /**他的个人主页url*/
    public static final String PERSONAL_HOME_URL = API_BASE_URL + MY_PATH + "/personalHome";

    /**他的话题动态url*/
    public static final String TOPIC_DYNAMIC_URL = API_BASE_URL + MY_PATH + "/topicDynamic";

    /**拉黑或取消拉黑用户*/
    public static final String OPERATE_BLACK_URL = API_BASE_URL + MY_PATH + "/operateBlack";

    /**我的黑名单ur*/
    public static final String BLACK_LIST_URL = API_BASE_URL + MY_PATH + "/blackList";

    /**（他的）视频列表url*/
    public static final String AUTHOR_ARC_LIST_URL = API_BASE_URL + MY_PATH + "/authorArcList";

    /**通知消息*/
    public static final String INFORM_MSG_URL = API_BASE_URL + MY_PATH + "/informMsg";
    /**获取用户未读消息数*/
    public static final String MY_MSG_NUM_URL = API_BASE_URL + MY_PATH + "/myMsgNum";
    /**系统通知详情列表*/
    public static final String SYS_INFORM_URL = API_BASE_URL + MY_PATH + "/sysInform";
    /**清除系统通知*/
    public static final String CLEAR_SYS_INFORM_URL = API_BASE_URL + MY_PATH + "/clearSysInform";
    /**获取用户消息状态*/
    public static final String MSG_PAGE_URL = API_BASE_URL + MY_PATH + "/msgPage";
    /**红热版专享我的关注*/
    public static final String MY_ATTENTION_URL = API_BASE_URL + MY_PATH + "/myAttention";
    /**我的关注人列表接口*/
    public static final String FOLLOW_URL = API_BASE_URL + MY_PATH + "/follow";
    /**红热版专享红热流*/
    public static final String RED_HOT_URL = API_BASE_URL + MY_PATH + "/redHot";
    /**修改支付宝账号*/
    public static final String EDIT_ALIPAY_URL = API_BASE_URL + USER_PATH + "/editAliPay";

    /***************************************************************************************************************************************/
    /*****user模块*****25、表示关于用户操作相关的接口（登陆、注册、找回密码等）******************************************************************************************************/
    /***************************************************************************************************************************************/

    /**账号登录*/
    public static final String LOGIN_URL = API_BASE_URL + USER_PATH + "/login";

    /**注册*/
    public static final String REGISTER_URL = API_BASE_URL + USER_PATH + "/register";

    /**修改密码*/
    public static final String CHANGE_PASSWORD_URL = API_BASE_URL + USER_PATH + "/changePassword";

    /**换绑手机号*/
    public static final String CHANGE_MOBILE_URL = API_BASE_URL + USER_PATH + "/changeMobile";

    /**绑定手机号*/
    public static final String BOUND_MOBILE_URL = API_BASE_URL + USER_PATH + "/boundMobile";

    /**修改昵称*/
    public static final String EDIT_NICKNAME_URL = API_BASE_URL + USER_PATH + "/editNickname";

    /**修改签名*/
    public static final String EDIT_SIGN_URL = API_BASE_URL + USER_PATH + "/editSign";

    /**快速登录url*/
    public static final String QUICK_LOGIN_URL = API_BASE_URL + USER_PATH + "/quickLogin";

    /**微信的登录url*/
    public static final String WEI_LOGIN_URL = API_BASE_URL + USER_PATH + "/weiLogin";

    /**发送验证码url*/
    public static final String SEND_CODE_URL = API_BASE_URL + USER_PATH + "/sendCode";

    /**验证验证码url*/
    public static final String CHECK_CAPTCHA_URL = API_BASE_URL + USER_PATH + "/checkCaptcha";

    /**验证手机号*/
    public static final String CHECK_MOBILE_URL = API_BASE_URL + USER_PATH + "/checkMobile";
    /**上传文件*/
    public static final String UP_FILE_URL = API_BASE_URL + USER_PATH + "/upFile";

    /**获取默认头像列表*/
    public static final String DEFAULT_HEAD_LIST_URL = API_BASE_URL + USER_PATH + "/defaultHeadList";
    /**更换头像*/
    public static final String CHANGE_HEAD_URL = API_BASE_URL + USER_PATH + "/changeHead";

    /***************************************************************************************************************************************/
    /*****taskcenter模块*****26、表示关于任务中心相关的接口地址******************************************************************************************************/
    /***************************************************************************************************************************************/

    /**战况中心*/
    public static final String FIGHT_CENTER_URL = API_BASE_URL + TASK_CENTER_PATH + "/fightCenter";
    /**签到接口*/
    public static final String DAY_SIGN_URL = API_BASE_URL + TASK_CENTER_PATH + "/daySign";
    /**随机滚动通知*/
    public static final String RAND_TASK_MSG_URL = API_BASE_URL + TASK_CENTER_PATH + "/randTaskMsg";
    /**请求奖励*/
    public static final String GET_REWARD_URL = API_BASE_URL + TASK_CENTER_PATH + "/getReward";

    /**邀请好友地址*/
    public static final String INVITE_FRIENDS_URL = API_BASE_URL + MY_PATH + "/inviteFriends";

    /*** 微信邀请码*/
    public static final String WX_INVITE_CODE_URL = API_BASE_URL + TASK_CENTER_PATH + "/wxInviteCode";
    /**	获取随机生成提现消息*/
    public static final String RAND_WITHDRAW_MSG_URL = API_BASE_URL + TASK_CENTER_PATH + "/randWithdrawMsg";

    /**分享用户成功*/
    public static final String USER_SHARE_URL = API_BASE_URL + TASK_CENTER_PATH + "/userShare";

    /**领取阅读奖励*/
    public static final String GET_READ_REWARD_URL = API_BASE_URL + TASK_CENTER_PATH + "/getReadReward";

    /**新任务列表*/
    public static final String NEW_TASK_LIST_URL = API_BASE_URL + TASK_CENTER_PATH + "/newTaskList";

    /**宝藏红包*/
    public static final String TREASURE_BOX_URL = API_BASE_URL + TASK_CENTER_PATH + "/treasureBox";

    /*********************************************************************************************************************************************/
    /*****game模块*****表示关于游戏战略表的接口及url地址*********************************************************************************************************************** */
    /*********************************************************************************************************************************************/

    /**主机游戏中心url*/
    public static final String GAME_CENTER_URL = API_BASE_URL + "/game" + "/gameCenter";
    /**攻略宝典url*/
    public static final String GAME_STRATEGY_URL = API_BASE_URL + "/game" + "/gameStrategy";

    /**主机评论list url*/
    public static final String COMMENT_LIST_URL = API_BASE_URL + "/comment" + "/commentList";

    /**主机游戏详情url*/
    public static final String GAME_DETAIL_URL = API_BASE_URL + "/news" + "/gameDetail";

    /**游戏评分url*/
    public static final String GRADE_SCALE_URL = API_BASE_URL + "/game" + "/gradeScale";

    /**游戏排行url*/
    public static final String RANK_LIST_URL = API_BASE_URL + "/game" + "/rankList";

    /**攻略的列表地址*/
    public static final String STRATEGY_LIST_URL = API_BASE_URL + "/game" + "/strategyList";

    /** 广告地址*/
    public static final String AD_LOG_URL = API_BASE_URL + SYS_PATH + "/adLog";

    /*********************************************************************************************************************************************/
    /*****news模块*****表示关于文章列表、服务相关的接口*********************************************************************************************************************** */
    /*********************************************************************************************************************************************/


    /**轮播文章和置顶文章列表 URL*/
    public static final String IMPORTANT_NEWS_URL = API_BASE_URL + "/news" + "/importantNews";

    /**专题列表 url*/
    public static final String SPECIAL_LIST_URL = API_BASE_URL + "/news" + "/specialList";

    /**推送历史列表url*/
    public static final String PUSH_NEWS_URL = API_BASE_URL + "/news" + "/pushNews";

    /**编辑推荐*/
    public static final  String NEW_EDITOR_CMD_URL = API_BASE_URL + "/news" + "/newEditorCmd";

    /**编辑精选url*/
    public static final  String EDITOR_COMMEND_URL = API_BASE_URL + "/news" + "/editorCommend";

    /**新闻搜索url*/
    public static final  String NEWS_SEARCH_URL = API_BASE_URL + "/news" + "/newsSearch";

    /**热词列表url*/
    public static final  String HOT_WORDS_URL = API_BASE_URL + "/news" + "/hotWords";

    /*********************************************************************************************************************************************/
    /*****gallery模块*****表示关于图库的接口*****************************************************************************************************************/
    /*********************************************************************************************************************************************/

    /**图库详情url*/
    public static final String GALLERY_DETAIL_URL = API_BASE_URL + "/news" + "/galleryDetail";

    /**图库图集url*/
    public static final String GALLERY_LIST_URL = API_BASE_URL + "/news" + "/galleryList";

    /*****************************************************************************************************************************************/
    /*****video模块*****表示关于视频的接口********************************************************************************************************************/
    /*****************************************************************************************************************************************/

    /**视频详情ur*/
    public static final String VIDEO_DETAIL_URL = API_BASE_URL + "/news" + "/videoDetail";

    /**频道列表url*/
    public static final String VIDEO_COLUMN_URL = API_BASE_URL + "/video" + "/videoColumn";

    /**短视频列表url*/
    public static final String SVIDEO_LIST_URL = API_BASE_URL + "/video" + "/svideoList";

    /**视频列表url*/
    public static final String VIDEO_LIST_URL = API_BASE_URL + "/video" + "/videoList";

    /*********************************************************************************************************************************************/
    /*****topic模块*****	表示关于话题相关的接口地址*********************************************************************************************************************** */
    /*********************************************************************************************************************************************/

    /**（默认）推荐话题列表*/
    public static final String RECOMMEND_TOPIC_URL = API_BASE_URL + "/topic" + "/recommendTopic";

    /**话题广场*/
    public static final String TOPIC_LIST_URL = API_BASE_URL + "/topic" + "/topicList";

    /**话题详情*/
    public static final String TOPIC_DETAIL_URL = API_BASE_URL + "/topic" + "/topicDetail";

    /**话题下的评论url*/
    public static final String CMT_DETAIL_URL = API_BASE_URL + "/topic" + "/cmtDetail";

    /**话题评论（精选）url */
    public static final String NEW_CMT_DETAIL_URL = API_BASE_URL + "/topic" + "/newCmtDetail";

    /**楼中楼评论url */
    public static final String FIRST_CMT_DETAIL_URL = API_BASE_URL + "/topic" + "/firstCmtDetail";

    /**评论的评论列表url*/
    public static final String SECOND_CMT_DETAIL_URL = API_BASE_URL + "/topic" + "/secondCmtDetail";

    /**话题评论列表url*/
    public static final String CMT_LIST_URL = API_BASE_URL + "/topic" + "/cmtList";

    /**话题评论列表url*/
    public static final String TOPIC_SCMT_DETAIL_URL = API_BASE_URL + "/topic" + "/topicScmtDetail";

    /**留言url*/
    public static final String LEAVE_MSG_URL = API_BASE_URL + "/topic" + "/leaveMsg";

    /**提交留言（回复）url*/
    public static final String LEAVE_WORDS_URL = API_BASE_URL + "/topic" + "/leaveWords";

    /**红热版专属我关注的话题*/
    public static final String MY_FOLLOW_TOPIC_URL = API_BASE_URL + MY_PATH + "/myFollowTopic";

    /**推广页面*/
    public static final String PROMOTE_PAGE_URL = "http://promo.partner.example/promote/index.html";
    /**ICON 图标*/
    public static final String ICON_URL = "http://static.partner.example/web/wtt/icon.png";

    /**
     * Encoded header value built by getUserAgent; it is null until the first call and is reset to
     * null whenever the proxy setting changes. Being static, one value serves every caller in the
     * process, and it is read and written only inside the synchronized getUserAgent, so all access
     * holds the class lock.
     */
    private static String cachedUserAgent;
    /**
     * Proxy host seen when cachedUserAgent was last checked. It starts null, which matches an
     * unset http.proxyHost, so a first call with no proxy resets nothing, and the null
     * cachedUserAgent alone triggers the first build.
     */
    private static String cachedProxyHost;

    /**
     * 生成请求头中的 ms 字段：客户端信息以 # 拼接后编码，代理设置变化时重新生成
     */
    public static synchronized String getUserAgent() {
        // The system property is read on every call rather than once, so a proxy that is set or
        // cleared while the app runs is noticed at the next call without a restart.
        String proxyHost = System.getProperty("http.proxyHost");
        // TextUtils.equals accepts null on either side, and any difference clears the cache. For
        // example, with cachedProxyHost null and the property now "proxy", the stored host becomes
        // "proxy" and the value is rebuilt with the flag 1. A later switch back to unset rebuilds
        // it again with 0.
        if (!TextUtils.equals(proxyHost, cachedProxyHost)) {
            cachedProxyHost = proxyHost;
            cachedUserAgent = null;
        }
        // isEmpty covers both the cleared null and an empty string left after encoding and
        // trimming, so an empty value is never handed out twice and is rebuilt on the next call.
        if (TextUtils.isEmpty(cachedUserAgent)) {
            // The ishtips flag is "0" when no proxy host is set and "1" when one is; an empty
            // property string counts as no proxy, because isEmpty treats it like null.
            String ishtips = "0";
            if (!TextUtils.isEmpty(cachedProxyHost)) {
                ishtips = "1";
            }
            // Nine fields are joined by "#" in fixed order: the literal 1, version name, platform
            // type, channel (with "no_channel" passed as the fallback), build code, network type,
            // operator type, device code and the ishtips flag, so with no proxy the raw string
            // ends in "#0". Network and operator type are read only at build time, so later
            // changes to them do not reach the header until the proxy setting changes and forces a
            // rebuild.
            cachedUserAgent = "1" + "#" + AppUtils.getVersionName()+"#"+ AppUtils.getPlatformType() + "#" + ChannelUtils.getChannel(AppApplication.getInstance(), "no_channel") + "#" + AppConfig.getBuildCode() + "#" + AppUtils.getNetworkType() + "#" + AppUtils.getOperatorType() + "#" + AppUtils.getDeviceCode() + "#" + ishtips;
            // The joined text is replaced by its TimeUtil.encode form with surrounding whitespace
            // removed, so the cached and returned value is always the encoded one, never the raw
            // "#"-joined text.
            cachedUserAgent = TimeUtil.encode(cachedUserAgent).trim();
        }
        // Callers get the same string until the proxy property changes; ParamsPostRequest sends it
        // as the ms header.
        return cachedUserAgent;
    }
}
