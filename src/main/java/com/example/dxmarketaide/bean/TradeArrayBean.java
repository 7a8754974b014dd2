/*
 * Carries one display row of the consumption list as five strings, set through the full
 * constructor or the setters; nothing is checked or converted here, so whoever draws the row must
 * parse the counters and render the markup.
 */
package com.example.dxmarketaide.bean;

/**
 * Client-side row of the consumption list (never parsed from JSON).
 * progress/progressMax are integer text; content and residue are HTML.
 */
public class TradeArrayBean {
    private String title;
    private String progress;
    private String progressMax;
    private String content;
    private String residue;

    public TradeArrayBean() {
    }

    /**
     * The argument order is title, progress, progressMax, content, residue; all five are String,
     * so swapped arguments still compile and callers must keep this order.
     */
    public TradeArrayBean(String title, String progress, String progressMax, String content, String residue) {
        this.title = title;
        this.progress = progress;
        this.progressMax = progressMax;
        this.content = content;
        this.residue = residue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(String progressMax) {
        this.progressMax = progressMax;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResidue() {
        return residue;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }
}
