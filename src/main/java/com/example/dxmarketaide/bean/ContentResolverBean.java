/*
 * Holds one call-log entry as five text fields, filled through setters and read through getters.
 * It does no conversion, so every numeric or time value stays text and callers parse it
 * themselves.
 */
package com.example.dxmarketaide.bean;

/**
 * One call-log row read through the ContentResolver (never parsed from JSON).
 * date is "yyyy-MM-dd HH:mm:ss"; duration is seconds as text.
 */
public class ContentResolverBean {
    private String name;
    private String number;
    private String date;
    /**
     * Seconds as text, so parse before arithmetic: "125" parses to 125, which is 2 minutes 5
     * seconds.
     */
    private String duration;
    private String type;

    public ContentResolverBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
