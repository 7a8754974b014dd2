/*
 * Receives the recognized text as a list of ret entries, each carrying one word, and the text is
 * read entry by entry.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * AliCloud OCR reply (parsed with Gson).
 */
public class AliCloudOcrBean {
    /**
     * Null when the reply has no ret key, so check before iterating.
     */
    private List<RetBean> ret;

    public AliCloudOcrBean() {
    }

    public List<RetBean> getRet() {
        return ret;
    }

    public void setRet(List<RetBean> ret) {
        this.ret = ret;
    }

    public static class RetBean {
        private String word;

        public RetBean() {
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
