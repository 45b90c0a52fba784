/*
 * Holds SDK configuration as one mutable bean, with nested static classes for the sub-objects:
 * per-platform share credentials, notices, float panel items, login types, products,
 * minor-protection rules, VIP links and app extras. Callers fill it through setters and read it
 * back through getters. Many String getters turn a null field into an empty string, and the two
 * auth getters parse their stored text into an int, falling back to 0. No method needs another to
 * be called first, but getPay_auth and getLogin_auth rewrite a null field to "" as a side effect
 * of reading it.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseApiResponse parameterized with this class itself. Fields keep snake_case names and
 * the accessors copy them (getPy_url, isIs_debug_device), so renaming a field or an accessor
 * changes what reflection on this type sees.
 */
public class SDKConfigBean  extends BaseApiResponse<SDKConfigBean> {
    private String app_name;
    private String background_img;
    private String client_id;
    private String game_id;
    /**
     * Stored as text but exposed as an int by getLogin_auth, which maps null, empty or non-numeric
     * text to 0; the setter still takes the raw String.
     */
    private String login_auth;
    /**
     * Same text-in, int-out arrangement as login_auth; getPay_auth reports unparsable values as 0,
     * so 0 cannot be told apart from a missing or malformed value.
     */
    private String pay_auth;
    private String screen_orientation;
    private String user_privacy_protocol;
    private String user_protocol;
    private String user_subscribe_service;
    private String switch_bind_mobile;
    private String switch_login_guest_after_install;
    private String switch_suggest_set_password;
    private String switch_upgrade_account;
    private String announcement;
    /**
     * Primitive int, so it reads 0 until setIndex_template is called; its getter needs no null
     * handling.
     */
    private int index_template;
    /**
     * Read only through getSw_protocol; nothing in this class assigns it, so within this class it
     * stays at the int default 0.
     */
    private int sw_protocol;
    /**
     * May be null; getSupport_login_type hides that by returning a fresh empty list instead.
     */
    private List<SupportLoginBean> support_login_type;
    private NoticeBean notice;
    private  VipConfig  vip_config;
    private List<ProductList> product_list;
    private ShareBean share;
    private boolean is_debug_device = false;//是否为debug设备
    private boolean is_debug_ip = false;//是否为debug ip环境
    /**
     * The only numeric field here with a non-zero starting value; a bean whose server value is
     * never set reports 1 rather than 0.
     */
    private int py_sdk_server = 1;//pay_sdk 服务器, 默认 1
    private FloatPanel float_panel;
    private GameShareBean game_event_share;
    //未成年人防沉迷
    private ProtectionOfMinors protection_of_minors;
    //pay_sdk
    private String py_url;
    private String py_client_callback;
    private String py_resource_id;
    private String py_server_callback;
    private String py_currency;

    /**
     * Nested object with no default; getApp_config_config returns null until it is set, so callers
     * must check before reading the gift code.
     */
    private AppConfigConfig app_config_config;
    /**
     * Returns the stored object or null; unlike the string getters, no empty substitute is
     * supplied.
     */
    public ProtectionOfMinors getProtection_of_minors() {
        return protection_of_minors;
    }
    public void setProtection_of_minors(ProtectionOfMinors protection_of_minors) {
        this.protection_of_minors = protection_of_minors;
    }

    /**
     * Returns null if no float panel was set; FloatPanel.getItems can also be null, so both levels
     * need checks.
     */
    public FloatPanel getFloat_panel() {
        return float_panel;
    }

    public AppConfigConfig getApp_config_config() {
        return app_config_config;
    }

    public void setApp_config_config(AppConfigConfig app_config_config) {
        this.app_config_config = app_config_config;
    }

    public void setPy_server_callback(String py_server_callback) {
        this.py_server_callback = py_server_callback;
    }

    public void setFloat_panel(FloatPanel float_panel) {
        this.float_panel = float_panel;
    }

    public GameShareBean getGame_event_share() {
        return game_event_share;
    }

    /**
     * Returns the raw value, so unlike getPy_url this can be null.
     */
    public String getPy_server_callback() {
        return py_server_callback;
    }

    public void setGame_event_share(GameShareBean game_event_share) {
        this.game_event_share = game_event_share;
    }

    /**
     * No null substitution, so callers formatting a price with this currency get null if it was
     * never set.
     */
    public String getPy_currency() {
        return py_currency;
    }

