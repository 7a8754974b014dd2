/*
 * Groups fixed key strings and integer codes into nested holder classes, so every caller spells
 * each key and code the same way. None of the classes has methods or changing state. Every member
 * is a compile-time constant except PATH_BASE, which is computed when COMMEN is first initialized.
 * Related constants sit together, such as per-area field names, event-bus codes, call timing and
 * user or settings keys.
 */
package com.example.dxmarketaide.addwx;

import android.os.Environment;

/**
 * String and int literals declared static final are constant expressions, so Java copies their
 * values into every class that reads them; after editing a value, every caller must be recompiled
 * or it keeps using the old text or number.
 */
public class Constants {
    public static final String DEFAULT_CUSTOMER_ACCOUNT = "YOUR_CUSTOMER_ACCOUNT";
    public static final String DEFAULT_CUSTOMER_APPKEY = "YOUR_CUSTOMER_APPKEY";
    public static final String DEFAULT_CUSTOMER_NAME = "\u7535\u9500\u5b9d\u5ba2\u670d";
    public static final String DEFAULT_PROJECT_ID = "YOUR_PROJECT_ID";
    public static final String DEFAULT_TENANT_ID = "YOUR_TENANT_ID";

    /**
     * Key texts here mix capitalized and lowercase spellings (Name, Theme and Content, but file
     * and starNum); Java string comparison is case-sensitive, so a key must be passed exactly as
     * written.
     */
    public static final class CUSTOMER {
        public static final String ID = "Id";
        public static final String OPTION_ENUM_NAME = "Name";
        public static final String OPTION_ENUM_FILE = "file";
        public static final String OPTION_ENUM_THEME = "Theme";
        public static final String OPTION_ENUM_CONTENT = "Content";
        public static final String OPTION_ENUM_TYPE = "Type";
        public static final String OPTION_ENUM_TIPTIME = "TipTime";
        public static final String OPTION_ENUM_STARNUM = "starNum";
        public static final String OPTION_ENUM_VOICELENGTH = "VoiceLength";
        public static final String OPTION_ENUM_TAGS = "Tags";

        public static final String VERSION = "version";

        /**
         * The text spells the word two ways (data_clock_type, then data_colock_* for the others);
         * refer to these through the constants rather than retyping them, or a hand-typed key may
         * not match.
         */
        public static final String DATA_CLOCK_TYPE = "data_clock_type";
        public static final String DATA_COLOCK_BUNDLE = "data_colock_bundle";
        public static final String DATA_COLOCK_ID = "data_colock_id";
        public static final String DATA_COLOCK_THEME = "data_colock_theme";
        public static final String DATA_COLOCK_TITLE = "data_colock_title";
        public static final String DATA_SOUND_OR_VIBRATOR = "data_sound_or_vibrator";
        public static final String DATA_INTERVAL_MILLIS = "data_interval_millis";

    }

    /**
     * ID holds "Id" and ID_SMALL holds "id"; they are two distinct strings that differ only in
     * case, so they name different keys.
     */
    public static final class EXCHANGE {
        public static final String ID = "Id";
        public static final String ID_SMALL = "id";
        public static final String TITLE = "Title";
        public static final String PIC = "pic";
        public static final String REPLY_USERID = "ReplyUserId";
        public static final String CONTENT = "Content";
        public static final String INDUSTRY = "industry";
        public static final String AREACODE = "areaCode";

        public static final String STR_LAST_TIME = "strLastTime";//本地
        public static final String STR_IS_READ = "isRead";//本地---0未读  1已读
    }

    /**
     * Each string is matched exactly as written, including its capitalization, as in Tel,
     * isDeadTel and ColdNum.
     */
    public static final class PAY {
        public static final String TEL = "Tel";
        public static final String IS_DEAD_TEL = "isDeadTel";
        public static final String DETECTION = "Detection";
        public static final String COLD_NUM = "ColdNum";
    }

    public static final class OPTION {
        public static final String CONTACTT = "Contact";
        public static final String INFO = "Info";
    }

