/*
 * Builds the form maps and headers for each server call and hands them to Internet. Most calls go
 * through post(), which adds the uuid and token saved in ShareUserInfoUtil as headers. The GET
 * calls pass only their parameters, and the two uploads pass headers and files with no form
 * fields. The order calls share step1() and step2(), so drafts, temp orders, new orders and
 * updates send the same field keys. init() must run first, or headers() adds nothing.
 */
package com.drametro.acyd.commonUtil.internet;

import android.content.Context;

import com.drametro.acyd.commonUtil.MobileConstans.MobileConstants;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求: every call names its HttpCode path, which Internet hands back as the "type" of the
 * callback. Form fields use the MobileConstants keys; the uuid and token saved at login go along
 * as headers.
 */
public class HttpHelper {
    /**
     * Stays null until init(); until then every request goes out with an empty header map.
     */
    private static Context context;

    /** Called once by the Application, so that the saved uuid/token can be read. */
    public static void init(Context ctx) {
        // The application context is stored rather than the caller's, so this static field does
        // not keep an Activity alive.
        context = ctx.getApplicationContext();
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as key, value, key, value; an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException. A repeated key keeps the later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value is sent as an empty string, so the field is still present;
            // params("order_num", null) gives {order_num=""}.
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> headers() {
        // A new map is built on each call, so it reflects the uuid and token saved at that moment,
        // for example just after login.
        Map<String, String> map = new HashMap<>();
        if (context != null) {
            ShareUserInfoUtil info = ShareUserInfoUtil.getInstance(context);
            // Each header is added only when a value is saved, so the map never holds null values.
            String uuid = info.getString(ShareUserInfoUtil.CURRENT_UUID, null);
            String token = info.getString(ShareUserInfoUtil.CURRENT_TOKEN, null);
            if (uuid != null) map.put(MobileConstants.UUID, uuid);
            if (token != null) map.put(MobileConstants.TOKEN, token);
        }
        return map;
    }

    private static void post(String url, Map<String, String> map, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Internet.post(url, map, headers(), success, fail);
    }

    // ---- 登录 / 注册 / 密码 ----
    public static void login(String phone, String pwd, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.LOGIN, params(MobileConstants.SITE_PRINCIPAL_TEL, phone, MobileConstants.SITE_PASSWORD, pwd), success, fail);
    }

    public static void SMS_login(String phone, String code, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Uses the same phone key as login, with the SMS code under VERIFY_CODE in place of the
        // password.
        post(HttpCode.SMS_LOGIN, params(MobileConstants.SITE_PRINCIPAL_TEL, phone, MobileConstants.VERIFY_CODE, code), success, fail);
    }

    public static void getCode(String phone, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Asks for a verification code for the phone; that code later goes under VERIFY_CODE in
        // SMS_login, checkPhone, editTel and editPassword.
        post(HttpCode.CODE, params(MobileConstants.SITE_PRINCIPAL_TEL, phone), success, fail);
    }

    public static void checkPhone(String phone, String code, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // First of two forget-password steps: the phone and code go here, and forgetPwd later
        // sends the phone with the new password.
        post(HttpCode.FORGET_PASSWORD1, params(MobileConstants.SITE_PRINCIPAL_TEL, phone, MobileConstants.VERIFY_CODE, code), success, fail);
    }

    public static void forgetPwd(String phone, String pwd, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Second forget-password step: phone and NEW_PASSWORD only, with no code; checkPhone is
        // the step that carries it.
        post(HttpCode.FORGET_PASSWORD2, params(MobileConstants.SITE_PRINCIPAL_TEL, phone, MobileConstants.NEW_PASSWORD, pwd), success, fail);
    }

    public static void register_verify(String siteName, String idcard, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Sends only the site name and principal ID number; the files, region and distance of
        // registration travel in the Register extra that UIController builds.
        post(HttpCode.REGISTER_VERIFY, params(MobileConstants.SITE_NAME, siteName, MobileConstants.SITE_PRINCIPAL_IDCARD, idcard), success, fail);
    }

    public static void getAllAddress(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // A GET with no headers; the empty params() map adds no query fields.
        Internet.get(HttpCode.REGION, params(), success, fail);
    }

