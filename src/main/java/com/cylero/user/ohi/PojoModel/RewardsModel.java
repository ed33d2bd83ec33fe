/*
 * Plain String holder for one reward, with setters for all nine fields and no checks. Getters
 * cover every field except reward_user_id and created_date, which can be set but not read back
 * through this class. Period start and end, initiated date and amount stay as raw text, so any
 * date arithmetic or number formatting is up to the caller.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * One reward of the user's reward list.
 */
public class RewardsModel {

    private String reward_user_id;
    private String initated_date;
    private String reference_no;
    /**
     * period_start and period_end are separate strings, and nothing here checks that the start
     * comes before the end.
     */
    private String period_start;
    private String period_end;
    private String amount;
    private String reason;
    private String term_and_condition;
    private String created_date;

    public void setReward_user_id(String reward_user_id) {
        this.reward_user_id = reward_user_id;
    }

    public String getInitated_date() {
        return initated_date;
    }

    public void setInitated_date(String initated_date) {
        this.initated_date = initated_date;
    }

    public String getReference_no() {
        return reference_no;
    }

    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }

    public String getPeriod_start() {
        return period_start;
    }

    public void setPeriod_start(String period_start) {
        this.period_start = period_start;
    }

    public String getPeriod_end() {
        return period_end;
    }

    public void setPeriod_end(String period_end) {
        this.period_end = period_end;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTerm_and_condition() {
        return term_and_condition;
    }

    public void setTerm_and_condition(String term_and_condition) {
        this.term_and_condition = term_and_condition;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
