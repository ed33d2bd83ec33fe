/*
 * String holder for one lot of points: the amount redeemed, its expiry, whether it expired, its
 * start date, and the plan and zone it relates to. Every field except the wallet id has a getter,
 * so the id can be set but not read back here.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * One redeemed or expired lot of referral points.
 */
public class RedemptionModel {

    private String walletId;
    private String redeemAmount;
    private String expiryTime;
    /**
     * isExpired is text, not a boolean; callers compare its string value.
     */
    private String isExpired;
    private String initiateDate;
    private String planName;
    private String zoneName;

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(String redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getInitiateDate() {
        return initiateDate;
    }

    public void setInitiateDate(String initiateDate) {
        this.initiateDate = initiateDate;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