    /**
     * The string value, not the field name, is what any lookup matches: renaming a field is
     * harmless, but changing its text changes the key.
     */
    public static class DB {
        public static final String IS_PRIVATE = "is_private";//是否私有区域 用户与用户打交道
        /**
         * The _v1 suffix is part of the key text, so moving to a new suffix makes a distinct key,
         * and a value kept under the old text is no longer reached through this constant.
         */
        public static final String AREA_DATA_VERSION = "db_area_version_v1";
        public static final String INDUSTRY_DATA_VERSION = "db_industry_version_v1";//行业版本
        /**
         * Capital-V "Version" is a different string from the lowercase "version" held by
         * CUSTOMER.VERSION and Company.VERSION.
         */
        public static final String PARM_AREA_DB_VERSION = "Version";//server version
        public static final String AREA_DATA_NOT_CITY_CODE = "000000";//没有选定区域的情况下citycode
    }

    public static class TENCENT {

        /**
         * Android package names; they identify the installed apps, for example when checking
         * whether one is installed or when launching it.
         */
        public static final String WX_PACKAGENAME = "com.tencent.mm";
        public static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
        /**
         * A fully qualified activity class inside WX_PACKAGENAME; pairing the two, as new
         * ComponentName(WX_PACKAGENAME, WX_LAUNCHER_UI), addresses that activity directly.
         */
        public static final String WX_LAUNCHER_UI = "com.tencent.mm.ui.LauncherUI";
        public static final String WX_ACCOUNT = "com.tencent.mm.account";
        /**
         * MIME types in Android's vnd.android.cursor.item/ form, the format used for item types of
         * rows in the contacts data table; the three name timeline, chat-profile and video-call
         * entries.
         */
        public static final String WX_MIMETYPE_CIRCLE = "vnd.android.cursor.item/vnd.com.tencent.mm.plugin.sns.timeline";
        public static final String WX_MIMETYPE_CHAT = "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile";
        public static final String WX_MIMETYPE_VIDEO_CHAT = "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.voip.video";
    }

    /**
     * BASE_COMMON_EVENT_CODE is a string, while the rest are int codes. The ints are all distinct
     * but not contiguous (6, 10, 11, 15 and 17 are unused), so a new code must avoid every value
     * listed here to stay unambiguous.
     */
    public static final class EVENTBUS {
        public static final String BASE_COMMON_EVENT_CODE = "base_common_event_code";
        public static final int REGORFOR2LOGIN = 1;
        public static final int CM_ADD = 2;
        public static final int CM_ADD_FOLLOW = 3;
        public static final int CM_ADD_CLOCK = 4;
        public static final int CM_EDIT = 5;


        public static final int AFTER_IMPORT_TEL = 7;//导入电话完成后刷新电话列表
        public static final int AFTER_SET_USER_INFO = 8;//登录设置好后进入主界面
        public static final int OPEN_MAIN_DRAWER = 9;
        public static final int AFTER_TEMPLATE_OPTION = 12;
        public static final int AFTER_GESTURE_CHANGED = 13;
        public static final int ON_AUDIO_STOP = 14;
        public static final int AFTER_FILTER_TEL = 16;//筛选完成的专用event

        public static final int AFTER_PUBLISH_AREA_SELECTED = 18;//选定区域后到备案或认证
        public static final int AFTER_PUBLISH_PAY = 19;//支付完成后
        public static final int AFTER_PUBLISH_ADD = 20;//备案完成
        public static final int AFTER_RECHARGE = 21;//充值完成
        public static final int AFTER_RECHARGE_LOGIN = 22;//充值登录去充值

        public static final int AFTER_GET_SAVE_CONTACTS = 23;//获取加微信
        public static final int AFTER_WX_HELPER = 24;//wx_helper
        public static final int AFTER_PAY = 25;//支付时长完成后

        public static final int AFTER_UPDATE_CALL_HIS = 26;
        public static final int CALL_PHONE_BY_KEY_BOARD_NOT_CALL = 27;
        public static final int CALL_PHONE_BY_KEY_BOARD_CALL_HIS = 28;
        public static final int RECEIVE_EXCHARGE_EVENT = 29;
        public static final int AFTER_WX_HELPER_SAVE_CONTACT = 30;
        public static final int AFTER_IMPORT_DATA = 31;//导入联系人完成
        public static final int AFTER_RECEIVE_OPINION_NEWS = 32;//意见反馈后推送消息
        public static final int AFTER_GET_TASK_DATA = 33;//从服务器获取自动添加朋友圈
        public static final int AFTER_RECEIVE_CS_NEW_MESSAGE = 34;//收到客服新的消息
    }

