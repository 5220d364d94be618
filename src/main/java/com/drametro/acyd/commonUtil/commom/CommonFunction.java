/*
 * Gathers static helpers used across the app: reading, writing and wiping the login and token
 * preference files, showing and hiding the soft keyboard, measuring and deleting cache
 * directories, turning second-based timestamps and date strings into text, dimming a window behind
 * a popup, touch-driven background colors, dp/px conversion, and a table that puts a number into a
 * color's alpha byte. Login state lives in the "user_login_file" preferences, and isLogin reads it
 * back under the key "is_login". The instance side keeps a Context for getToken(), which fills the
 * static cache field, and implements the two network callbacks with empty bodies. setAlpha and
 * hiddensoft cast their Context to Activity, so callers must pass an Activity.
 */
package com.drametro.acyd.commonUtil.commom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.drametro.acyd.commonUtil.cache.ACache;
import com.drametro.acyd.commonUtil.cache.DataCleanManager;
import com.drametro.acyd.commonUtil.cache.SharedPreferencesUtils;
import com.drametro.acyd.commonUtil.internet.NetWorkDataProcessingCallBack;
import com.drametro.acyd.commonUtil.internet.NetWorkError;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 常用函数方法
 */
public class CommonFunction implements NetWorkDataProcessingCallBack, NetWorkError {

    /**
     * Static, so every instance shares it; within this class only the instance getToken() assigns
     * it, loading the ACache for that instance's context.
     */
    private static ACache cache;
    /**
     * Fixed absolute paths, handed in this order to cleanApplicationData by cleandate; they are
     * not built from a Context, so they stay the same whatever package or storage location the app
     * runs with.
     */
    static final String[] cachePaths = new String[]{"/data/data/com/drametro/acyd/cache",
            "/data/data/com/drametro/acyd/databases",
            "/data/data/com/drametro/acyd/files",
            "/mnt/sdcard/android/data/com/drametro/acyd/cache"};
    /**
     * Set once by the constructor; getToken() is the only member here that reads it.
     */
    Context context;

    public CommonFunction(Context context) {
        this.context = context;
    }

    /**
     * Reads one value from the private "user_login_file" preferences; isLogin goes through here,
     * and clearLogin empties the same file.
     */
    public static String getLoginInfo(Context context, String key) {
        return SharedPreferencesUtils.getDatasFromSharedPreferences(context, "user_login_file", Context.MODE_PRIVATE, key);
    }

    /**
     * Writes into the same "user_login_file" that getLoginInfo and clearLogin use; storing "yes"
     * under "is_login" is what makes isLogin return true.
     */
    public static void saveLoginInfo(Context context, String key, String value) {
        SharedPreferencesUtils.saveData(context, key, value, "user_login_file");
    }

    /**
     * Token values are kept in their own "user_token_file", so clearToken can drop them without
     * touching login data, and clearLogin leaves them in place.
     */
    public static String getToken(Context context, String key) {
        return SharedPreferencesUtils.getDatasFromSharedPreferences(context, "user_token_file", Context.MODE_PRIVATE, key);
    }

    public static void saveToken(Context context, String key, String value) {
        SharedPreferencesUtils.saveData(context, key, value, "user_token_file");
    }

