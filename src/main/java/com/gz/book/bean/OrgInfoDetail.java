/*
 * Bundles one OrgInfo, one OrgMsg and one OrgAct, each null until set.
 */
package com.gz.book.bean;

public class OrgInfoDetail {
    /**
     * The field shares its type's name, so inside this class the name OrgInfo in an expression
     * means this field, not the class.
     */
    private OrgInfo OrgInfo;
    private OrgMsg Msg;
    private OrgAct Act;

    public OrgInfo getOrgInfo() {
        return OrgInfo;
    }

    public void setOrgInfo(OrgInfo orgInfo) {
        OrgInfo = orgInfo;
    }

    public OrgMsg getMsg() {
        return Msg;
    }

    public void setMsg(OrgMsg msg) {
        Msg = msg;
    }

    public OrgAct getAct() {
        return Act;
    }

    public void setAct(OrgAct act) {
        Act = act;
    }
}
