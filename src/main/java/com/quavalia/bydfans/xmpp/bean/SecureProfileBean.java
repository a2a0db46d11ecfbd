package com.quavalia.bydfans.xmpp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A friend request or new-friend row (tb_new_friend). The card fields are reused: address holds the account id, mobile the member id, email the dixun number, company the nick, position the portrait, department the sex, idCard the sign, phone the username, displayName the name, workPlace the state, remark the source, note the read flag, birthday the is-mine flag; cellphone and phoneName come from the phone book.
 */
public class SecureProfileBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String email;
    private String mobile;
    private String company;
    private String position;
    private String department;
    private String idCard;
    private String phone;
    private String displayName;
    private String workPlace;
    private String remark;
    private String note;
    private String birthday;
    private String cellphone;
    private String phoneName;

    public String getAddress() {
        return address;
    }

    public String getUserId() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public String getDixunNum() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public String getNickName() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getState() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }
}