    /**
     * Removes every key in "user_token_file" at once rather than one token.
     */
    public static void clearToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "user_token_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // commit writes synchronously on the calling thread before returning; its boolean success
        // result is not checked.
        editor.commit();
    }

    /**
     * Same steps as clearToken, applied to "user_login_file": after it, no login keys remain,
     * including "is_login".
     */
    public static void clearLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "user_login_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static boolean hideSoft(Activity context) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides through the window token of the view that currently has focus; HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED on screen. The manager's result is not
        // checked, so true is returned whatever happened.
        imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }

    public static boolean showSoft(Activity context) {
        // 切换软键盘显示状态
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // A toggle, not a plain show: a hidden keyboard is shown forced, and a keyboard that is
        // showing is hidden only if it was shown implicitly. The return is true in every case.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        return true;
    }

    public static String getAcacheSize(Context context) {
        long fileSize = 0;

        // Sums the internal cache directory and, when external storage is mounted, the external
        // cache directory.
        try {
            fileSize += DataCleanManager.getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                fileSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            // An exception from either measurement is printed and the sum reached so far is still
            // formatted; if only the external measurement fails, the result is the internal size
            // alone.
            e.printStackTrace();
        }
        return DataCleanManager.getFormatSize(fileSize);
    }

    public static void clearAcache(Context context) {
        // deleteDir removes each cache directory itself, not just its contents; its boolean result
        // is dropped, so a partial deletion is not reported to the caller.
        deleteDir(context.getCacheDir());
        // The external cache is only touched while external storage is mounted, the same check
        // getAcacheSize uses.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth first: children are removed before their parent, because File.delete only
     * succeeds on an empty directory. Returns false for null and stops at the first child that
     * cannot be deleted, leaving that child's later siblings in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Recursing on every entry means nested folders are emptied before the folder
                // holding them is deleted.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file the loop is skipped and only the file is deleted; for a directory this
        // delete only succeeds after all its children are gone.
        return dir != null && dir.delete();
    }

    /**
     * Hands the four paths in cachePaths to DataCleanManager.cleanApplicationData, which decides what
     * is removed from each.
     */
    public static void cleandate(Context context) {
        DataCleanManager.cleanApplicationData(context, cachePaths[0],
                cachePaths[1], cachePaths[2], cachePaths[3]
        );
    }

    /**
     * 按下时改变view背景色，抬起或取消时恢复
     *
     * @param context
     * @param view
     * @param oldColor
     * @param newColor
     */
    public static void setSelectorColor(final Context context, final View view, final int oldColor, final int newColor) {
        // newColor and oldColor are color resource ids resolved through ContextCompat.getColor,
        // not ARGB values. Any touch listener already on the view is replaced.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions, such as ACTION_MOVE, leave the color unchanged, so sliding the
                // finger off the view keeps the pressed color until UP or CANCEL arrives.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundColor(ContextCompat.getColor(context, newColor));
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(ContextCompat.getColor(context, oldColor));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.setBackgroundColor(ContextCompat.getColor(context, oldColor));
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's own click and press
                // handling still runs after the color change.
                return false;
            }
        });
    }

    /**
     * Implements the network data callback with an empty body, so any data delivered to this
     * object is dropped.
     */
    @Override
    public void processingData(JSONObject data, String type, boolean is_net) {

    }

    /**
     * Implements the network error callback with an empty body; errors reported to this object
     * cause no action.
     */
    @Override
    public void netWork(String type, String code, JSONObject obj) {

    }

    /**
     * Loads the ACache for the stored context into the static cache field and returns "" whatever
     * the cache holds.
     */
    public String getToken() {
        cache = ACache.get(context);
        return "";
    }

    /**
     * 将时间戳转为时间
     */
    public static String getTime(long time, String pattern) {
        // time is in seconds since the epoch. The pattern is applied in the device's default
        // time zone and locale. A new formatter is made on each call because SimpleDateFormat is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // time * 1000 is done in long arithmetic, e.g. 1500000000 seconds becomes 1500000000000
        // ms, and DateFormat.format(Object) accepts that Number as milliseconds.
        return format.format(time * 1000);
    }

    public static String getTime(String time) {
        // An empty value gives "" (as judged by ValidationUtils.isEmpty); any other value is
        // parsed as seconds and shown as year.month.day, and text that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        return ValidationUtils.isEmpty(time) ? "" : getTime(Long.parseLong(time), "yyyy.MM.dd");
    }

    public static String getTime(String time, String pattern) {
        // Same as the one-argument form, but with the caller's pattern instead of "yyyy.MM.dd".
        return ValidationUtils.isEmpty(time) ? "" : getTime(Long.parseLong(time), pattern);
    }

    public static String getStatus(String time) {
        // "已过期" is returned for an empty value and whenever now is strictly later than the given
        // second timestamp; otherwise "进行中". At exactly the same millisecond, now minus time*1000
        // is 0, which is not greater than 0, so the result is "进行中". A non-numeric value throws
        // NumberFormatException.
        return ValidationUtils.isEmpty(time) ? "已过期" : (System.currentTimeMillis() - Long.parseLong(time) * 1000 > 0) ? "已过期" : "进行中";
    }

    public static boolean getOut(String time) {
        // True only when the given seconds timestamp, scaled to milliseconds, is strictly before
        // now. There is no empty check here, so an empty or null value reaches Long.parseLong and
        // throws NumberFormatException.
        return System.currentTimeMillis() - Long.parseLong(time) * 1000 > 0;
    }

    /**
     * Re-formats a date string from pattern fromPattern to pattern toPattern. For example, a value read
     * with "yyyy-MM-dd" and written with "MM/dd" keeps only the month and day. An empty input
     * gives "".
     */
    public static String timeSwitch(String timestamp, String fromPattern, String toPattern) {
        String result;
        if (ValidationUtils.isEmpty(timestamp)) {
            result = "";
        } else {
            // Both formatters use the device's default time zone and locale, so the fields read
            // are the ones written in the new layout.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromPattern);
            try {
                // parse reads from the start of the string and may stop before its end, so
                // trailing text does not cause a failure. Fields absent from fromPattern take default
                // values.
                Date date = simpleDateFormat.parse(timestamp);
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(toPattern);
                result = simpleDateFormat1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // A string that does not match fromPattern gives "" instead of an exception, the same
                // result as empty input.
                result = "";
            }
        }
        return result;
    }

    /**
     * 给dialog设置背景
     *
     * @param context
     * @param popupWindow
     */
    public static void setAlpha(final Context context, PopupWindow popupWindow) {
        // The Context is cast to Activity, so it must be one. Lowering the window's alpha to 0.5
        // fades everything behind the popup to half opacity.
        final WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        // Outside touches and focus let a touch outside the popup or the back key dismiss it,
        // which triggers the listener that restores the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // update() pushes these flags to the popup if it is already showing; if it is not yet
        // shown, they take effect when it is shown.
        popupWindow.update();
        // Any dismiss listener set earlier is replaced. On dismiss the window alpha goes back to
        // 1, the opaque default, undoing the 0.5 set above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    /**
     * context must be an Activity, and the view's existing touch listener is replaced. With no
     * focused view there is no keyboard to hide and the touch is left to the view.
     */
    public static void hiddensoft(final Context context, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) (context)
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 触摸时隐藏软键盘
                View focus = ((Activity) context).getCurrentFocus();
                // Returns what hideSoftInputFromWindow reports: true means the keyboard was hidden
                // and the touch is consumed, so the view does not handle it further; false lets it
                // through. Flags 0 puts no restriction on hiding.
                return focus != null && inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
    }


    /**
     * 判断当前用户是否登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Only the exact string "yes" counts: null, "" or "YES" all give false.
        String loginflag = getLoginInfo(context, "is_login");
        return "yes".equals(loginflag);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)，用来适应不同的分辨率
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5. For negative input the cast truncates toward
        // zero, so -3dp at density 1.5 gives -4.5 + 0.5 = -4.0, so -4.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding as dip2px in the other direction: 10px at density 3 gives 3.33 + 0.5 =
        // 3.83, cast to 3.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    // 将透明度值映射到颜色的alpha位，未列出的值原样返回
    public static int alpha(int i) {
        int hex = i;
        // Each listed case leaves the low 24 bits zero, so the result is only an alpha byte with
        // RGB 0, e.g. 255 gives 0xFF000000. For 1 to 9 the result equals i << 24, e.g. 5 gives
        // 0x05000000.
        switch (i) {
            case 1: {
                hex = 0x01000000;
                break;
            }
            case 2: {
                hex = 0x02000000;
                break;
            }
            case 3: {
                hex = 0x03000000;
                break;
            }
            case 4: {
                hex = 0x04000000;
                break;
            }
            case 5: {
                hex = 0x05000000;
                break;
            }
            case 6: {
                hex = 0x06000000;
                break;
            }
            case 7: {
                hex = 0x07000000;
                break;
            }
            case 8: {
                hex = 0x08000000;
                break;
            }
            case 9: {
                hex = 0x09000000;
                break;
            }
            case 10: {
                // For 10 to 15 the decimal digits are written as hex digits: 12 gives 0x12000000,
                // whose top byte is 18.
                hex = 0x10000000;
                break;
            }
            case 11: {
                hex = 0x11000000;
                break;
            }
            case 12: {
                hex = 0x12000000;
                break;
            }
            case 13: {
                hex = 0x13000000;
                break;
            }
            case 14: {
                hex = 0x14000000;
                break;
            }
            case 15: {
                hex = 0x15000000;
                break;
            }
            case 16: {
                // Every input from 16 through 31 gives the same 0x10000000, whose top byte is 16.
                hex = 0x10000000;
                break;
            }
            case 17: {
                hex = 0x10000000;
                break;
            }
            case 18: {
                hex = 0x10000000;
                break;
            }

            case 19: {
                hex = 0x10000000;
                break;
            }
            case 20: {
                hex = 0x10000000;
                break;
            }
            case 21: {
                hex = 0x10000000;
                break;
            }

            case 22: {
                hex = 0x10000000;
                break;
            }

            case 23: {
                hex = 0x10000000;
                break;
            }
            case 24: {
                hex = 0x10000000;
                break;
            }
            case 25: {
                hex = 0x10000000;
                break;
            }
            case 26: {
                hex = 0x10000000;
                break;
            }
            case 27: {
                hex = 0x10000000;
                break;
            }
            case 28: {
                hex = 0x10000000;
                break;
            }
            case 29: {
                hex = 0x10000000;
                break;
            }
            case 30: {
                hex = 0x10000000;
                break;
            }
            case 31: {
                hex = 0x10000000;
                break;
            }

            case 32: {
                // From 32 up to 255 the result equals i << 24: 32 gives 0x20000000, and 100 gives
                // 0x64000000.
                hex = 0x20000000;
                break;
            }
            case 33: {
                hex = 0x21000000;
                break;
            }
            case 34: {
                hex = 0x22000000;
                break;
            }
            case 35: {
                hex = 0x23000000;
                break;
            }
            case 36: {
                hex = 0x24000000;
                break;
            }
            case 37: {
                hex = 0x25000000;
                break;
            }
            case 38: {
                hex = 0x26000000;
                break;
            }
            case 39: {
                hex = 0x27000000;
                break;
            }
            case 40: {
                hex = 0x28000000;
                break;
            }
            case 41: {
                hex = 0x29000000;
                break;
            }
            case 42: {
                hex = 0x2A000000;
                break;
            }
            case 43: {
                hex = 0x2B000000;
                break;
            }
            case 44: {
                hex = 0x2C000000;
                break;
            }
            case 45: {
                hex = 0x2D000000;
                break;
            }
            case 46: {
                hex = 0x2E000000;
                break;
            }
            case 47: {
                hex = 0x2F000000;
                break;
            }
            case 48: {
                hex = 0x30000000;
                break;
            }
            case 49: {
                hex = 0x31000000;
                break;
            }
            case 50: {
                hex = 0x32000000;
                break;
            }
            case 51: {
                hex = 0x33000000;
                break;
            }
            case 52: {
                hex = 0x34000000;
                break;
            }
            case 53: {
                hex = 0x35000000;
                break;
            }
            case 54: {
                hex = 0x36000000;
                break;
            }
            case 55: {
                hex = 0x37000000;
                break;
            }
            case 56: {
                hex = 0x38000000;
                break;
            }
            case 57: {
                hex = 0x39000000;
                break;
            }
            case 58: {
                hex = 0x3A000000;
                break;
            }
            case 59: {
                hex = 0x3B000000;
                break;
            }
            case 60: {
                hex = 0x3C000000;
                break;
            }
            case 61: {
                hex = 0x3D000000;
                break;
            }
            case 62: {
                hex = 0x3E000000;
                break;
            }
            case 63: {
                hex = 0x3F000000;
                break;
            }
            case 64: {
                hex = 0x40000000;
                break;
            }
            case 65: {
                hex = 0x41000000;
                break;
            }
            case 66: {
                hex = 0x42000000;
                break;
            }
            case 67: {
                hex = 0x43000000;
                break;
            }
            case 68: {
                hex = 0x44000000;
                break;
            }
            case 69: {
                hex = 0x45000000;
                break;
            }
            case 70: {
                hex = 0x46000000;
                break;
            }
            case 71: {
                hex = 0x47000000;
                break;
            }
            case 72: {
                hex = 0x48000000;
                break;
            }
            case 73: {
                hex = 0x49000000;
                break;
            }
            case 74: {
                hex = 0x4A000000;
                break;
            }
            case 75: {
                hex = 0x4B000000;
                break;
            }
            case 76: {
                hex = 0x4C000000;
                break;
            }
            case 77: {
                hex = 0x4D000000;
                break;
            }
            case 78: {
                hex = 0x4E000000;
                break;
            }
            case 79: {
                hex = 0x4F000000;
                break;
            }
            case 80: {
                hex = 0x50000000;
                break;
            }
            case 81: {
                hex = 0x51000000;
                break;
            }
            case 82: {
                hex = 0x52000000;
                break;
            }
            case 83: {
                hex = 0x53000000;
                break;
            }
            case 84: {
                hex = 0x54000000;
                break;
            }
            case 85: {
                hex = 0x55000000;
                break;
            }
            case 86: {
                hex = 0x56000000;
                break;
            }
            case 87: {
                hex = 0x57000000;
                break;
            }
            case 88: {
                hex = 0x58000000;
                break;
            }
            case 89: {
                hex = 0x59000000;
                break;
            }
            case 90: {
                hex = 0x5A000000;
                break;
            }
            case 91: {
                hex = 0x5B000000;
                break;
            }
            case 92: {
                hex = 0x5C000000;
                break;
            }
            case 93: {
                hex = 0x5D000000;
                break;
            }
            case 94: {
                hex = 0x5E000000;
                break;
            }
            case 95: {
                hex = 0x5F000000;
                break;
            }
            case 96: {
                hex = 0x60000000;
                break;
            }
            case 97: {
                hex = 0x61000000;
                break;
            }
            case 98: {
                hex = 0x62000000;
                break;
            }
            case 99: {
                hex = 0x63000000;
                break;
            }
            case 100: {
                hex = 0x64000000;
                break;
            }
            case 101: {
                hex = 0x65000000;
                break;
            }
            case 102: {
                hex = 0x66000000;
                break;
            }
            case 103: {
                hex = 0x67000000;
                break;
            }
            case 104: {
                hex = 0x68000000;
                break;
            }
            case 105: {
                hex = 0x69000000;
                break;
            }
            case 106: {
                hex = 0x6A000000;
                break;
            }
            case 107: {
                hex = 0x6B000000;
                break;
            }
            case 108: {
                hex = 0x6C000000;
                break;
            }
            case 109: {
                hex = 0x6D000000;
                break;
            }
            case 110: {
                hex = 0x6E000000;
                break;
            }
            case 111: {
                hex = 0x6F000000;
                break;
            }
            case 112: {
                hex = 0x70000000;
                break;
            }
            case 113: {
                hex = 0x71000000;
                break;
            }
            case 114: {
                hex = 0x72000000;
                break;
            }
            case 115: {
                hex = 0x73000000;
                break;
            }
            case 116: {
                hex = 0x74000000;
                break;
            }
            case 117: {
                hex = 0x75000000;
                break;
            }
            case 118: {
                hex = 0x76000000;
                break;
            }
            case 119: {
                hex = 0x77000000;
                break;
            }
            case 120: {
                hex = 0x78000000;
                break;
            }
            case 121: {
                hex = 0x79000000;
                break;
            }
            case 122: {
                hex = 0x7A000000;
                break;
            }
            case 123: {
                hex = 0x7B000000;
                break;
            }
            case 124: {
                hex = 0x7C000000;
                break;
            }
            case 125: {
                hex = 0x7D000000;
                break;
            }
            case 126: {
                hex = 0x7E000000;
                break;
            }
            case 127: {
                hex = 0x7F000000;
                break;
            }
            case 128: {
                // From 128 upward the top bit is set, so the returned int is negative, e.g.
                // 0x80000000 is Integer.MIN_VALUE; read as an ARGB color its alpha byte is still
                // 128.
                hex = 0x80000000;
                break;
            }
            case 129: {
                hex = 0x81000000;
                break;
            }
            case 130: {
                hex = 0x82000000;
                break;
            }
            case 131: {
                hex = 0x83000000;
                break;
            }
            case 132: {
                hex = 0x84000000;
                break;
            }
            case 133: {
                hex = 0x85000000;
                break;
            }
            case 134: {
                hex = 0x86000000;
                break;
            }
            case 135: {
                hex = 0x87000000;
                break;
            }
            case 136: {
                hex = 0x88000000;
                break;
            }
            case 137: {
                hex = 0x89000000;
                break;
            }
            case 138: {
                hex = 0x8A000000;
                break;
            }
            case 139: {
                hex = 0x8B000000;
                break;
            }
            case 140: {
                hex = 0x8C000000;
                break;
            }
            case 141: {
                hex = 0x8D000000;
                break;
            }
            case 142: {
                hex = 0x8E000000;
                break;
            }
            case 143: {
                hex = 0x8F000000;
                break;
            }
            case 144: {
                hex = 0x90000000;
                break;
            }
            case 145: {
                hex = 0x91000000;
                break;
            }
            case 146: {
                hex = 0x92000000;
                break;
            }
            case 147: {
                hex = 0x93000000;
                break;
            }
            case 148: {
                hex = 0x94000000;
                break;
            }
            case 149: {
                hex = 0x95000000;
                break;
            }
            case 150: {
                hex = 0x96000000;
                break;
            }
            case 151: {
                hex = 0x97000000;
                break;
            }
            case 152: {
                hex = 0x98000000;
                break;
            }
            case 153: {
                hex = 0x99000000;
                break;
            }
            case 154: {
                hex = 0x9A000000;
                break;
            }
            case 155: {
                hex = 0x9B000000;
                break;
            }
            case 156: {
                hex = 0x9C000000;
                break;
            }
            case 157: {
                hex = 0x9D000000;
                break;
            }
            case 158: {
                hex = 0x9E000000;
                break;
            }
            case 159: {
                hex = 0x9F000000;
                break;
            }
            case 160: {
                hex = 0xA0000000;
                break;
            }
            case 161: {
                hex = 0xA1000000;
                break;
            }
            case 162: {
                hex = 0xA2000000;
                break;
            }
            case 163: {
                hex = 0xA3000000;
                break;
            }
            case 164: {
                hex = 0xA4000000;
                break;
            }
            case 165: {
                hex = 0xA5000000;
                break;
            }
            case 166: {
                hex = 0xA6000000;
                break;
            }
            case 167: {
                hex = 0xA7000000;
                break;
            }
            case 168: {
                hex = 0xA8000000;
                break;
            }
            case 169: {
                hex = 0xA9000000;
                break;
            }
            case 170: {
                hex = 0xAA000000;
                break;
            }
            case 171: {
                hex = 0xAB000000;
                break;
            }
            case 172: {
                hex = 0xAC000000;
                break;
            }
            case 173: {
                hex = 0xAD000000;
                break;
            }
            case 174: {
                hex = 0xAE000000;
                break;
            }
            case 175: {
                hex = 0xAF000000;
                break;
            }
            case 176: {
                hex = 0xB0000000;
                break;
            }
            case 177: {
                hex = 0xB1000000;
                break;
            }
            case 178: {
                hex = 0xB2000000;
                break;
            }
            case 179: {
                hex = 0xB3000000;
                break;
            }
            case 180: {
                hex = 0xB4000000;
                break;
            }
            case 181: {
                hex = 0xB5000000;
                break;
            }
            case 182: {
                hex = 0xB6000000;
                break;
            }
            case 183: {
                hex = 0xB7000000;
                break;
            }
            case 184: {
                hex = 0xB8000000;
                break;
            }
            case 185: {
                hex = 0xB9000000;
                break;
            }
            case 186: {
                hex = 0xBA000000;
                break;
            }
            case 187: {
                hex = 0xBB000000;
                break;
            }
            case 188: {
                hex = 0xBC000000;
                break;
            }
            case 189: {
                hex = 0xBD000000;
                break;
            }
            case 190: {
                hex = 0xBE000000;
                break;
            }
            case 191: {
                hex = 0xBF000000;
                break;
            }
            case 192: {
                hex = 0xC0000000;
                break;
            }
            case 193: {
                hex = 0xC1000000;
                break;
            }

            case 194: {
                hex = 0xC2000000;
                break;
            }
            case 195: {
                hex = 0xC3000000;
                break;
            }
            case 196: {
                hex = 0xC4000000;
                break;
            }
            case 197: {
                hex = 0xC5000000;
                break;
            }
            case 198: {
                hex = 0xC6000000;
                break;
            }
            case 199: {
                hex = 0xC7000000;
                break;
            }
            case 200: {
                hex = 0xC8000000;
                break;
            }
            case 201: {
                hex = 0xC9000000;
                break;
            }
            case 202: {
                hex = 0xCA000000;
                break;
            }
            case 203: {
                hex = 0xCB000000;
                break;
            }
            case 204: {
                hex = 0xCC000000;
                break;
            }
            case 205: {
                hex = 0xCD000000;
                break;
            }
            case 206: {
                hex = 0xCE000000;
                break;
            }
            case 207: {
                hex = 0xCF000000;
                break;
            }
            case 208: {
                hex = 0xD0000000;
                break;
            }
            case 209: {
                hex = 0xD1000000;
                break;
            }
            case 210: {
                hex = 0xD2000000;
                break;
            }
            case 211: {
                hex = 0xD3000000;
                break;
            }
            case 212: {
                hex = 0xD4000000;
                break;
            }
            case 213: {
                hex = 0xD5000000;
                break;
            }
            case 214: {
                hex = 0xD6000000;
                break;
            }
            case 215: {
                hex = 0xD7000000;
                break;
            }
            case 216: {
                hex = 0xD8000000;
                break;
            }
            case 217: {
                hex = 0xD9000000;
                break;
            }
            case 218: {
                hex = 0xDA000000;
                break;
            }
            case 219: {
                hex = 0xDB000000;
                break;
            }
            case 220: {
                hex = 0xDC000000;
                break;
            }
            case 221: {
                hex = 0xDD000000;
                break;
            }
            case 222: {
                hex = 0xDE000000;
                break;
            }
            case 223: {
                hex = 0xDF000000;
                break;
            }
            case 224: {
                hex = 0xE0000000;
                break;
            }
            case 225: {
                hex = 0xE1000000;
                break;
            }
            case 226: {
                hex = 0xE2000000;
                break;
            }
            case 227: {
                hex = 0xE3000000;
                break;
            }
            case 228: {
                hex = 0xE4000000;
                break;
            }
            case 229: {
                hex = 0xE5000000;
                break;
            }
            case 230: {
                hex = 0xE6000000;
                break;
            }
            case 231: {
                hex = 0xE7000000;
                break;
            }
            case 232: {
                hex = 0xE8000000;
                break;
            }
            case 233: {
                hex = 0xE9000000;
                break;
            }
            case 234: {
                hex = 0xEA000000;
                break;
            }
            case 235: {
                hex = 0xEB000000;
                break;
            }
            case 236: {
                hex = 0xEC000000;
                break;
            }
            case 237: {
                hex = 0xED000000;
                break;
            }
            case 238: {
                hex = 0xEE000000;
                break;
            }
            case 239: {
                hex = 0xEF000000;
                break;
            }
            case 240: {
                hex = 0xF0000000;
                break;
            }
            case 241: {
                hex = 0xF1000000;
                break;
            }
            case 242: {
                hex = 0xF2000000;
                break;
            }
            case 243: {
                hex = 0xF3000000;
                break;
            }
            case 244: {
                hex = 0xF4000000;
                break;
            }
            case 245: {
                hex = 0xF5000000;
                break;
            }
            case 246: {
                hex = 0xF6000000;
                break;
            }
            case 247: {
                hex = 0xF7000000;
                break;
            }
            case 248: {
                hex = 0xF8000000;
                break;
            }
            case 249: {
                hex = 0xF9000000;
                break;
            }
            case 250: {
                hex = 0xFA000000;
                break;
            }
            case 251: {
                hex = 0xFB000000;
                break;
            }
            case 252: {
                hex = 0xFC000000;
                break;
            }
            case 253: {
                hex = 0xFD000000;
                break;
            }
            case 254: {
                hex = 0xFE000000;
                break;
            }
            case 255: {
                hex = 0xFF000000;
                break;
            }
        }

        return hex;
    }
}
