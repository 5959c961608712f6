/*
 * Request body for a favourite update: the resource id and the requested flag; it has setters
 * only.
 */
package com.ElneZa.MemberSuite.bean.reslib;

public class FavoriteBean {

    private String resourceId;
    private boolean favorite;

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
