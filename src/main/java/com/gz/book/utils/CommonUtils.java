/*
 * Static helpers used across screens: a loading dialog, picture addresses built on Config.SERVER,
 * server-time formatting and local storage. Local data lives in two places. The xUtils database,
 * reached through DbUtils.create(context), holds the user, attributes, reference records and
 * school list. The SharedPreferences file "constant" holds the chosen school. saveUsr keeps the
 * user table at one row, saveAttr replaces any row with the same otype and key, and autoLogin
 * reads the stored user to log in again through XutilsHttpClient.
 */
package com.gz.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gz.book.R;
import com.gz.book.bean.Attr;
import com.gz.book.bean.SortModel;
import com.gz.book.bean.SourceRef;
import com.gz.book.bean.Usr;
import com.gz.book.config.Config;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 通用工具：加载框、图片地址、时间格式、本地数据（用户、属性、关系、学校列表）等
 */
public class CommonUtils {

    /** 服务器时间的格式 */
    private static final String SERVER_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 保存常量（如 school）的 SharedPreferences 文件名 */
    private static final String CONSTANT_PREFS = "constant";

    /**
     * 加载中的对话框
     */
    public static Dialog createLoadingDialog(Context context) {
        // Inflating with a null parent drops the layout root's layout params; the dialog sizes the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, otherwise the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Returned without being shown; the caller shows and dismisses it.
        return dialog;
    }

    // ---------------- 图片地址 ----------------

    /** 服务器上的图片地址 */
    public static String getPicPath(String pic) {
        // pic is appended unencoded; "a.jpg" gives SERVER + "/pic/a.jpg".
        return Config.SERVER + "/pic/" + pic;
    }

    /** 服务器上按宽高取的图片地址 */
    public static String getCoverPic(String pic, int width, int height) {
        // Example: ("a.jpg", 100, 80) gives SERVER + "/pic/a.jpg?w=100&h=80".
        return Config.SERVER + "/pic/" + pic + "?w=" + width + "&h=" + height;
    }

    /** 头像地址：已是完整地址（如第三方登录的头像）时原样返回 */
    public static String getHeadCoverPic(String pic, int width, int height) {
        // Any value starting with "http", https included, is returned untouched and the size
        // arguments are ignored; pic must not be null.
        if (pic.startsWith("http")) {
            return pic;
        }
        return getCoverPic(pic, width, height);
    }

    // ---------------- 时间 ----------------

    /**
     * 把服务器时间（yyyy-MM-dd HH:mm:ss）按 pattern 格式化；解析不了时原样返回
     */
    public static String FormatTime(String pattern, String time) {
        try {
            // Both formatters use the device's default zone, so the time is only re-laid out, not
            // converted. For example, pattern "HH:mm" turns a time ending in " 09:05:00" into
            // "09:05". Fresh formatters per call avoid sharing SimpleDateFormat, which is not
            // thread-safe.
            Date date = new SimpleDateFormat(SERVER_TIME_PATTERN).parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 把毫秒时间戳按 pattern 以北京时间（GMT+8）格式化，如 "0" 按 "MM-dd HH:mm" 为 "01-01 08:00"；
     * 不是数字时原样返回
     */
    public static String FormatTimestamp(String pattern, String millis) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // A fixed zone gives the same output on every device, whatever the device's own zone
            // setting.
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // Long.parseLong rejects null or non-digit text with NumberFormatException, which the
            // catch turns into the raw input.
            return format.format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return millis;
        }
    }

    // ---------------- 用户属性 ----------------

    /**
     * 取本地保存的属性，otype（对象类型，如 L_USR）和 key 确定一条；没有时为 null
     */
    public static Attr getAttr(Context context, String otype, String key) {
        // Each database helper here opens its handle per call through DbUtils.create(context).
        DbUtils db = DbUtils.create(context);
        // findFirst gives one row or null; saveAttr keeps at most one row per otype and key.
        return db.findFirst(Selector.from(Attr.class).where("l_otype", "=", otype).and("l_key", "=", key));
    }

    /**
     * 保存属性，替换同一 otype 和 key 的旧值
     */
    public static void saveAttr(Context context, Attr attr) {
        DbUtils db = DbUtils.create(context);
        // Deleting first keeps the otype and key pair unique even when attr carries a different id
        // from the stored row.
        db.delete(Attr.class, WhereBuilder.b("l_otype", "=", attr.getLOTYPE()).and("l_key", "=", attr.getLKEY()));
        db.saveOrUpdate(attr);
    }

    public static void saveAttrList(Context context, List<Attr> attrs) {
        // Each attribute does its own delete-then-save, so a list holding the same otype and key
        // twice keeps only the last one.
        for (Attr attr : attrs) {
            saveAttr(context, attr);
        }
    }

    // ---------------- 用户 ----------------

    /**
     * 本地保存的用户，没有时为 null（属性不随用户返回，用 getAttr 取）
     */
    public static Usr getUsr(Context context) {
        DbUtils db = DbUtils.create(context);
        // Takes whatever row comes first; saveUsr keeps at most one.
        return db.findFirst(Selector.from(Usr.class));
    }

