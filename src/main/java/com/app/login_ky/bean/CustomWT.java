/*
 * Mutable holder of string fields that describe a reported event. It covers payment details, event
 * name and time, and device model, network and OS. It also holds the server, role and reason for
 * reporting a player or for requesting an unblock. Every field is package-private with a plain
 * getter and setter, nothing is validated, and each field stays null until it is set.
 */
package com.app.login_ky.bean;

public class CustomWT {

    /**
     * The field is named payAmout, and its getter and setter use the same spelling, so renaming
     * the field also changes the public accessors.
     */
    String payAmout;
    String payType;
    String payOrder;
    String eventName;
    /**
     * The time is held as a string, so no time format is enforced here.
     */
    String eventTime;
    //eg Oppo R17,Huawe Mate8 ，iphone6
    String model;
    //eg 4G,Wifi
    String network;
    //eg Android7.1 ，iphone iOS11.2
    String os;
    //reporting server, role
    String reportingServer;
    String reportingRole;
    /**
     * Reason text for the report, read together with reportingServer and reportingRole above.
     */
    String reportingReason;
    //request unblock server ,role and reason
    String playerRole;
    String playerServer;
    String unblockReason;

    /**
     * Each getter returns the stored reference directly, or null if the field was never set.
     */
    public String getEventName() {
        return eventName;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getOs() {
        return os;
    }

    public String getPayAmout() {
        return payAmout;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public String getPayType() {
        return payType;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public String getPlayerServer() {
        return playerServer;
    }

    public String getReportingReason() {
        return reportingReason;
    }

    public String getReportingRole() {
        return reportingRole;
    }

    public String getReportingServer() {
        return reportingServer;
    }

    public String getUnblockReason() {
        return unblockReason;
    }

    /**
     * Each setter stores the argument as given, with no checks, and passing null clears the field.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPayAmout(String payAmout) {
        this.payAmout = payAmout;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public void setPlayerServer(String playerServer) {
        this.playerServer = playerServer;
    }

    public void setReportingReason(String reportingReason) {
        this.reportingReason = reportingReason;
    }

    public void setReportingRole(String reportingRole) {
        this.reportingRole = reportingRole;
    }

    public void setReportingServer(String reportingServer) {
        this.reportingServer = reportingServer;
    }

    public void setUnblockReason(String unblockReason) {
        this.unblockReason = unblockReason;
    }
}
