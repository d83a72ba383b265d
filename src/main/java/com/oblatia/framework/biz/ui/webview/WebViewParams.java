/*
 * Holds the settings for opening one web page: the URL and title, several display flags, share
 * fields and an untyped extra object. Only the nested Builder can create an instance, because the
 * constructor is private, so the usual path is newBuilder(), then the with* calls, then build().
 * build() copies each field once. After that the public setters change only that instance and
 * leave the builder alone.
 */
package com.oblatia.framework.biz.ui.webview;

public class WebViewParams {
    // 基本属性
    private String mUrl;
    private String mTitle;
    private boolean mUseWebTitle;

    // 显示属性
    private boolean mIgnoreNight;
    private boolean mRefresh;
    /**
     * Defaults to true here and in the builder, so a title bar is shown unless
     * withShowTitleBar(false) is called. The constructor overwrites this value from the builder in
     * any case.
     */
    private boolean mShowTitleBar = true;
    private boolean mSingleBackFinish;

    // 分享属性
    private String mShareImageUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    /**
     * Stored exactly as given, with no type check; whoever reads it back has to cast it.
     */
    private Object mObject;

    /**
     * Copies each builder field at build time. Later calls on the builder don't affect an instance
     * that is already built, and one builder can build several instances. The extra object is
     * copied by reference, so those instances share it.
     */
    private WebViewParams(Builder builder) {
        mUrl = builder.mUrl;
        mTitle = builder.mTitle;
        mUseWebTitle = builder.mUseWebTitle;
        mIgnoreNight = builder.mIgnoreNight;
        mRefresh = builder.mRefresh;
        mShowTitleBar = builder.mShowTitleBar;
        mSingleBackFinish = builder.mSingleBackFinish;
        mShareImageUrl = builder.mShareImageUrl;
        mShareTitle = builder.mShareTitle;
        mShareContent = builder.mShareContent;
        mShareUrl = builder.mShareUrl;
        mObject = builder.mObject;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public boolean isUseWebTitle() {
        return mUseWebTitle;
    }

    public void setUseWebTitle(boolean mUseWebTitle) {
        this.mUseWebTitle = mUseWebTitle;
    }

    public boolean isIgnoreNight() {
        return mIgnoreNight;
    }

    public void setIgnoreNight(boolean mIgnoreNight) {
        this.mIgnoreNight = mIgnoreNight;
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public void setRefresh(boolean mRefresh) {
        this.mRefresh = mRefresh;
    }

    public boolean isShowTitleBar() {
        return mShowTitleBar;
    }

    public void setShowTitleBar(boolean mShowTitleBar) {
        this.mShowTitleBar = mShowTitleBar;
    }

    public boolean isSingleBackFinish() {
        return mSingleBackFinish;
    }

    public void setSingleBackFinish(boolean mSingleBackFinish) {
        this.mSingleBackFinish = mSingleBackFinish;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public void setShareImageUrl(String mShareImageUrl) {
        this.mShareImageUrl = mShareImageUrl;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable and unsynchronised accumulator. Unset strings stay null and unset booleans stay
     * false, except mShowTitleBar, which starts true.
     */
    public static final class Builder {
        private String mUrl;
        private String mTitle;
        private boolean mUseWebTitle;
        private boolean mIgnoreNight;
        private boolean mRefresh;
        /**
         * Must match the default in the outer class, because build() copies this value over it.
         */
        private boolean mShowTitleBar = true;
        private boolean mSingleBackFinish;
        private String mShareImageUrl;
        private String mShareTitle;
        private String mShareContent;
        private String mShareUrl;
        private Object mObject;

        /**
         * Private so that builders come only from newBuilder().
         */
        private Builder() {
        }

        /**
         * Each with* method returns this so calls can chain, e.g.
         * newBuilder().withUrl(u).withTitle(t).build(). Calling the same method twice keeps the
         * last value.
         */
        public Builder withUrl(String val) {
            mUrl = val;
            return this;
        }

        public Builder withTitle(String val) {
            mTitle = val;
            return this;
        }

        public Builder withUseWebTitle(boolean val) {
            mUseWebTitle = val;
            return this;
        }

        public Builder withIgnoreNight(boolean val) {
            mIgnoreNight = val;
            return this;
        }

        public Builder withRefresh(boolean val) {
            mRefresh = val;
            return this;
        }

        public Builder withShowTitleBar(boolean val) {
            mShowTitleBar = val;
            return this;
        }

        public Builder withSingleBackFinish(boolean val) {
            mSingleBackFinish = val;
            return this;
        }

        public Builder withShareImageUrl(String val) {
            mShareImageUrl = val;
            return this;
        }

        public Builder withShareTitle(String val) {
            mShareTitle = val;
            return this;
        }

        public Builder withShareContent(String val) {
            mShareContent = val;
            return this;
        }

        public Builder withShareUrl(String val) {
            mShareUrl = val;
            return this;
        }

        public Builder withObject(Object val) {
            mObject = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state.
         */
        public WebViewParams build() {
            return new WebViewParams(this);
        }
    }
}