    /**
     * Both values are whole seconds held as int; an API that takes milliseconds needs them scaled,
     * for example 7 * 1000 = 7000 for the default. The default of 7 lies above the minimum of 1.
     */
    public static final class Call {
        public static final int MIN_CONTINUITY_TIME = 1;// 单位 S
        public static final int DEFAULT_CONTINUITY_TIME = 7;// 单位 S
    }


    /**
     * VERSION holds the same text "version" as CUSTOMER.VERSION, so both constants name the same
     * key.
     */
    public static class Company {
        public static final String TEAM_FLAG = "teamflag"; //团队标志
        public static final String MODEL = "Model";
        public static final String COMPANY_FLAG = "companyFlag"; //代理标志
        public static final String VERSION = "version";
    }


    public static final class City {
        public static final String CITYCODE = "citycode";
        public static final String ADDNUM = "addNum";
    }

    /**
     * The field names differ from the key text: API_NAME holds "appId" and PASSWORD holds
     * "appKey"; match by the text.
     */
    public static final class DeadTel {
        public static final String MOBILES = "mobiles";
        public static final String COUNT = "count";
        public static final String API_NAME = "appId";
        public static final String PASSWORD = "appKey";
    }

    public static class USER {
        public static final String LOGIN_NAME = "LoginName";
        /**
         * USER_ID_BIG ("userId") and USER_ID_SMALL ("userid") differ only in the case of one
         * letter, so they are separate keys.
         */
        public static final String USER_ID_BIG = "userId";
        public static final String USER_ID_SMALL = "userid";
        public static final String IMG_HEAD = "ImgHead";
        public static final String AREA_NAME = "AreaName";
        public static final String TEL = "Tel";
        public static final String MOBILE = "Mobile";
        public static final String PASSWORD = "Password";
        public static final String INDUSTRY = "Industry";
        public static final String SORT = "Sort";
        public static final String EMAIL_ACCOUNT = "EmailAccount";
        public static final String EMAIL_PASSWORD = "EmailPassword";
        public static final String DEAD_TEL_ACCOUNT = "YOUR_DEAD_TEL_ACCOUNT";
        public static final String DEAD_TEL_PASSWORD = "YOUR_DEAD_TEL_PASSWORD";

        public static final String VERIFY_CODE = "verifyCode";
        public static final String INVITECODE = "inviteCode";
        /**
         * The key texts are "oldPassword" and "newPassword", even though the field names read
         * OLDASSWORD and NEWASSWORD.
         */
        public static final String OLDASSWORD = "oldPassword";
        public static final String NEWASSWORD = "newPassword";
        public static final String OLD_MOBILE = "oldMobile";
        public static final String NEW_MOBILE = "newMobile";
        public static final String OPEN_ID = "Openid";

        /**
         * Several key texts do not follow their field names: SP_IS_CONTINUE_TEL holds "isContiue"
         * and SP_IS_IP_CONFIG holds "zeroHelper". The text, not the name, is what gets matched.
         */
        public final static String SP_IS_LEFT_HAND = "isLeftHand";
        public final static String SP_IS_CONTINUE_TEL = "isContiue";
        public final static String SP_AUTO_ADD_TIME = "AutoTime";
        public final static String SP_TEMPLATE_ID = "template_id";
        public final static String SP_IS_AUTO_CUSTOMER = "auto_add_customer";//自动入库
        public final static String SP_IS_AUTO_RECORD = "auto_recording";
        public final static String SP_IS_AUTO_SEND_MSG = "auto_msg";
        public final static String SP_IP_CONFIG_TEXT = "ip_call_text";
        public final static String SP_DATA_TEMPLATE_STATUS = "data_template_status";
        public final static String SP_FLAG_HELPER_METHOD = "flagHelper_method";
        public final static String SP_IS_FLAG_HELPER = "flagHelper";
        public final static String SP_IS_FROM_SETTING = "is_from_setting";
        public final static String SP_IS_IP_CONFIG = "zeroHelper";
        /**
         * Four separate boolean-style keys, one for each area (auto call, double SIM call, getting
         * email, OCR); each is stored and read on its own.
         */
        public final static String IS_USE_AUTO_CALL_FIX_MODE = "is_use_auto_call_fix_mode";
        public final static String IS_USE_DOUBLE_SIM_CALL_FIX_MODE = "is_use_double_sim_call_fix_mode";
        public final static String IS_USE_GET_EMAIL_FIX_MODE = "is_use_get_email_fix_mode";
        public final static String IS_USE_OCR_FIX_MODE = "is_use_ocr_fix_mode";
        public final static String SP_INTARVAL_TIME = "continuity_time";
        public final static String QQ_WX_USER = "QQ_WX_USER";
        public static final String FIX_MODE = "FixMode";
        public static final String REG_OR_CHANGE_PASS_FLAG = "reg_or_change_pass_flag";
        public static final String TOKEN = "token";
        public static final String IMME = "imme";
        public static final String REGISTER_FLAG = "registerFlag";
    }

