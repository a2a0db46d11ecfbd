/*
 * Holds the inputs of a repair or maintenance booking: store, city, sales and service stores, car
 * type and model, contact, remark, booking form fields, status and an enabled flag. It also holds
 * a request key fixed by the constructors. init is empty, so parsing JSON through ResponseParser
 * fills nothing; every value comes from constructors or setters. Several accessors alias one
 * field. The contact name shares contact, the repairer shares serviceStore, and the counselor
 * shares salesStore, so writing through either name replaces the value seen through the other.
 */
package com.quavalia.bydfans.home.functions.repair.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护和维修
 */
public class RepairParams extends ResponseParser {
    
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;
    
    private String address;
    
    /**
     * 门店
     */
    private StoresBean store;
    
    /**
     * 城市
     */
    private CityBean city;
    
    /**
     * The same field is read and written as the counselor.
     */
    private StoreBean salesStore;
    
    /**
     * The same field is read and written as the repairer.
     */
    private StoreBean serviceStore;
    
    private String carType;
    
    private String carModel;
    
    /**
     * The same field is exposed as the contact name.
     */
    private String contact;
    
    private String remark;
    
    /**
     * 状态，默认-1
     */
    private int status = -1;
    
    /**
     * 标记，默认true
     */
    private boolean enabled = true;
    
    /**
     * 请求key
     */
    private String requestKey;
    
    /**
     * 构造函数
     * 
     * @param requestKey
     *            请求key
     */
    public RepairParams(String requestKey) {
        // With this constructor, store and city stay null until their setters are called.
        this.requestKey = requestKey;
    }
    
    /**
     * 构造函数
     * 
     * @param requestKey
     *            请求key
     * @param store
     *            门店实体
     * @param city
     *            城市实体
     */
    public RepairParams(String requestKey, StoresBean store, CityBean city) {
        this.requestKey = requestKey;
        this.store = store;
        this.city = city;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Empty: no field is read from the JSON, so a parsed instance keeps its defaults.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public CityBean getCity() {
        return city;
    }
    
    public void setCity(CityBean city) {
        this.city = city;
    }
    
    public StoresBean getStore() {
        return store;
    }
    
    public void setStore(StoresBean store) {
        this.store = store;
    }
    
    public StoreBean getSalesStore() {
        return salesStore;
    }
    
    public void setSalesStore(StoreBean salesStore) {
        this.salesStore = salesStore;
    }
    
    public StoreBean getServiceStore() {
        return serviceStore;
    }
    
    public void setServiceStore(StoreBean serviceStore) {
        this.serviceStore = serviceStore;
    }
    
    public String getCarType() {
        return carType;
    }
    
    public void setCarType(String carType) {
        this.carType = carType;
    }
    
    public String getCarModel() {
        return carModel;
    }
    
    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }
    
    public String getContact() {
        return contact;
    }
    
    public void setContact(String contact) {
        this.contact = contact;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * There is no setter, so the key cannot change after construction.
     */
    public String getRequestKey() {
        return requestKey;
    }

    // The booking form of one car: what the repair screen keeps while another car is shown.
    private String appointTime;
    private String contactPhone;
    private String faultDescription;
    /**
     * Starts at -1, so callers must check it before using it as an array index.
     */
    private int distanceIndex = -1;

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    /** The contact's name is the contact. */
    public String getContactName() {
        return contact;
    }

    public void setContactName(String contactName) {
        // This overwrites contact, so getContact returns the same value afterwards.
        this.contact = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    /** Index into the driven-distance choices; -1 when none is chosen. */
    public int getDistanceIndex() {
        return distanceIndex;
    }

    public void setDistanceIndex(int distanceIndex) {
        this.distanceIndex = distanceIndex;
    }

    /** The mechanic is the service store, the adviser the sales store. */
    public StoreBean getRepairer() {
        return serviceStore;
    }

    public void setRepairer(StoreBean repairer) {
        // This replaces serviceStore, so getServiceStore returns the same object afterwards.
        this.serviceStore = repairer;
    }

    public StoreBean getCounselor() {
        return salesStore;
    }

    public void setCounselor(StoreBean counselor) {
        // This replaces salesStore, so getSalesStore returns the same object afterwards.
        this.salesStore = counselor;
    }
}
