/*
 * Collects string constants, one int and two shared objects so that other classes use the same
 * literals instead of repeating them. Most values are lowercase identifiers, while MSG, STATUS and
 * DATA name fields such as "msg", "status" and "data". FAIL instead holds a user-facing Chinese
 * message about a network connection failure. The class also creates one WeiXiu and one BaoYang
 * instance when it loads. Every class that reads MobileConstants.weiXiu or baoYang reaches those
 * same objects, because the final references cannot be replaced.
 */
package com.drametro.acyd.commonUtil.MobileConstans;

import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.WeiXiu;

public class MobileConstants {

    /**
     * Where these strings serve as keys, the value is what actually gets matched, not the
     * constant's name. Renaming a constant is harmless, but editing a value means anything stored
     * under the old string is no longer found.
     */
    public final static String SITE_NAME = "site_name";
    public final static String SITE_POSITION_DETAIL = "site_position_detail";
    public final static String SITE_PRINCIPAL = "site_principal";
    public final static String SITE_CITY = "site_city";
    public final static String SITE_PRINCIPAL_IDCARD = "site_principal_idcard";
    public final static String SITE_PRINCIPAL_TEL = "site_principal_tel";
    public final static String SITE_PRINCIPAL_MAIL = "site_principal_emal";
    public final static String SITE_DISTANCE = "site_distance";
    public final static String SITE_ZLZM = "site_zlzm";
    public final static String SITE_PROVINCE = "site_province";
    public final static String SITE_PASSWORD = "site_password";


    public final static String SEND_REPAIR_DISTANCE = "send_repair_distance";
    public final static String SEND_REPAIR_PROVINCE = "send_repair_province";
    public final static String SEND_REPAIR_CITY = "send_repair_city";
    public final static String SEND_REPAIR_DETAIL = "send_repair_detail";
    public final static String SEND_PERSON_NAME = "send_person_name";
    public final static String SEND_PERSON_TEL = "send_person_tel";
    public final static String SEND_REPAIR_TIME = "send_repair_time";
    public final static String SEND_REPAIR_IDCARD = "send_repair_idcard";

    public final static String ACACHE_WEIXIU = "ACache_weiXiu";
    public final static String ACACHE_BAOYANG = "ACache_baoYang";
    public final static String ACACHE_CUSTOMER = "ACache_customer";

    public final static String ACACHE_CAR = "ACache_car";
    public final static String ACACHE_ADDRESS = "ACache_address";
    public final static String ACACHE_LOGIN = "ACache_login";


    /**
     * This value is camelCase, unlike the snake_case values around it. Readers and writers that
     * spell the literal directly must use exactly "pageSize".
     */
    public final static String PAGE_SIZE = "pageSize";

    public final static String VERIFY_CODE = "verify_code";

    public final static String REPAIR_IMG = "repair_img";
    public final static String REPAIR_DISCRIPE = "repair_discripe";
    public final static String REPAIR_PART = "repair_part";

    public final static String KEEP_DISCRIPE = "keep_discripe";
    public final static String REPAIR_TYPE = "repair_type";
    public final static String KEEP_TYPE = "keep_type";
    public final static String REPAIR_START_TIME = "repair_start_time";


    public final static String GET_PERSON = "get_person";
    public final static String NEW_PASSWORD = "new_password";
    public final static String INTENT_ADD = "intent_add";


    public final static String CHILDTEL = "childtel";
    public final static String CHILDMAIL = "childemail";
    public final static String CHILDID = "chid_id";
    public final static String CHILDPASS = "childpass";
    public final static String CHILDNAME = "childname";


    public final static String UUID = "uuid";
    public final static String TEMP_ID = "temp_id";
    public final static String TOKEN = "token";


    public final static String SERVICE_CONTENT = "service_content";
    public final static String TOTAL_PRICES = "total_prices";

    public final static String IS_SELF = "is_self";
    public final static String OVER_TIME = "over_time";
    public final static String FRAME_NUM = "frame_num";
    public final static String CLAP_RESULT = "clap_result";


    /**
     * This is display text rather than a key, so editing it changes what the user sees and not any
     * lookup.
     */
    public static final String FAIL = "网络连接失败";
    public static final String MSG = "msg";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    //成功状态码
    public static final int SUCCESS = 200001;


    /**
     * 维修内容实体类
     */
    public final static WeiXiu weiXiu = new WeiXiu();

    /**
     * 预约保养实体类
     */
    public final static BaoYang baoYang = new BaoYang();

}
