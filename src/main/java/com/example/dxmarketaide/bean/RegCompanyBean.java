/*
 * Holds the registration reply as one nested DataBean with the new account's name, web address,
 * password and video address, all kept as text.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of the enterprise registration: the new account's details.
 */
public class RegCompanyBean {
    /**
     * No status code is held here, and data is null until setData runs.
     */
    private DataBean data;

    public RegCompanyBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String webUrl;
        /**
         * A plain String with no masking, so it stays readable wherever this object is kept or
         * logged.
         */
        private String password;
        private String videoUrl;

        public DataBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