    /**
     * Field names are kept as written (SP_MAME, CLINET_TYPE); the texts they hold, such as
     * "goodsrc" and "clienttype", are what callers actually pass.
     */
    public static class COMMEN {
        public static final String SP_MAME = "goodsrc";
        /**
         * Two separate database file names, one general and one for call history; they name two
         * different files.
         */
        public static final String SP_DB_NAME = "dxb.db";
        public static final String SP_DB_NAME_TEL_HIS = "dxbhis.db";
        public static final String SP_DATA_TYPE = "data_type";
        public static final String SP_DATA_URL = "data_url";
        public static final String SP_DATA_URL_FROM = "data_url_from";
        public static final String SP_DATA_IS_SHOW_TITLE = "data_is_show_title";
        public static final String SP_DATA_TITLE = "data_title";

        public static final String PARTNER = "3BC1A35B3EEF5DC62EED188152FB542302BE2B4D36D2EC53";
        public static final String SELLER = "YOUR_SELLER_ID";
        public static final String RSA_PRIVATE = "358B297E58A0E7B15D57C6AE0207F1A0D5661CB0D39270858585F1EE81D66925670740E54895BC91DD6DAF16AF1E6BF8696A15EF1F017A401219F49413F7C53314E73C2268E408DEDC7A353F6634DC5B4F02CA945044F75BC90D3F9BA4EBABEF665DA7BDB9DEAD884BF291194087EBB7129E6BCBCCD03821760A0282B166366E1A7A61D98C90F03EF773718E10E853B62724F30CE505CFD8C21E3BD6D468EB431D684C320CA1059C25A69EEE9ECAAE70BB6B9D8702110E25CEF3A2E25BA332691D26E9C83CCE69C741B75BEEC1AE5A33075076D9E362B7500B419CC92AA5D439BACBCDE62A953B646A6BEC2AEE978B256DDA37FE9EF179DE13719C12AD5F05D0E272356017A80660D781FD2BFC36475A7BD7D27399B8711A0D7C9F8B228C2083D2685341AA828A26E769D15420D358316AC3469B10666AEF0781131C825AA13D235FAB868F9089174AA78B5F31D26DF97DDE7F557FDEE4D25CB637F2254CA000D466FEE18F4E54D58E71E399595FD39FD755B1BE1842135225B0F8275B9604F91063A9F8337D6508911693C6BD526BF2465A9FC64794A091D7D36B2F7C51644FDAB49F3807519BC327318C80F2EB10AAAADD56C09BC918A203519B8EEAFA2ADB41C6487BFBC972840AD64596A142E97EDD47F27FE1D15E27EAE26B912ADB6AFA497AD9F5EF9FB0553C677820143282A4DBE874C79F8CACCC36BC33EDE59E8912421772F979D06DFDAEBACCD4A879AA131A3153A1BC6DB0E4E2E6F2C8542571619D7683E311D7D3C817EF99C2C105A7F72243A03427A3136330F597CCC5D9071456963411BC701F22EB1799EB586D014DF094BBFBF75494231BC0ED2CC7B991C72B7E0B62A1B30718A5A5E91D6E2F719AEAB29A6FDF306D686E988DED22E8A26B4E594A314218C74DEFF52F803F5D00F10E8FD4EBA5399FA20603636F88AD6FC07A88D00CDD70A4D8983B4BE2E5A12196ECFD9EB3B2DF8CF80763ECE3518211B7D4B9CA9AEF13EECED74920BA07CB8FD966A59536E45CA92F3483E6F36A39D8F302BDFD98301ECBF7D65554FB1323B5A874608A8264BE00875F8B943792BD31F68EA1FD5F5B91E0A1511E91CFADC474F696D20400339A5A98F03E2C19C71B6E6376F07306211A0F9D66FEB6152AFE872890F815405747928D40BD494101749E2B813C1A97C490E400D2ECBA1D37A0EAEE44968935BF621633";
        public static final String KEFUWX_ACCOUNT = "kefuwx_account";
        public static final String CLINET_TYPE = "clienttype";
        /**
         * The three keys differ only in their trailing digit ("isNoHint", "isNoHint1",
         * "isNoHint2"), so each tip keeps its own flag.
         */
        public static final String SP_SHOW_FLITER_TEL_TIP = "isNoHint";//筛选提示
        public static final String SP_SHOW_FLITER_KONG_TEL_TIP = "isNoHint1";//筛选空号
        public static final String SP_SHOW_AUTO_ADD_WX_TIP = "isNoHint2";

