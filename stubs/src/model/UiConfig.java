// Stand-in for teprinciple UpdateAppUtils 2.x (packages update, model), which no registry serves: the members this app calls.
package model;

public class UiConfig {
    /**
     * update() ignores uiType, unlike the library, which picks its dialog layout by it.
     */
    private String uiType = "SIMPLE";
    private Integer customLayoutId;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public Integer getCustomLayoutId() {
        return customLayoutId;
    }

    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }
}
