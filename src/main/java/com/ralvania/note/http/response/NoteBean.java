package com.ralvania.note.http.response;

import org.litepal.crud.LitePalSupport;

/**
 * One password record of the password book, a row of the local database (LitePal). It is handed to
 * the detail screen as Gson JSON; the row id travels with it, so save() there updates the row.
 */
public class NoteBean extends LitePalSupport {
    public String uid;
    public String accountType;
    public String account;
    public String pwd;
    public String web;
    public String others;
    /** Label id: 1 APP, 2 mail, 3 other. */
    public int type;
    /** Account type id, 0..7. */
    public int typeId;
    public long time;

    public NoteBean() {
    }

    public NoteBean(String uid, String accountType, String account, String pwd, String web, String others, int type, int typeId) {
        this.uid = uid;
        this.accountType = accountType;
        this.account = account;
        this.pwd = pwd;
        this.web = web;
        this.others = others;
        this.type = type;
        this.typeId = typeId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
