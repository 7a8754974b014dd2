/*
 * Maps one row of the ORMLite table "TaskDetail": a phone number and name plus text status and
 * call-history columns. It is tied to a task only through the plain int columns taskId and
 * taskIdCompany. The database assigns id on insert. ORMLite builds read rows through the
 * no-argument constructor and setters, while the full constructor fills every column except id and
 * name.
 */
package com.example.dxmarketaide.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TaskDetail")
public class TaskDetail implements Serializable {
    /**
     * Generated by the database on insert; stays 0 on a new object until it is saved.
     */
    @DatabaseField(generatedId = true, columnName = "id", unique = true)
    private int id;

    @DatabaseField(columnName = "phone")
    private String phone;

    /**
     * isCalled and isCall are two separate text columns, so setting one leaves the other
     * unchanged.
     */
    @DatabaseField(columnName = "isCalled")
    private String isCalled;

    @DatabaseField(columnName = "isCollect")
    private String isCollect;

    @DatabaseField(columnName = "isWechat")
    private String isWechat;

    @DatabaseField(columnName = "isMsg")
    private String isMsg;

    /**
     * Last call time and length are stored as text, so sorting or summing them needs parsing
     * first.
     */
    @DatabaseField(columnName = "lastCallTime")
    private String lastCallTime;

    @DatabaseField(columnName = "lastCallLong")
    private String lastCallLong;

    @DatabaseField(columnName = "num")
    private String num;

    @DatabaseField(columnName = "gray")
    private String gray;

    /**
     * A plain int with no foreign-key option, so the database does not check that it matches an
     * existing task id; an unset value reads as 0.
     */
    @DatabaseField(columnName = "taskId")
    private int taskId;

    /**
     * Stored as int, unlike Task's text taskIdCompany column.
     */
    @DatabaseField(columnName = "taskIdCompany")
    private int taskIdCompany;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * The column is named "dial", not after the field, so queries by column name must use "dial".
     */
    @DatabaseField(columnName = "dial")
    private int isDial;

    @DatabaseField(columnName = "isCall")
    private String isCall;

    public TaskDetail() {

    }

    /**
     * Parameters follow the field order but skip name, so rows built here keep a null name until
     * setName is called.
     */
    public TaskDetail(String phone, String isCalled, String isCollect, String isWechat, String isMsg, String lastCallTime, String lastCallLong, String num, String gray, int taskId, int taskIdCompany,int isDial,String isCall) {
        this.phone = phone;
        this.isCalled = isCalled;
        this.isCollect = isCollect;
        this.isWechat = isWechat;
        this.isMsg = isMsg;
        this.lastCallTime = lastCallTime;
        this.lastCallLong = lastCallLong;
        this.num = num;
        this.gray = gray;
        this.taskId = taskId;
        this.taskIdCompany = taskIdCompany;
        this.isDial = isDial;
        this.isCall = isCall;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public int getIsDial() {
        return isDial;
    }

    public void setIsDial(int isDial) {
        this.isDial = isDial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsCalled() {
        return isCalled;
    }

    public void setIsCalled(String isCalled) {
        this.isCalled = isCalled;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsWechat() {
        return isWechat;
    }

    public void setIsWechat(String isWechat) {
        this.isWechat = isWechat;
    }

    public String getIsMsg() {
        return isMsg;
    }

    public void setIsMsg(String isMsg) {
        this.isMsg = isMsg;
    }

    public String getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(String lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public String getLastCallLong() {
        return lastCallLong;
    }

    public void setLastCallLong(String lastCallLong) {
        this.lastCallLong = lastCallLong;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGray() {
        return gray;
    }

    public void setGray(String gray) {
        this.gray = gray;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskIdCompany() {
        return taskIdCompany;
    }

    public void setTaskIdCompany(int taskIdCompany) {
        this.taskIdCompany = taskIdCompany;
    }

    /**
     * The debug text leaves out name, isDial and isCall.
     */
    @Override
    public String toString() {
        return "TaskDetail{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", isCalled='" + isCalled + '\'' +
                ", isCollect='" + isCollect + '\'' +
                ", isWechat='" + isWechat + '\'' +
                ", isMsg='" + isMsg + '\'' +
                ", lastCallTime='" + lastCallTime + '\'' +
                ", lastCallLong='" + lastCallLong + '\'' +
                ", num='" + num + '\'' +
                ", gray='" + gray + '\'' +
                ", taskId=" + taskId +
                ", taskIdCompany=" + taskIdCompany +
                '}';
    }
}
