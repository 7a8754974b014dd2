// Stand-in for teprinciple UpdateAppUtils 2.x (packages update, model), which no registry serves: the members this app calls.
package model;

public class UpdateConfig {
    private boolean alwaysShowDownLoadDialog;
    private int notifyImgRes;
    private boolean force;

    /**
     * update() never reads this flag, though the library uses it to keep its download dialog
     * showing.
     */
    public boolean getAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    /** Stored only: DownloadManager shows its own notification icon. */
    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
