/*
 * Mutable record of a user's account, contact, location and login-session data, exposed through
 * one getter and setter per field with no checks or conversion. The only logic is toString, which
 * joins a subset of the fields into one bracketed line. Fields that are never set keep Java
 * defaults: null for strings, 0 for the int fields and 0.0 for the coordinates.
 */
package com.fenlavio.oep.bean;

public class UserInfo {
    /**
     * As a primitive, id reads 0 until setId runs, so this field alone cannot tell an unset record
     * from one whose id is 0.
     */
    private int id;
    /**
     * Latitude and longitude are doubles that default to 0.0; no range is enforced, so the setters
     * keep any value they are given.
     */
    private double latitude;
    private double longitude;
    private String loginName;
    private String email;
    private String phone;
    private String password;
    /**
     * Held beside password as a separate field; no method here compares the two.
     */
    private String oldPassword;
    private String versionNo;
    private String loginInfo;
    private String currentLoginRegion;
    private String icon;
    /**
     * openId is an int, so whatever identifier it carries must fit the 32-bit integer range.
     */
    private int openId;
    private String alipayAccount;
    private String weiboAccount;
    private String accessToken;
    private String customerAccessToken;
    private String type;
    /**
     * Kept as a raw string with no date parsing, so its format is whatever the caller supplies.
     */
    private String birthday;// 生日
    /**
     * Numeric code with no range check; this class does not define what each value means.
     */
    private int gender;// 性别
    private String qq;
    private String mobilePhone;
    /**
     * A primitive int that defaults to 0, whereas the matching score in UserSimpleInfo is a
     * nullable Integer.
     */
    private int score;
    private String validateCode;
    private String downloadUrl;
    private String descr;
    /**
     * Separate from accessToken and customerAccessToken; each of the three has its own getter and
     * setter, and none is derived from another.
     */
    private String token;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCurrentLoginRegion() {
        return currentLoginRegion;
    }

    public String getCustomerAccessToken() {
        return customerAccessToken;
    }

    public String getDescr() {
        return descr;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public String getLoginName() {
        return loginName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public int getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public int getScore() {
        return score;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getWeiboAccount() {
        return weiboAccount;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrentLoginRegion(String currentLoginRegion) {
        this.currentLoginRegion = currentLoginRegion;
    }

    public void setCustomerAccessToken(String customerAccessToken) {
        this.customerAccessToken = customerAccessToken;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setOpenId(int openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setWeiboAccount(String weiboAccount) {
        this.weiboAccount = weiboAccount;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation in the order id, coordinates, names, contact,
        // password fields, loginInfo, region, icon, openId, accounts, tokens, type, birthday,
        // gender and qq. versionNo, mobilePhone, score, validateCode, downloadUrl, descr and token
        // are not included, and null fields print as the word null.
        return "UserInfo [id=" + id + ", latitude=" + latitude + ", longitude="
                + longitude + ", loginName=" + loginName + ", email=" + email
                + ", phone=" + phone + ", password=" + password
                + ", oldPassword=" + oldPassword + ", loginInfo=" + loginInfo
                + ", currentLoginRegion=" + currentLoginRegion + ", icon="
                + icon + ", openId=" + openId + ", alipayAccount="
                + alipayAccount + ", weiboAccount=" + weiboAccount
                + ", accessToken=" + accessToken + ", customerAccessToken="
                + customerAccessToken + ", type=" + type + ", birthday="
                + birthday + ", gender=" + gender + ", qq=" + qq + "]";
    }

}