        public static final String COMPANY_WEB_URL = "http://www.company.example";
        public static final String API_KEY = "C60C2D521BF81A135E0D8FE1628F9528D3B33394387407D0681E49AFFE4CECE9AB176236169DC91A";
        public static final String RSA_PUBLIC = "B1DC6C951C6E8D3C742C84DFC14BC36D68F49ECEC8A03AD9F6D17D6F9472B32F40ACA515DF0801A1C95B8BA7DC83B61511085975083C6CB2DF1362C58D777080FD07EA99AA1B00D131FB5041356E25959D72C8C9498627E1F991357B1DDF9271CAE531E1C1EA33773E57B9CF1D6909C3B5989D83672EDC81274A53951DA8220791A9B4D8E3313B52B47F4210F756675CF594D70B78E17C76321DE7D6D067B654FCB494FCD2176440959431766D7776496C492F5A6B0E80960B28B5250133C4B1BDB0AF5C83F659207ACF561C20548560E00A4048673BBE4645263F8FBB55FC83";
        public static final String MCH_ID = "EBB23980A77BA4E32F69A362E919BA21";
        public static final String APP_ID = "F86BE6BDACD92D9CEA0DD1864D683F816082269CB4128AFE";
        public static final String APP_SECRET = "367287A97F9D7E850A02C91B9C0FDFCC9B6FF9FACB1A4FF8EA77F546B19C46823DB892D175ADA489";
        public final static String STR_JSON = "strJson";
        /**
         * Unlike the literals around it, this is evaluated once, when COMMEN is first initialized,
         * by appending "/DXB" to the external storage directory's path text. For example, a
         * storage root of /storage/emulated/0 gives /storage/emulated/0/DXB. It is not copied into
         * callers, which see the value fixed at class load.
         */
        public final static String PATH_BASE = Environment.getExternalStorageDirectory() + "/DXB";
        /**
         * Starts with a dot, so it reads as a suffix to append to another name rather than a
         * complete name on its own.
         */
        public final static String PATH_FILE_PROVIDER = ".fileProvider";
        public final static String SP_IS_SHOW_TIP = "is_show_tip";//显示提示btn
        public final static String SP_IS_SHOW_ADS = "is_show_ads";//显示广告dialog
        public final static String SP_IS_SHOW_ELIMINATE = "is_show_eliminate";
        /**
         * Key texts are upper case ("SP_USER_MODEL", "SP_PAY_CONFIG_MODEL"), unlike the lowercase
         * keys around them.
         */
        public final static String SP_USER_DATA = "SP_USER_MODEL";
        public final static String SP_PAY_CONFIG_DATA = "SP_PAY_CONFIG_MODEL";
        public final static String SP_IS_NOT_LOGIN = "is_not_login";//未登录

        public static final String TITLE = "Title";
        public static final String CITYCODE = "citycode";
        public static final String FILE = "file";
        public static final String DATA_BUNDLE_FLAG = "data_bundle_flag";
        public static final String DATA_MODEL = "data_model";
        public static final String DATA_VOICE_PATH = "data_voice_path";
        public static final String DATA_VOICE_LENGHT = "data_voice_lenght";

