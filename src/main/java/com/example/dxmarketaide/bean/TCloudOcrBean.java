/*
 * Maps the OCR service reply: a top-level Response object holding an Error value and a list of
 * TextDetections, each with one line of detected text. Gson fills the fields by their
 * @SerializedName keys. Renaming a Java field therefore leaves the mapping intact, but changing an
 * annotation string breaks it.
 */
package com.example.dxmarketaide.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Tencent Cloud OCR reply (parsed with Gson; the JSON keys are capitalised).
 */
public class TCloudOcrBean {
    @SerializedName("Response")
    private ResponseBean response;

    public TCloudOcrBean() {
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * error is only null-checked.
     */
    public static class ResponseBean {
        /**
         * Typed as Object so that any error shape parses; Gson turns a JSON object here into a
         * map-like value, and a missing key leaves the field null.
         */
        @SerializedName("Error")
        private Object error;
        /**
         * Null when the key is absent, so check it before iterating.
         */
        @SerializedName("TextDetections")
        private List<TextDetectionsBean> textDetections;

        public ResponseBean() {
        }

        public Object getError() {
            return error;
        }

        public void setError(Object error) {
            this.error = error;
        }

        public List<TextDetectionsBean> getTextDetections() {
            return textDetections;
        }

        public void setTextDetections(List<TextDetectionsBean> textDetections) {
            this.textDetections = textDetections;
        }

        public static class TextDetectionsBean {
            @SerializedName("DetectedText")
            private String detectedText;

            public TextDetectionsBean() {
            }

            public String getDetectedText() {
                return detectedText;
            }

            public void setDetectedText(String detectedText) {
                this.detectedText = detectedText;
            }
        }
    }
}
