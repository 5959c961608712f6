/*
 * Query for the resources list: category, sub-category and text filters, favourite-only and
 * own-resource switches, a sort field and direction, and paging. The list screen sets only page 1
 * and limit 100, leaving the strings null and both switches false. It is Serializable, and
 * RetrofitCallObject keeps one so that a resources request can be sent again.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.io.Serializable;

public class ResLibReqDataBean implements Serializable {

    private String categoryId;
    private String subCategoryId;
    private String searchText;
    /**
     * Sort direction as free text; nothing in this class restricts its values.
     */
    private String ascDesc;
    private String sortBy;
    private int page;
    private int limit;
    /**
     * Primitive switches default to false when never set.
     */
    private boolean favorite;
    private boolean myResource;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getAscDesc() {
        return ascDesc;
    }

    public void setAscDesc(String ascDesc) {
        this.ascDesc = ascDesc;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isMyResource() {
        return myResource;
    }

    public void setMyResource(boolean myResource) {
        this.myResource = myResource;
    }
}
