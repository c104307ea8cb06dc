package com.renratra.intersection.entity;

import java.util.List;

/**
 * Answer of /libs/upload: one src entry per uploaded file, in the order sent; callers pass the ids on.
 */
public class ImageInfo {
    /**
     * This is null when the answer has no src key.
     */
    private List<SrcBean> src;

    public List<SrcBean> getSrc() {
        return src;
    }

    public void setSrc(List<SrcBean> src) {
        this.src = src;
    }

    /**
     * One stored upload: its id and the URL it is served at.
     */
    public static class SrcBean {
        /**
         * The id reads 0 when the entry carries no id.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
