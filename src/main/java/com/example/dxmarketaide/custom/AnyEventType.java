/*
 * Carries a message on EventBus. dataA is always set and acts as the tag subscribers check. The
 * rest are optional payloads that depend on the constructor used. Fields not set by that
 * constructor stay null, and there are no setters, so an event is fixed once built.
 */
package com.example.dxmarketaide.custom;

import com.example.dxmarketaide.bean.OptimizeDetailsBean;
import com.example.dxmarketaide.bean.StatisticsBean;

import java.util.List;

//任意事件类型的消息事件类
public class AnyEventType {

    /**
     * Tag string that identifies the event, e.g. the fixed strings posted by AlertDialogEditText.
     */
    private String dataA;
    private String dataB;
    private String dataC;
    /**
     * Stored as passed in, so the sender and all subscribers share the same list object.
     */
    private List<OptimizeDetailsBean> detailsBeans;
    private StatisticsBean.DataBean dataBean;

    public AnyEventType(String dataA) {
        this.dataA = dataA;
    }

    public AnyEventType(String dataA, String dataB) {
        this.dataA = dataA;
        this.dataB = dataB;
    }

    public AnyEventType(String dataA, String dataB, String dataC) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
    }

    public AnyEventType(String dataA, List<OptimizeDetailsBean> detailsBeans) {
        this.dataA = dataA;
        this.detailsBeans = detailsBeans;
    }

    public AnyEventType(String dataA, String dataB, List<OptimizeDetailsBean> detailsBeans) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.detailsBeans = detailsBeans;
    }

    public AnyEventType(String dataA, StatisticsBean.DataBean dataBean) {
        this.dataA = dataA;
        this.dataBean = dataBean;
    }

    public String getDataA() {
        return dataA;
    }

    public String getDataB() {
        return dataB;
    }

    public String getDataC() {
        return dataC;
    }

    public List<OptimizeDetailsBean> getDetailsBeans() {
        return detailsBeans;
    }

    public StatisticsBean.DataBean getDataBean() {
        return dataBean;
    }
}
