/*
 * Records one flagged number as its detail id, the reason label and the phone text. It is built
 * either empty and filled by setters, or in one step through the three-argument constructor.
 */
package com.example.dxmarketaide.bean;

/**
 * One number flagged by the list optimisation ("重复", "外地", "非手机号", "已被呼叫", ...);
 * id is the TaskDetail id.
 */
public class OptimizeDetailsBean {
    private int id;
    private String type;
    private String phone;

    public OptimizeDetailsBean() {
    }

    /**
     * Arguments are stored as given, in id, type, phone order, with no null or format checks.
     */
    public OptimizeDetailsBean(int id, String type, String phone) {
        this.id = id;
        this.type = type;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
