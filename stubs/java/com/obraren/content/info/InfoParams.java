package com.obraren.content.info;

/**
 * Stand-in for the maker's content SDK: a feed request (position id and listener).
 */
public class InfoParams {

    private final String contentId;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        this.contentId = builder.contentId;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static class Builder {
        private final String contentId;
        private InfoListener listener;

        Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
