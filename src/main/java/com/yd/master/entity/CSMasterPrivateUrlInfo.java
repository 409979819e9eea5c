/*
 * Plain holder for three agreement strings (privacy, user and child); each getter returns null
 * until its setter has been called.
 */
package com.yd.master.entity;

public class CSMasterPrivateUrlInfo {

    private String privacyAgreement;

    private String userAgreement;

    private String childAgreement;

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getChildAgreement() {
        return childAgreement;
    }

    public void setChildAgreement(String childAgreement) {
        this.childAgreement = childAgreement;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }
}
