/*
 * Carries one int that a multi-type list adapter reads through getItemType to choose a row layout;
 * the constants name the values 0 to 5.
 */
package com.example.dxmarketaide.custom.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TestLayoutBean implements MultiItemEntity {
    public static final int EDIT = 0;
    public static final int CHECK = 1;
    public static final int SELECT = 2;
    public static final int SALES = 3;
    public static final int ADVERTISING = 4;
    public static final int ThrowOrder = 5;

    private int fieldType;

    /**
     * Any int is accepted and returned unchanged as the item type.
     */
    public TestLayoutBean(int fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }
}
