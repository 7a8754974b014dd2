/*
 * Maps one row of the ORMLite table "task" to a serializable object whose columns carry the same
 * names as its fields. The database assigns id on insert and rejects a second row with an equal
 * timeMillis. Every other column, counts and durations included, is free text except the int
 * userId. ORMLite fills read rows through the no-argument constructor and setters, while the full
 * constructor sets everything but id in one step.
 */
package com.example.dxmarketaide.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "task")
public class Task implements Serializable {
    /**
     * generatedId makes the database fill this on insert; a new Task holds 0 here until it is
     * saved, after which ORMLite writes the generated key back into the field.
     */
    @DatabaseField(generatedId = true, columnName = "id", unique = true)
    private int id;

    /**
     * Unique constraint: inserting a second task with the same timeMillis fails, and because the
     * column is text, values are compared as strings, not numbers.
     */
    @DatabaseField(columnName = "timeMillis", unique = true)
    private String timeMillis;

    @DatabaseField(columnName = "taskName")
    private String taskName;

    @DatabaseField(columnName = "actName")
    private String actName;

    @DatabaseField(columnName = "calledNum")
    private String calledNum;
    @DatabaseField(columnName = "sign")
    private String sign;
    @DatabaseField(columnName = "graySize")
    private String graySize;

    @DatabaseField(columnName = "time")
    private String time;

    /**
     * Connect count, collect count and total call duration are text, so any arithmetic on them
     * needs parsing first, and each may be null when never set.
     */
    @DatabaseField(columnName = "connectCount")
    private String connectCount;

    @DatabaseField(columnName = "collectCount")
    private String collectCount;

    @DatabaseField(columnName = "callDurationAll")
    private String callDurationAll;

    /**
     * A primitive int, so an unset value reads back as 0 rather than null.
     */
    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "taskCompanyType")
    private String taskCompanyType;

    /**
     * Held as String here, while TaskDetail stores its taskIdCompany column as int, so comparing
     * the two needs a conversion.
     */
    @DatabaseField(columnName = "taskIdCompany")
    private String taskIdCompany;

    @DatabaseField(columnName = "mission")
    private String mission;

    public String getMission() {
        return mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public String getTaskIdCompany() {
        return taskIdCompany;
    }

    public void setTaskIdCompany(String taskIdCompany) {
        this.taskIdCompany = taskIdCompany;
    }

    public String getGraySize() {
        return graySize;
    }

    public void setGraySize(String graySize) {
        this.graySize = graySize;
    }

    /**
     * ORMLite needs this no-argument constructor to instantiate rows it reads from the table.
     */
    public Task() {

    }

    /**
     * Arguments follow the declared field order and set every column except id, which stays 0 for
     * the database to generate; text arguments, null included, are stored as given.
     */
    public Task(String timeMillis, String taskName, String actName, String calledNum, String sign, String graySize, String time, String connectCount, String collectCount, String callDurationAll, int userId, String taskCompanyType, String taskIdCompany,String mission) {
        this.timeMillis = timeMillis;
        this.taskName = taskName;
        this.actName = actName;
        this.calledNum = calledNum;
        this.sign = sign;
        this.graySize = graySize;
        this.time = time;
        this.connectCount = connectCount;
        this.collectCount = collectCount;
        this.callDurationAll = callDurationAll;
        this.userId = userId;
        this.taskCompanyType = taskCompanyType;
        this.taskIdCompany = taskIdCompany;
        this.mission = mission;
    }

    public String getTaskCompanyType() {
        return taskCompanyType;
    }

    public void setTaskCompanyType(String taskCompanyType) {
        this.taskCompanyType = taskCompanyType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getConnectCount() {
        return connectCount;
    }

    public void setConnectCount(String connectCount) {
        this.connectCount = connectCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getCallDurationAll() {
        return callDurationAll;
    }

    public void setCallDurationAll(String callDurationAll) {
        this.callDurationAll = callDurationAll;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getCalledNum() {
        return calledNum;
    }

    public void setCalledNum(String calledNum) {
        this.calledNum = calledNum;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * The debug text stops at taskCompanyType, leaving out taskIdCompany and mission.
     */
    @Override
    public String toString() {
        return "Task{" +
                "id=" + id +
                ", timeMillis='" + timeMillis + '\'' +
                ", taskName='" + taskName + '\'' +
                ", actName='" + actName + '\'' +
                ", calledNum='" + calledNum + '\'' +
                ", sign='" + sign + '\'' +
                ", graySize='" + graySize + '\'' +
                ", time='" + time + '\'' +
                ", connectCount='" + connectCount + '\'' +
                ", collectCount='" + collectCount + '\'' +
                ", callDurationAll='" + callDurationAll + '\'' +
                ", userId=" + userId +
                ", taskCompanyType='" + taskCompanyType + '\'' +
                '}';
    }
}
