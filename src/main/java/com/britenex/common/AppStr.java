/*
 * String constants only, grouped by value rather than by meaning. Many names share one value, so a
 * page reading one name receives what another page sent under a second. It follows that two such
 * names put into the same Intent or Bundle share one slot, and the last put wins.
 */
package com.britenex.common;

/**
 * Keys of intent extras, bundle arguments and preferences, shared by the whole app.
 * Every key that carries a page URL is "path" and every key that carries a page title is
 * "title" (as LotStr.pathKey/titleKey), and likewise a question's uuid is "uuid", an answer's
 * "answer_uuid_key" (as uuidKey, answerUuidKey), and an answer's text and images are
 * "write_answer" and "image" (as writeAnswerKey, imageKey), so that each page reads what its
 * callers send under any of these names. The other keys have values of their own.
 */
public class AppStr {
    /**
     * Same value as KEY_CONTENT and writeAnswerKey.
     */
    public static final String ANSWER_CONTENT = "write_answer";
    public static final String ANSWER_COUNT = "answer_count";
    /**
     * Same value as KEY_IMAGES and imageKey.
     */
    public static final String ANSWER_IMAGES = "image";
    /**
     * Same value as COMMENT_UUID and answerUuidKey, so comment and answer ids travel under one
     * key.
     */
    public static final String ANSWER_UUID = "answer_uuid_key";
    public static final String AT_TYPE = "at_type";
    public static final String BET_CONTENT = "bet_content";
    public static final String BET_COUNT = "bet_count";
    /**
     * Differs from betMatchesKey ("bet_matches_key"), so the two names are not interchangeable.
     */
    public static final String BET_MATCHES = "bet_matches";
    public static final String BET_MONEY = "bet_money";
    public static final String BET_PASS_TYPE = "bet_pass_type";
    public static final String BIND_TYPE = "bind_type";
    public static final String CHASE_ENABLED = "chase_enabled";
    public static final String COMMENT_COUNT = "comment_count";
    public static final String COMMENT_UUID = "answer_uuid_key";
    public static final String DATA = "data";
    /**
     * Same value as KEY_UUID, QUESTION_UUID and uuidKey.
     */
    public static final String DISCUSS_UUID = "uuid";
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    public static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    /**
     * One of five names for "title", with H5_TITLE, KEY_TITLE, TITLE and titleKey.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * One of eight names for "path", with H5_URL, KEY_URL, URL, URL_KEY, WEB_URL, pathKey and
     * urlKey.
     */
    public static final String EXTRA_URL = "path";
    public static final String FROM = "from";
    public static final String H5_TITLE = "title";
    public static final String H5_TYPE = "h5_type";
    public static final String H5_URL = "path";
    /**
     * Differs from infoIdKey ("info_id_key").
     */
    public static final String INFO_ID = "info_id";
    public static final String ISSUE = "issue";
    public static final String ISSUE_NAME = "issue_name";
    public static final String KEY_CONTENT = "write_answer";
    public static final String KEY_IMAGES = "image";
    public static final String KEY_INFO_DETAIL = "key_info_detail";
    public static final String KEY_LOCAL_STORAGE = "key_local_storage";
    public static final String KEY_LOTTERY_CODE = "key_lottery_code";
    public static final String KEY_SX_FLAG = "key_sx_flag";
    public static final String KEY_TAB_TITLE = "key_tab_title";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "path";
    public static final String KEY_UUID = "uuid";
    public static final String LOCAL_STORAGE_KEY = "local_storage_key";
    /**
     * Three different keys exist for a lottery id: "lottery_id" here, "lotteryId" in LOT_ID and
     * "lotteryID" in lotteryIdKey; sender and reader must use the same one.
     */
    public static final String LOTTERY_ID = "lottery_id";
    public static final String LOTTERY_TYPE = "lottery_type";
    public static final String LOT_ID = "lotteryId";
    /**
     * Differs from lotNameKey ("lot_name_key").
     */
    public static final String LOT_NAME = "lot_name";
    public static final String MAIN_URL_KEY = "main_url_key";
    public static final String MATCH_IDS = "match_ids";
    public static final String MATCH_TYPE = "match_type";
    public static final String PAGE_MODE = "page_mode";
    public static final String PLAY_ID = "play_id";
    public static final String PLAY_NAME = "play_name";
    public static final String PUSH_URL_KEY = "push_url_key";
    public static final String QUESTION_UUID = "uuid";
    /**
     * Same value as indexKey.
     */
    public static final String SELECT_ITEM_KEY = "index";
    public static final String START_ISSUE = "start_issue";
    public static final String TAB_POSITION = "tab_position";
    public static final String TALK_CODE = "talk_code";
    public static final String TALK_DETAIL_ID_KEY = "talk_detail_id_key";
    public static final String TALK_ID = "talk_id";
    public static final String TALK_NOTICE_KEY = "talk_notice_key";
    public static final String TALK_PUBLISHED_KEY = "talk_published_key";
    public static final String TARGET_TYPE = "target_type";
    public static final String TITLE = "title";
    /**
     * Same value as typeKey.
     */
    public static final String TYPE = "type";
    public static final String UNSELECTED_MATCH_COUNT = "unselected_match_count";
    public static final String URL = "path";
    public static final String URL_KEY = "path";
    public static final String WEB_URL = "path";
    /**
     * Pairs with centerAddMoneyKey; WIN_SITE_BONUS pairs with siteAddMoneyKey, and WIN_MONEY with
     * winMoneyKey.
     */
    public static final String WIN_CENTER_BONUS = "win_center_bonus";
    public static final String WIN_MONEY = "win_money";
    public static final String WIN_SITE_BONUS = "win_site_bonus";
    /**
     * Differs from ANSWER_COUNT ("answer_count").
     */
    public static final String answerSizeKey = "answer_size";
    public static final String answerUuidKey = "answer_uuid_key";
    public static final String betMatchesKey = "bet_matches_key";
    public static final String centerAddMoneyKey = "win_center_bonus";
    public static final String datasKey = "datas";
    public static final String dbNoKey = "DbNo";
    public static final String faceImageCodeKey = "face_image_code";
    public static final String flagKey = "flag";
    public static final String goNativeFlagKey = "go_native_flag";
    public static final String horizontalKey = "horizontal";
    public static final String idKey = "id";
    public static final String imageKey = "image";
    public static final String indexKey = "index";
    public static final String infoIdKey = "info_id_key";
    public static final String landscapeKey = "landscape";
    public static final String lastLeaveTimeKey = "last_leave_time";
    public static final String lotIdKey = "lot_id_key";
    public static final String lotNameKey = "lot_name_key";
    public static final String lotteryIdKey = "lotteryID";
    /**
     * Same value as lotteryIdKey.
     */
    public static final String lotteryIdUpperKey = "lotteryID";
    public static final String modelNameKey = "model_name";
    public static final String nameKey = "name";
    public static final String nativeHeadColorKey = "native_head_color";
    public static final String needPwdKey = "need_pwd";
    public static final String openNumberKey = "open_number";
    public static final String passTypesKey = "pass_types";
    public static final String pathKey = "path";
    public static final String positionKey = "position";
    public static final String publishTalkKeyPrefix = "publish_talk_key_prefix";
    public static final String rowsKey = "Rows";
    public static final String schemeIdKey = "scheme_id";
    public static final String schemeWinMoneyKey = "schemeWinMoney";
    public static final String siteAddMoneyKey = "win_site_bonus";
    public static final String tabIndexKey = "tab_index";
    public static final String titleFlagKey = "title_flag";
    public static final String titleKey = "title";
    public static final String typeKey = "type";
    public static final String unResumeKey = "un_resume";
    public static final String urlKey = "path";
    public static final String userCodeKey = "user_code";
    public static final String uuidKey = "uuid";
    public static final String winMoneyKey = "win_money";
    public static final String writeAnswerKey = "write_answer";

    /** Suffix of the small version of an uploaded image. */
    public static final String smallImageSuffix = "_s.jpg";
    /**
     * Same value as smallImageSuffix.
     */
    public static final String IMAGE_URL_SUFFIX = "_s.jpg";
    /** Name of the page localStorage entry (and preference) with the shared web settings. */
    public static final String commonPrefsName = "ydn_common_prefs";
    /** Host name that the certificate of an HTTPS request is checked against. */
    public static final String securityHost = "primary-host.example";
    /** Name of the API endpoint, as it is logged. */
    public static final String apiUrl = "graphql";

    /** Override URL and Host header for requests; empty, so requests go to the api host. */
    public static String pendingData = "";
    /**
     * Not final, so any code can reassign it at run time.
     */
    public static String cachedData = "";
    public static String emptyStrAr = "";
}
