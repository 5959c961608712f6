/*
 * The image record of a category, reached through ResLibCatData.getCategoryImageObj. It implements
 * Serializable because ResLibCatData does: Java serialization of a category fails with
 * NotSerializableException if a field it holds is not serializable.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.io.Serializable;

public class CategoryImageObj implements Serializable {

    private String id;
    private String orgId;
    private boolean stockImage;
    private String thumbnailPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public boolean getStockImage() {
        return stockImage;
    }

    public void setStockImage(boolean stockImage) {
        this.stockImage = stockImage;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