    public void setPy_currency(String py_currency) {
        this.py_currency = py_currency;
    }

    public String getPy_resource_id() {
        // The substitution happens only on the way out; the field itself stays null, so a later
        // set followed by get returns the new value, and a null set reads back as "".
        return py_resource_id==null?"":py_resource_id;
    }

    public void setPy_resource_id(String py_resource_id) {
        this.py_resource_id = py_resource_id;
    }

    public String getPy_client_callback() {
        // Null becomes "" here, so a caller checking for an absent callback must test for
        // emptiness, not null.
        return py_client_callback==null?"":py_client_callback;
    }

    public void setPy_client_callback(String py_client_callback) {
        this.py_client_callback = py_client_callback;
    }

    public String getPy_url() {
        // Callers cannot tell an explicitly empty URL from a missing one, because both read as "".
        return py_url==null?"":py_url;
    }

    public void setPy_url(String py_url) {
        this.py_url = py_url;
    }

    public List<SupportLoginBean> getSupport_login_type() {
        // When the field is null, each call builds a new empty ArrayList that is not stored, so
        // items added to it are lost on the next call. When the field is set, the stored list
        // itself is returned, so changes to it change this bean.
        return  support_login_type ==null? new ArrayList<SupportLoginBean>() : support_login_type;
    }

    public VipConfig getVip_config() {
        return vip_config;
    }

    public void setVip_config(VipConfig vip_config) {
        this.vip_config = vip_config;
    }

    public void setSupport_login_type(List<SupportLoginBean> support_login_type) {
        this.support_login_type = support_login_type;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Groups five per-platform beans of identical shape, each an appid and an oauth_callback; any
     * of the five can be null if that platform was never set.
     */
    public static class ShareBean{

        private FacebookBean facebook;
        private GoogleBean google;
        private LineBean line;
        private TwitterBean twitter;
        private HuaweiBean huawei;

        public FacebookBean getFacebook() {
            return facebook;
        }

        public void setFacebook(FacebookBean facebook) {
            this.facebook = facebook;
        }

        public GoogleBean getGoogle() {
            return google;
        }

        public void setGoogle(GoogleBean google) {
            this.google = google;
        }

        public LineBean getLine() {
            return line;
        }

        public void setLine(LineBean line) {
            this.line = line;
        }

        public TwitterBean getTwitter() {
            return twitter;
        }

        public void setTwitter(TwitterBean twitter) {
            this.twitter = twitter;
        }

        public HuaweiBean getHuawei() {
            return huawei;
        }

        public void setHuawei(HuaweiBean huawei) {
            this.huawei = huawei;
        }

        /**
         * Plain holder with no null handling: both getters may return null. The Google, Line,
         * Twitter and Huawei beans below repeat this exact shape.
         */
        public static class FacebookBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        /**
         * Same two-field shape as FacebookBean; kept as a separate type, so a value of one cannot
         * be passed where another is expected.
         */
        public static class GoogleBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class LineBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class TwitterBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        /**
         * Last of the five platform holders; its getters also return null for unset values.
         */
        public static class HuaweiBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }
    }

