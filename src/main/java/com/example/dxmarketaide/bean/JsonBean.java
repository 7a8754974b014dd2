/*
 * Models the province-to-city-to-district tree of a picker data file. Each JsonBean is one
 * top-level entry: its title is the text the picker lists, and its city list supplies the next
 * level. Reading stops at two levels, because AreaBean has no members and so keeps nothing from
 * the file.
 */
package com.example.dxmarketaide.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json, parsed with Gson by CitySelector:
 * {"title": "...", "code": "...", "city": [{"title": "...", "code": "...", "area": [{...}]}]}.
 * The picker shows the title; getPickerArea() gives the province code.
 */
public class JsonBean implements IPickerViewData {
    /**
     * Backs both getPickerViewText and getTitle, so changing it changes the text the picker shows.
     */
    private String title;
    private String code;
    /**
     * Null when the entry has no "city" key, so loop over it only after a null check.
     */
    private List<CityBean> city;

    public JsonBean() {
    }

    /** The text the options picker shows: the province name. */
    @Override
    public String getPickerViewText() {
        return title;
    }

    /** The province code. */
    public String getPickerArea() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean {
        private String title;
        private String code;
        /**
         * Each element becomes an empty AreaBean, so only the number of districts survives
         * parsing.
         */
        private List<AreaBean> area;

        public CityBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * A district of the city. No member is read by the app (the picker shows two levels);
         * the entries of "area" must be JSON objects for Gson to parse them.
         */
        public static class AreaBean {
            /**
             * Stores nothing: any keys inside an area object are dropped during parsing.
             */
            public AreaBean() {
            }
        }
    }
}
