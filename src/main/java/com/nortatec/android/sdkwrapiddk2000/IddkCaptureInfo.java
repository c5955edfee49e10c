/*
 * A plain mutable holder for the parameters of one iris capture, filled through setters and read
 * back through getters. It does no checking, so any int, or a null prefix, reaches the reader
 * unchanged.
 */
package com.nortatec.android.sdkwrapiddk2000;

/**
 * The settings of one capture.
 */
public class IddkCaptureInfo {
    /**
     * All int fields stay 0 and both flags stay false until a setter runs.
     */
    private int captureOperationMode;
    private int count;
    private int captureMode;
    private int qualitymode;
    /**
     * Starts as an empty string so an unset prefix is not null; setPrefixName(null) still stores
     * null.
     */
    private String prefixName = "";
    private boolean saveBest;
    private boolean showStream;

    public int getCaptureOperationMode() { return captureOperationMode; }
    public void setCaptureOperationMode(int captureOperationMode) { this.captureOperationMode = captureOperationMode; }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public int getCaptureMode() { return captureMode; }
    public void setCaptureMode(int captureMode) { this.captureMode = captureMode; }

    public int getQualitymode() { return qualitymode; }
    public void setQualitymode(int qualitymode) { this.qualitymode = qualitymode; }

    public void setPrefixName(String prefixName) { this.prefixName = prefixName; }

    public boolean isSaveBest() { return saveBest; }
    public void setSaveBest(boolean saveBest) { this.saveBest = saveBest; }

    public boolean isShowStream() { return showStream; }
    public void setShowStream(boolean showStream) { this.showStream = showStream; }
}
