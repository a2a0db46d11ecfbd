/*
 * Holds one bank account's city, card number, issuing bank, sub-bank, branch name and phone as
 * plain strings. A second set of setters, using another service's field names, forwards to the
 * standard setters, so either naming fills the same object.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

public class BankBean {
    //开户地市区/县
    private String city;
    //卡号
    private String card;
    //发卡行
    private String bank;
    //分支行
    private String subBank;
    //支行名称
    private String branchBank;
    //手机号
    private String tel;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSubBank() {
        return subBank;
    }

    public void setSubBank(String subBank) {
        this.subBank = subBank;
    }

    @Override
    public String toString() {
        // Prints every field, with subBank under the label sub_Bank.
        return "BankBean [city=" + city + ", card=" + card + ", bank=" + bank
                + ", sub_Bank=" + subBank + ", branchBank=" + branchBank
                + ", tel=" + tel + "]";
    }

    // The bank service's names for the same values (CarOwnerApi.fetchCurryuserBankInfo).
    public void setBankName(String bankName) { setBank(bankName); }
    /**
     * setBankAccount fills card, and setSubbranchName fills branchBank rather than subBank; no
     * alias writes subBank, so only setSubBank sets it.
     */
    public void setBankAccount(String account) { setCard(account); }
    public void setBankCity(String city) { setCity(city); }
    public void setMobileNum(String mobile) { setTel(mobile); }
    public void setSubbranchName(String name) { setBranchBank(name); }
}
