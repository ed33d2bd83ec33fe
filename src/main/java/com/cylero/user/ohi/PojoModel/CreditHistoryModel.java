/*
 * Plain String holder for one wallet history entry, filled by setters with no checks. Only amount,
 * expiry time, created date, first name and mobile can be read back; wallet id, wallet status,
 * status, initiate date, reference type and image are set-only here. Dates and amounts stay as the
 * text they were given, so any parsing or formatting falls to the reader.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * One entry of the referral credit (wallet) history.
 */
public class CreditHistoryModel {

    private String walletId;
    /**
     * walletStatus and status are separate fields and neither has a getter.
     */
    private String walletStatus;
    private String status;
    private String amount;
    private String expiryTime;
    private String createdDate;
    private String initiateDate;
    private String refType;
    private String firstName;
    private String mobile;
    private String image;

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setWalletStatus(String walletStatus) {
        this.walletStatus = walletStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setInitiateDate(String initiateDate) {
        this.initiateDate = initiateDate;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