        public final static String DATA_INIT_TASK_NAME = "data_init_task_name";
        /**
         * The SAVE_CONTACTS_* keys are separate names for the version, two time points and three
         * counts; SAVE_CONTACTS_TIME and SAVE_CONTACTS_TIME1 are distinct keys.
         */
        public final static String SAVE_CONTACTS_VERSION = "save_contacts_version";//收藏版本
        public final static String SAVE_CONTACTS_TIME = "save_contacts_time";//收藏联系人的时间点
        public final static String SAVE_CONTACTS_TIME1 = "save_contacts_time1";//收藏联系人的时间点
        public final static String SAVE_CONTACTS_NUM_USER = "save_contacts_num_user";//收藏联系人的个数userId
        public final static String SAVE_CONTACTS_TOTAL_NUM = "save_contacts_total_num";//收藏联系人的总个数
        public final static String SAVE_CONTACTS_NUM_MOST = "save_contacts_num_most";//收藏联系人的最多个数ver
        /**
         * The key text is "city_cuttent_id", spelled as shown; a hand-typed "city_current_id"
         * would be a different key.
         */
        public final static String CITY_CURRENT_ID = "city_cuttent_id";
        public final static String CITY_TOTAL_NUM = "city_total_num";
        public final static String IS_FROM_CUSTOMER = "is_from_customer";//是否从客服获取版本消息
        public final static String IS_HAD_SHOW_CALL_GUIDE = "is_had_show_call_guide";//显示拨打指南
        /**
         * The "_v3" suffix belongs to the key text, so any value stored under a different suffix
         * is not read through this constant.
         */
        public final static String DEAD_TEL_CHECK_USE = "dead_tel_check_use_v3";
        public final static String SIM_DEFAULT_CHECK_CONFIG = "sim_default_check_config";
        public final static String TEL_WX_HELP = "tel_wx_help";//加微信帮助
        public final static String LOCATION_CITY = "location_city";//定位城市

        public static final String HANGYE = "hang_ye";


        public static final String IS_CAN_LOG_OUT_BY_JPUSH = "is_can_log_out_by_jpush";//被其他设备踢掉登录
        public static final String PAGE_FLAG = "PageFlag";
        public static final String PAGE = "Page";

        public static final String YOU_TU_ACCOUNT_DATA = "you_tu_account_data";
        public static final String OCR_METHOD_FAILED_COUNT = "ocr_method_failed_count_v4.2.2-2";
        public static final String REGEX_PHONE_AND_TEL = "regex_phone_and_tel";
        public static final String REGEX_EMAIL = "regex_email";
        public static final String OCR_BAIDU_TOKEN = "ocr_baidu_token";
        public static final String PHONE_TEL_BEAN_DATA = "phoneTelBeanData";
        public static final String AUTO_ADD_WX_FRIENDS_TIME_DELAYED = "auto_add_wx_friends";//自动添加朋友圈时间间隔
        public static final String AUTO_ADD_WX_FRIENDS = "auto_add_wx_friends";//是否自动添加朋友圈(命令)
        /**
         * Key text is "is_flager1", which has no visible link to the field name; always refer to
         * it through the constant.
         */
        public static final String IS_AUTO_ADD_WX = "is_flager1";
        public static final String WX_ADD_FRIENDS_TEXT = "wx_add_friends_text";//加微信文本
        public static final String REGEX_COMPANY_CODE = "regex_company_code";//邀请码正则表达式
        public static final String IS_HAD_SETTING_SIM = "is_has_setting_sim";//配置默认SIM卡
        public static final String IS_RECEIVED_CS_NEW_MESSAGE = "is_received_cs_new_message";//客服新消息
        public static final String IS_RECEIVED_OPINION = "is_received_opinion";//意见反馈后推送消息

        /**
         * The key text carries an "sp_" prefix that its field name lacks.
         */
        public static final String IS_AUTO_INIT_FLAG = "sp_is_auto_init_flag";

        public static final String IS_USE_SIMPLE_SHOW_MODE = "is_use_simple_show_mode";//使用款式


    }
}
