/*
 * Builds every server address from one mutable base, SERVER. API addresses come from the private
 * helper api as SERVER + "/api/" + path, and the four page addresses use SERVER +
 * "/page?type=...&id=" + id. Each method concatenates at call time, so a change to SERVER affects
 * every address built afterwards but not strings already built.
 */
package com.gz.book.config;

/**
 * 服务器地址配置：所有接口地址都由 SERVER 拼出。
 * SERVER 默认指向本机，可用系统属性 gzbook.server 或直接赋值改成别的地址。
 */
public class Config {

    /**
     * Should carry no trailing slash, since api and the page builders add their own "/"; a value
     * ending in "/" would give "//api/".
     */
    public static String SERVER = System.getProperty("gzbook.server", "http://127.0.0.1:8080");

    private static String api(String path) {
        return SERVER + "/api/" + path;
    }

    public static String SystemUrl() { return api("system"); }

    public static String GetAvtUrl() { return api("avt"); }

    public static String GetMsgByCatUrl() { return api("msg"); }

    public static String GetActUrl() { return api("act"); }

    public static String GetSpecialUrl() { return api("spc"); }

    public static String GetOrgUrl() { return api("org"); }

    public static String GetOrgMsgDetailUrl() { return api("orginfo"); }

    public static String GetSchoolUrl() { return api("school"); }

    public static String RegisterUrl() { return api("usr/register"); }

    public static String LoginUrl() { return api("usr/login"); }

    public static String ThreeLoginUrl() { return api("usr/threelogin"); }

    public static String LogoutUrl() { return api("usr/logout"); }

    public static String CheckLoginUrl() { return api("usr/check"); }

    public static String EditPsw() { return api("usr/editpsw"); }

    public static String SetPswUrl() { return api("usr/setpsw"); }

    public static String AuUsrAttrUrl() { return api("usr/attr"); }

    public static String AuUsrAttrListUrl() { return api("usr/attrlist"); }

    public static String UploadFileUrl() { return api("file/upload"); }

    public static String AddCommentUrl() { return api("comment/add"); }

    public static String GetCommentUrl() { return api("comment"); }

    public static String SaveUsrRefUrl() { return api("ref/save"); }

    public static String DelUsrRefUrl() { return api("ref/del"); }

    public static String GetCollectByCat() { return api("collect"); }

    public static String UpdateMsgViewUrl() { return api("msg/view"); }

    public static String UpdateActViewUrl() { return api("act/view"); }

    public static String UpdateSpcViewUrl() { return api("spc/view"); }

    public static String UpdateMsgShareUrl() { return api("msg/share"); }

    public static String UpdateActShareUrl() { return api("act/share"); }

    public static String UpdateSpcShareUrl() { return api("spc/share"); }

    public static String GetMsgSumUrl() { return api("msg/sum"); }

    public static String GetActSumUrl() { return api("act/sum"); }

    public static String GetSpcSumUrl() { return api("spc/sum"); }

    public static String GetMsgDetailUrl() { return api("msg/detail"); }

    public static String GetActDetailUrl() { return api("act/detail"); }

    public static String GetSpcDetailUrl() { return api("spc/detail"); }

    /**
     * The id is appended unencoded; id "12" gives SERVER + "/page?type=msg&id=12". The next three
     * methods differ only in the type value.
     */
    public static String MsgDetailUrl(String id) { return SERVER + "/page?type=msg&id=" + id; }

    public static String ActDetailUrl(String id) { return SERVER + "/page?type=act&id=" + id; }

    public static String SpcDetailUrl(String id) { return SERVER + "/page?type=spc&id=" + id; }

    public static String OrgDetailUrl(String id) { return SERVER + "/page?type=org&id=" + id; }
}