    /**
     * 保存用户（只留这一个）。带 ATTR 时（服务器返回的用户），ATTR 即该用户的全部属性，替换本地属性
     */
    public static void saveUsr(Context context, Usr usr) {
        DbUtils db = DbUtils.create(context);
        // Clearing first leaves a single stored user, so findFirst in getUsr is unambiguous.
        db.deleteAll(Usr.class);
        db.saveOrUpdate(usr);
        // A user with null ATTR keeps the existing attributes, while any non-null list, even an
        // empty one, first wipes all attributes.
        if (usr.getATTR() != null) {
            db.deleteAll(Attr.class);
            saveAttrList(context, usr.getATTR());
        }
    }

    /**
     * 删除本地用户及其属性
     */
    public static void deleteUsr(Context context) {
        // Removes every Attr row, not only those for the user's otype.
        DbUtils db = DbUtils.create(context);
        db.deleteAll(Usr.class);
        db.deleteAll(Attr.class);
    }

    /**
     * 用本地保存的用户重新登录服务器（每次启动 cookie 都被清掉）；没有用户时什么也不做
     */
    public static void autoLogin(Context context) {
        Usr usr = getUsr(context);
        if (usr == null) {
            return;
        }
        // Both callbacks are empty, so nothing in this method reacts to the login result.
        XutilsHttpClient.login(context, usr, new XutilsHttpClient.UsrCallBack() {
            @Override
            public void onSuccess(Usr usr) {
            }

            @Override
            public void onError(String reason) {
            }
        });
    }

    // ---------------- 收藏、点赞等关系 ----------------

    /**
     * 本地保存的关系记录，没有时为 null
     */
    public static SourceRef getUsrRef(Context context, String target, String type, int id) {
        DbUtils db = DbUtils.create(context);
        // Target, type and target id together pick the record; if duplicates exist, findFirst
        // returns one of them.
        return db.findFirst(Selector.from(SourceRef.class)
                .where("l_target", "=", target)
                .and("l_type", "=", type)
                .and("l_tar_id", "=", id));
    }

    public static void saveUsrRef(Context context, SourceRef sourceRef) {
        DbUtils db = DbUtils.create(context);
        db.saveOrUpdate(sourceRef);
    }

    /**
     * 删除 target、type、目标 id 相同的关系记录
     */
    public static void delUsrRef(Context context, SourceRef sourceRef) {
        DbUtils db = DbUtils.create(context);
        // Matches on target, type and target id rather than on the row id, so every row with those
        // three values is removed.
        db.delete(SourceRef.class, WhereBuilder.b("l_target", "=", sourceRef.getLTARGET())
                .and("l_type", "=", sourceRef.getLTYPE())
                .and("l_tar_id", "=", sourceRef.getLTARID()));
    }

    // ---------------- 常量、学校 ----------------

    /** 选中的学校，没有时为“所有学校” */
    public static String getSchool(Context context) {
        // MODE_PRIVATE keeps the file to this app; the fallback label is returned when no "school"
        // key was ever saved.
        SharedPreferences preferences = context.getSharedPreferences(CONSTANT_PREFS, Context.MODE_PRIVATE);
        return preferences.getString("school", "所有学校");
    }

    public static void saveConstant(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(CONSTANT_PREFS, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread and returns only after the write
        // finishes.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 保存学校列表（替换原来的列表）
     */
    public static void saveSortModel(Context context, List<SortModel> sortModels) {
        DbUtils db = DbUtils.create(context);
        // Old rows go first, so the table ends up holding exactly the given list; an empty list
        // clears it.
        db.deleteAll(SortModel.class);
        for (SortModel sortModel : sortModels) {
            db.saveOrUpdate(sortModel);
        }
    }

    /**
     * 名称中含有 name 的学校
     */
    public static List<SortModel> getSortModelListByName(Context context, String name) {
        DbUtils db = DbUtils.create(context);
        // name goes between % signs unescaped, so a % or _ inside it acts as a wildcard, and an
        // empty name matches every school.
        return db.findAll(Selector.from(SortModel.class).where("name", "like", "%" + name + "%"));
    }

    // ---------------- 其他 ----------------

    /** assets 中的字体 */
    public static Typeface getFontType(Activity activity, String name) {
        // name is a path relative to the assets folder.
        return Typeface.createFromAsset(activity.getAssets(), name);
    }

    /** 设置窗口背景透明度 */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // alpha runs from 0 (transparent) to 1 (opaque); 0.5f half-dims the whole window and 1f
        // restores it.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /** 复制到剪贴板 */
    public static void copy(String content, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; content is the text copied.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /** 应用版本名 */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 字符串（UTF-8）的 MD5，小写十六进制 */
    public static String GetMd5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // An MD5 digest is 16 bytes, so the result is always 32 hex characters.
            byte[] digest = md5.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0-255 so negative bytes format as two digits;
                // -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are always present on Java, so these checked exceptions are rethrown
            // unchecked instead of handled.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