    // ---- 账号 ----
    public static void account(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Empty form: the request carries only the saved uuid and token headers.
        post(HttpCode.ACCOUNT, params(), success, fail);
    }

    public static void accountChild(int page, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The page number is sent under the PAGE_SIZE key; messageList, search, orderList and
        // draft do the same.
        post(HttpCode.ACCOUNT_CHILD, params(MobileConstants.PAGE_SIZE, String.valueOf(page)), success, fail);
    }

    public static void accountAddChild(String name, String tel, String pwd, String mail, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Each of the four values is sent even when null, as an empty string.
        post(HttpCode.ACCOUNT_ADDCHILD, params(MobileConstants.CHILDNAME, name, MobileConstants.CHILDTEL, tel,
                MobileConstants.CHILDPASS, pwd, MobileConstants.CHILDMAIL, mail), success, fail);
    }

    public static void accountEditChild(int id, String name, String tel, String pwd, String mail, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Same fields as accountAddChild, plus CHILDID to name the child account; the int id is
        // sent as decimal text.
        post(HttpCode.ACCOUNT_EDITCHILD, params(MobileConstants.CHILDID, String.valueOf(id), MobileConstants.CHILDNAME, name,
                MobileConstants.CHILDTEL, tel, MobileConstants.CHILDPASS, pwd, MobileConstants.CHILDMAIL, mail), success, fail);
    }

    public static void accountDelChild(int id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Only CHILDID is sent, as decimal text; 42 becomes "42".
        post(HttpCode.ACCOUNT_DELCHILD, params(MobileConstants.CHILDID, String.valueOf(id)), success, fail);
    }