    /**
     * Unlike getSupport_login_type, this returns null when no product list was set, so iterating
     * without a check can throw NullPointerException.
     */
    public List<ProductList> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductList> product_list) {
        this.product_list = product_list;
    }

    /**
     * Null becomes "", so an empty announcement and a missing one look the same to callers.
     */
    public String getAnnouncement() {
        return announcement==null?"":announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    /**
     * Converts the stored text to an int. For example, "1" gives 1, while null, "", "abc", " 1"
     * (Integer.valueOf does not trim) and "2147483648" (beyond int range) all end up as 0.
     */
    public int getPay_auth() {
        // Rewrites the field itself, so after the first read a null pay_auth stays "" for any code
        // that reads the field directly; the empty string then fails parsing and drives the 0
        // fallback.
        pay_auth = pay_auth==null?"":pay_auth;

        try{
            return  Integer.valueOf(pay_auth);
        }catch (Throwable throwable){
            return  0;
        }
    }

    public void setPay_auth(String pay_auth) {
        this.pay_auth = pay_auth;
    }

    /**
     * Same parse as getPay_auth: "2" gives 2, and any unparsable or out-of-range text gives 0.
     */
    public int getLogin_auth() {
        // Null is rewritten in place to "", which makes Integer.valueOf throw so the catch returns
        // 0.
        login_auth = login_auth==null?"":login_auth;
        try{
            return  Integer.valueOf(login_auth);
        }catch (Throwable throwable){
            return  0;
        }
    }

    public void setLogin_auth(String login_auth) {
        this.login_auth = login_auth;
    }

    public String getApp_name() {
        // Null-safe: a missing app name reads as "", so string operations on the result do not
        // need a null check.
        return app_name==null?"":app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getBackground_img() {
        return background_img==null?"":background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public String getClient_id() {
        return client_id==null?"":client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getGame_id() {
        return game_id==null?"":game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * Primitive value returned directly; 0 when never set.
     */
    public int getIndex_template() {
        return index_template;
    }

    public void setIndex_template(int index_template) {
        this.index_template = index_template;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    /**
     * Returned as free text with null mapped to ""; this class does not check its value against
     * any set of orientations.
     */
    public String getScreen_orientation() {
        return screen_orientation==null?"":screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    /**
     * Returns 0 unless the field was assigned outside the accessors shown here.
     */
    public int getSw_protocol() {
        return sw_protocol;
    }

    public String getUser_privacy_protocol() {
        return user_privacy_protocol==null?"":user_privacy_protocol;
    }

    public void setUser_privacy_protocol(String user_privacy_protocol) {
        this.user_privacy_protocol = user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol==null?"":user_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    /**
     * Read-only in this class: there is a getter but no setter, and a null field reads as "".
     */
    public String getUser_subscribe_service() {
        return user_subscribe_service==null?"":user_subscribe_service;
    }

    /**
     * The switch_* values stay strings; callers compare the text themselves, and a missing switch
     * reads as "" rather than as off.
     */
    public String getSwitch_bind_mobile() {
        return switch_bind_mobile==null?"":switch_bind_mobile;
    }

    public void setSwitch_bind_mobile(String switch_bind_mobile) {
        this.switch_bind_mobile = switch_bind_mobile;
    }

    public String getSwitch_login_guest_after_install() {
        return switch_login_guest_after_install==null?"":switch_login_guest_after_install;
    }

    public void setSwitch_login_guest_after_install(String switch_login_guest_after_install) {
        this.switch_login_guest_after_install = switch_login_guest_after_install;
    }

    public String getSwitch_suggest_set_password() {
        return switch_suggest_set_password==null?"":switch_suggest_set_password;
    }

    public void setSwitch_suggest_set_password(String switch_suggest_set_password) {
        this.switch_suggest_set_password = switch_suggest_set_password;
    }

    public String getSwitch_upgrade_account() {
        return switch_upgrade_account==null?"":switch_upgrade_account;
    }

    public void setSwitch_upgrade_account(String switch_upgrade_account) {
        this.switch_upgrade_account = switch_upgrade_account;
    }

   /**
    * Every field is public and also has a getter and setter, so it can be changed either way. The
    * times are kept as raw strings; nothing here parses or compares them.
    */
   public static  class  GameShareBean{
        public String  title;
        public  String image;
        public  String   url;
        public  String event_id;//事件id
        public  String  start_time;//开始时间
        public String end_time;//结束时间
        public  String  close_time;//事件处理时间

       public String getEnd_time() {
           return end_time;
       }

       public String getClose_time() {
           return close_time;
       }

       public String getEvent_id() {
           return event_id;
       }

       public String getImage() {
           return image;
       }

       public String getStart_time() {
           return start_time;
       }

       public String getTitle() {
           return title;
       }

       public String getUrl() {
           return url;
       }

       public void setClose_time(String close_time) {
           this.close_time = close_time;
       }

       public void setEnd_time(String end_time) {
           this.end_time = end_time;
       }

       public void setEvent_id(String event_id) {
           this.event_id = event_id;
       }

       public void setImage(String image) {
           this.image = image;
       }

       public void setStart_time(String start_time) {
           this.start_time = start_time;
       }

       public void setTitle(String title) {
           this.title = title;
       }

       public void setUrl(String url) {
           this.url = url;
       }
   }

    /**
     * Fields are package-private with no null handling; display stays a string and items may be
     * null.
     */
    public static class FloatPanel{
          String display;
          List<Floatitems> items;

        /**
         * Returns the stored list itself or null, never a substitute, so changes to the list show
         * up in this panel.
         */
        public List<Floatitems> getItems() {
            return items;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }

        public void setItems(List<Floatitems> items) {
            this.items = items;
        }

        /**
         * Package-private string fields, each returned as stored; every getter may return null.
         */
        public static class  Floatitems{
           String type;
           String display;
           String id;
           String name;
           String url;
           String icon;

            public String getDisplay() {
                return display;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
    /**
     * One login option; the settable fields are all strings with no validation.
     */
    public static class SupportLoginBean{

        private String type;
        private String caption;
        private String icon;
        private String appid;

        /**
         * No-argument constructor leaves every field null until the setters run.
         */
        public SupportLoginBean() {
        }

        /**
         * Sets only type and caption; icon and appid stay null, so code building options this way
         * must not rely on them.
         */
        public SupportLoginBean(String type, String caption) {
            this.type = type;
            this.caption = caption;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getCaption() {
            return caption;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * Pairs a MobileBean and a WebBean; either may be null if never set.
     */
    public static class NoticeBean{

        private MobileBean mobile;
        private WebBean web;

        public MobileBean getMobile() {
            return mobile;
        }

        public void setMobile(MobileBean mobile) {
            this.mobile = mobile;
        }

        public WebBean getWeb() {
            return web;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        /**
         * Its *_enable flags are stored as text but returned as int through
         * NumberUtils.strToNumber, while the text fields are returned as stored, except the two
         * last getters, which map null to "".
         */
        public static class MobileBean {

            private String login_notice_enable;
            private String login_notice_text;
            private String notice_enable;
            private String notice_text;
            private String realname_notice_text;
            private String suspension_notice_enable;
            private String suspension_notice_text;
            private String suspension_notice_url;
            private String upgradeaccount_notice_text;
            private String realname_normal_notice_text;
            private String set_password_notice_text;//设置密码提示文案

            /**
             * Hands the raw string, possibly null, to NumberUtils.strToNumber and returns that
             * helper's int result.
             */
            public int getLogin_notice_enable() {
                return NumberUtils.strToNumber(login_notice_enable);
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            /**
             * Same conversion path as getLogin_notice_enable, applied to notice_enable.
             */
            public int getNotice_enable() {
                return NumberUtils.strToNumber(notice_enable);
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            public String getNotice_text() {
                return notice_text;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            /**
             * Converted through NumberUtils.strToNumber like the other mobile enable flags.
             */
            public int getSuspension_notice_enable() {
                return NumberUtils.strToNumber(suspension_notice_enable);
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }

            /**
             * One of only two MobileBean getters that map null to ""; the other notice texts may
             * come back null.
             */
            public String getRealname_normal_notice_text() {
                return realname_normal_notice_text==null?"":realname_normal_notice_text;
            }

            public void setRealname_normal_notice_text(String realname_normal_notice_text) {
                this.realname_normal_notice_text = realname_normal_notice_text;
            }
            public String getSet_password_notice_text() {
                return set_password_notice_text==null?"":set_password_notice_text;
            }

            public void setSet_password_notice_text(String set_password_notice_text) {
                this.set_password_notice_text = set_password_notice_text;
            }
        }

        /**
         * Same field names as MobileBean minus the last two texts, but every getter returns the
         * raw string, including the *_enable flags, which MobileBean converts to int.
         */
        public static class WebBean {

            private String login_notice_enable;
            private String login_notice_text;
            private String notice_enable;
            private String notice_text;
            private String realname_notice_text;
            private String suspension_notice_enable;
            private String suspension_notice_text;
            private String suspension_notice_url;
            private String upgradeaccount_notice_text;

            /**
             * Unlike MobileBean's version, this returns the raw string, so callers must parse it
             * themselves and handle null.
             */
            public String getLogin_notice_enable() {
                return login_notice_enable;
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            public String getNotice_enable() {
                return notice_enable;
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            public String getNotice_text() {
                return notice_text;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public String getSuspension_notice_enable() {
                return suspension_notice_enable;
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }
        }
    }

    /**
     * All four fields stay strings, including price and is_gift; nothing here parses them, so
     * number and boolean handling falls to callers.
     */
    public static class ProductList{

        String    is_gift;
        String    price;
        String    product_id;
        String    statistical_amount;

        public String getIs_gift() {
            return is_gift;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getStatistical_amount() {
            return statistical_amount;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setStatistical_amount(String statistical_amount) {
            this.statistical_amount = statistical_amount;
        }
    }
    /**
     * One entry of ProtectionOfMinors.config. The age bounds and allowed amounts stay strings, so
     * comparisons against a user's age need parsing by the caller.
     */
    public static class  Config {
        private String age_desc;
        private String age_max;
        private String age_min;
        private String allow_max_zf;
        private String allow_max_zf_desc;

        public String getAge_desc() {
            return age_desc;
        }

        public String getAge_max() {
            return age_max;
        }

        public String getAge_min() {
            return age_min;
        }

        public String getAllow_max_zf() {
            return allow_max_zf;
        }

        public String getAllow_max_zf_desc() {
            return allow_max_zf_desc;
        }

        public void setAge_desc(String age_desc) {
            this.age_desc = age_desc;
        }

        public void setAge_max(String age_max) {
            this.age_max = age_max;
        }

        public void setAge_min(String age_min) {
            this.age_min = age_min;
        }

        public void setAllow_max_zf(String allow_max_zf) {
            this.allow_max_zf = allow_max_zf;
        }

        public void setAllow_max_zf_desc(String allow_max_zf_desc) {
            this.allow_max_zf_desc = allow_max_zf_desc;
        }
    }
    /**
     * status is a primitive int that defaults to 0; config may be null or hold several Config
     * entries, which this class does not order or check for overlap.
     */
    public static class  ProtectionOfMinors{

        private int status;
        private List<Config> config;

        public List<Config> getConfig() {
            return config;
        }

        public int getStatus() {
            return status;
        }

        public void setConfig(List<Config> config) {
            this.config = config;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
    /**
     * status defaults to 0 when unset; connections holds Link entries and may be null.
     */
    public static class VipConfig {

        private int status;
        private String background_url;
        private List<Link> connections;

        public String getBackground_url() {
            return background_url;
        }

        public List<Link> getConnections() {
            return connections;
        }

        public int getStatus() {
            return status;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public void setConnections(List<Link> connections) {
            this.connections = connections;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One entry of VipConfig.connections; status is a primitive int defaulting to 0, the other
     * fields are strings returned as stored.
     */
    public static class Link {
        private int status;

        private String platform;//平台名称
        private String platform_id;//平台id
        private String platform_icon;//平台图标
        private String platform_link_type;//平台链接方式
        private String platform_link_url;//平台链接

        public String getPlatform() {
            return platform;
        }

        public String getPlatform_icon() {
            return platform_icon;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public String getPlatform_link_type() {
            return platform_link_type;
        }

        public String getPlatform_link_url() {
            return platform_link_url;
        }

        public int getStatus() {
            return status;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatform_icon(String platform_icon) {
            this.platform_icon = platform_icon;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public void setPlatform_link_type(String platform_link_type) {
            this.platform_link_type = platform_link_type;
        }

        public void setPlatform_link_url(String platform_link_url) {
            this.platform_link_url = platform_link_url;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Wraps a single package-private string; the outer getApp_config_config may itself return
     * null.
     */
    public static class AppConfigConfig{
            String  pre_registration_gift_code;

        public String getPre_registration_gift_code() {
            return pre_registration_gift_code;
        }

        public void setPre_registration_gift_code(String pre_registration_gift_code) {
            this.pre_registration_gift_code = pre_registration_gift_code;
        }
    }

    /**
     * Boolean getters use the is prefix on a field that already starts with is_, hence
     * isIs_debug_device; renaming it changes the accessor name that reflection finds.
     */
    public boolean isIs_debug_device() {
        return is_debug_device;
    }

    public void setIs_debug_device(boolean is_debug_device) {
        this.is_debug_device = is_debug_device;
    }

    /**
     * False unless setIs_debug_ip was called with true.
     */
    public boolean isIs_debug_ip() {
        return is_debug_ip;
    }

    public void setIs_debug_ip(boolean is_debug_ip) {
        this.is_debug_ip = is_debug_ip;
    }

    /**
     * Returns 1 when never set, matching the field's starting value.
     */
    public int getPy_sdk_server() {
        return py_sdk_server;
    }

    public void setPy_sdk_server(int py_sdk_server) {
        this.py_sdk_server = py_sdk_server;
    }
}
