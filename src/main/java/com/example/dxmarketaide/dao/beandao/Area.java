/*
 * ORMLite maps each Area object to a row of the area table through the annotated fields. The
 * database assigns id on insert, while num and operator come from the two-argument constructor or
 * the setters.
 */
package com.example.dxmarketaide.dao.beandao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One number segment (the first 7 digits of a mobile number) of the user's city, with its
 * operator. AreaDao looks numbers up by the "num" column.
 */
@DatabaseTable(tableName = "area")
public class Area implements Serializable {
    /**
     * Leave id at 0 when creating a row; ORMLite fills it in after the insert.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "operator")
    private String operator;

    @DatabaseField(columnName = "num")
    private String num;

    /** ORMLite builds rows with this constructor. */
    public Area() {
    }

    public Area(String operator, String num) {
        this.operator = operator;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