    public static void editMail(String mail, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.EDIT_MAIL, params(MobileConstants.SITE_PRINCIPAL_MAIL, mail), success, fail);
    }

    public static void editTel(String tel, String code, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The new phone goes under SITE_PRINCIPAL_TEL, the key login uses, together with the SMS
        // code.
        post(HttpCode.EDIT_TEL, params(MobileConstants.SITE_PRINCIPAL_TEL, tel, MobileConstants.VERIFY_CODE, code), success, fail);
    }

    public static void editPassword(String phone, String code, String pwd, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Takes phone, code and new password in one request, unlike the two-step forget flow.
        post(HttpCode.EDIT_PASSWORD, params(MobileConstants.SITE_PRINCIPAL_TEL, phone, MobileConstants.VERIFY_CODE, code,
                MobileConstants.NEW_PASSWORD, pwd), success, fail);
    }

    public static void editData(String license, String cardup, String carddown, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // These keys are string literals, so a change to the MobileConstants names does not reach
        // them.
        post(HttpCode.EDIT_DATA, params("site_license", license, "site_principal_cardup", cardup,
                "site_principal_carddown", carddown), success, fail);
    }

    public static void upload_img(List<File> files, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Files go through Internet.file with the saved headers and no form map; the result comes
        // back under the UPLOAD_IMG type.
        Internet.file(HttpCode.UPLOAD_IMG, headers(), files, success, fail);
    }

    public static void uploadAvatar(File file, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // One file posted to HEAD_ICON, with headers and no form fields.
        Internet.uploadAvatar(HttpCode.HEAD_ICON, headers(), file, success, fail);
    }

    public static void getVersion(String versionCode, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The version code is sent as the "vnum" query field, without headers.
        Internet.get(HttpCode.VERSION, params("vnum", versionCode), success, fail);
    }

    public static void getAbout(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Internet.get(HttpCode.ABOUT, params(), success, fail);
    }

    public static void getService(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Internet.get(HttpCode.SERVICE, params(), success, fail);
    }

    public static void agreement(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Internet.get(HttpCode.AGREE_SERVICE, params(), success, fail);
    }

    // ---- 首页 / 消息 ----
    public static void banner(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // banner, number, news and newMessage all post an empty form, carrying only the headers.
        post(HttpCode.BANNER, params(), success, fail);
    }

    public static void number(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.NUMBER, params(), success, fail);
    }

    public static void news(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.NEWS, params(), success, fail);
    }

    public static void newMessage(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.NEW_MESSAGE, params(), success, fail);
    }

    public static void messageList(int page, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.MESSAGE_LIST, params(MobileConstants.PAGE_SIZE, String.valueOf(page)), success, fail);
    }

    public static void search(String text, int page, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // A null search text is sent as an empty search_content beside the page number.
        post(HttpCode.SEARCH, params("search_content", text, MobileConstants.PAGE_SIZE, String.valueOf(page)), success, fail);
    }

    public static void searchHistory(int count, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.SEARCH_HISTORY, params("count", String.valueOf(count)), success, fail);
    }

    public static void clearSearch(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Empty form; the CLEAR path alone sets this request apart.
        post(HttpCode.CLEAR, params(), success, fail);
    }

    // ---- 订单 ----
    public static void orderList(int page, String status, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The status goes under "order_status"; a null status is sent as "".
        post(HttpCode.ORDER_LIST, params(MobileConstants.PAGE_SIZE, String.valueOf(page), "order_status", status), success, fail);
    }

    public static void orderDetail(String orderNum, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // orderDetail and temp_OrderDetail send the same "order_num" field to different paths.
        post(HttpCode.ORDER_DETAIL, params("order_num", orderNum), success, fail);
    }

    public static void temp_OrderDetail(String orderNum, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.TEMP_ORDER_DETAIL, params("order_num", orderNum), success, fail);
    }

    public static void draft(int page, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.DRAFT, params(MobileConstants.PAGE_SIZE, String.valueOf(page)), success, fail);
    }

    public static void repairKeepType(int type, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The int type is sent as decimal text under the literal key "type"; 2 becomes "2".
        post(HttpCode.REPAIR_KEEP_TYPE, params("type", String.valueOf(type)), success, fail);
    }

    public static void getPerson(String frameNum, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        post(HttpCode.GET_PERSON, params(MobileConstants.FRAME_NUM, frameNum), success, fail);
    }

    /** The step-1 fields of an order: car, result, content, times, price, repair and maintenance. */
    private static Map<String, String> step1(String frame_num, String clap_result, String service_content, String send_repair_time,
                                             String repair_start_time, String over_time, String total_prices, String repair_type,
                                             String repair_descripe, String repair_part, String keep_type, String keep_discripe) {
        // Twelve step-1 keys in one map. Callers add their own keys afterwards with putAll, so a
        // key given twice keeps the last value put.
        return params(MobileConstants.FRAME_NUM, frame_num, MobileConstants.CLAP_RESULT, clap_result,
                MobileConstants.SERVICE_CONTENT, service_content, MobileConstants.SEND_REPAIR_TIME, send_repair_time,
                MobileConstants.REPAIR_START_TIME, repair_start_time, MobileConstants.OVER_TIME, over_time,
                MobileConstants.TOTAL_PRICES, total_prices, MobileConstants.REPAIR_TYPE, repair_type,
                MobileConstants.REPAIR_DISCRIPE, repair_descripe, MobileConstants.REPAIR_PART, repair_part,
                MobileConstants.KEEP_TYPE, keep_type, MobileConstants.KEEP_DISCRIPE, keep_discripe);
    }

    /** The step-2 fields of an order: who brings the car, where from, who collects it, the photos. */
    private static Map<String, String> step2(String isSelf, String send_person, String tel, String idcard, String province, String city,
                                             String distance, String address, String get_person, String imgJson) {
        // Ten step-2 keys. isSelf arrives as text, so add2 and temp_order_add_order convert their
        // int flag first, while addOrder and updateOrder pass a string through.
        return params(MobileConstants.IS_SELF, isSelf, MobileConstants.SEND_PERSON_NAME, send_person,
                MobileConstants.SEND_PERSON_TEL, tel, MobileConstants.SEND_REPAIR_IDCARD, idcard,
                MobileConstants.SEND_REPAIR_PROVINCE, province, MobileConstants.SEND_REPAIR_CITY, city,
                MobileConstants.SEND_REPAIR_DISTANCE, distance, MobileConstants.SEND_REPAIR_DETAIL, address,
                MobileConstants.GET_PERSON, get_person, MobileConstants.REPAIR_IMG, imgJson);
    }

    public static void add1(String frame_num, String clap_result, String service_content, String send_repair_time, String repair_start_time,
                            String over_time, String total_prices, String repair_type, String repair_descripe, String repair_part,
                            String keep_type, String keep_discripe, String keep_price, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = step1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time,
                total_prices, repair_type, repair_descripe, repair_part, keep_type, keep_discripe);
        // keep_price is not part of step1(), so each caller that sends it adds it here.
        map.putAll(params("keep_price", keep_price));
        // The result reaches success or fail with HttpCode.ADD1 as its type.
        post(HttpCode.ADD1, map, success, fail);
    }

    public static void temp_order_back_add(String uuid, String frame_num, String clap_result, String service_content, String send_repair_time,
                                           String repair_start_time, String over_time, String total_prices, String repair_type,
                                           String repair_descripe, String repair_part, String keep_type, String keep_discripe,
                                           String keep_price, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = step1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time,
                total_prices, repair_type, repair_descripe, repair_part, keep_type, keep_discripe);
        // The uuid argument goes out as the TEMP_ID form field, not as the UUID header, which
        // headers() still adds from saved login data.
        map.putAll(params("keep_price", keep_price, MobileConstants.TEMP_ID, uuid));
        post(HttpCode.TEMP_ORDER_BACK_ADD, map, success, fail);
    }

    public static void add2(String id, int isSelf, String send_person, String tel, String idcard, String province, String city,
                            String distance, String address, String get_person, String imgJson,
                            NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Step 2 alone, tied to the earlier step through TEMP_ID; add2 and temp_order_add_order
        // send the same map to different paths.
        Map<String, String> map = step2(String.valueOf(isSelf), send_person, tel, idcard, province, city, distance, address, get_person, imgJson);
        map.putAll(params(MobileConstants.TEMP_ID, id));
        post(HttpCode.ADD2, map, success, fail);
    }

    public static void temp_order_add_order(String id, int isSelf, String send_person, String tel, String idcard, String province, String city,
                                            String distance, String address, String get_person, String imgJson,
                                            NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = step2(String.valueOf(isSelf), send_person, tel, idcard, province, city, distance, address, get_person, imgJson);
        map.putAll(params(MobileConstants.TEMP_ID, id));
        post(HttpCode.TEMP_ORDER_ADD_ORDER, map, success, fail);
    }

    public static void addOrder(String frame_num, String add_id, String clap_result, String service_content, String send_repair_time,
                                String repair_start_time, String over_time, String total_prices, String isSelf, String imgJson,
                                String send_person, String tel, String idcard, String province, String city, String distance,
                                String address, String get_person, String repair_type, String repair_descripe, String keep_type,
                                String keep_discripe, String keep_price, String repair_part,
                                NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // One request with both steps: step1, then step2, then keep_price, with add_id under
        // TEMP_ID.
        Map<String, String> map = step1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time,
                total_prices, repair_type, repair_descripe, repair_part, keep_type, keep_discripe);
        map.putAll(step2(isSelf, send_person, tel, idcard, province, city, distance, address, get_person, imgJson));
        map.putAll(params("keep_price", keep_price, MobileConstants.TEMP_ID, add_id));
        post(HttpCode.ADD_ORDER, map, success, fail);
    }

    public static void updateOrder(String order_num, String frame_num, String clap_result, String service_content, String send_repair_time,
                                   String repair_start_time, String over_time, String total_prices, String isSelf, String imgJson,
                                   String send_person, String tel, String idcard, String province, String city, String distance,
                                   String address, String get_person, String repair_type, String repair_descripe, String keep_type,
                                   String keep_discripe, String repair_part, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The same two steps as addOrder, but keyed by order_num, with no keep_price and no
        // TEMP_ID.
        Map<String, String> map = step1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time,
                total_prices, repair_type, repair_descripe, repair_part, keep_type, keep_discripe);
        map.putAll(step2(isSelf, send_person, tel, idcard, province, city, distance, address, get_person, imgJson));
        map.putAll(params("order_num", order_num));
        post(HttpCode.ORDER_UPDATE, map, success, fail);
    }
}
