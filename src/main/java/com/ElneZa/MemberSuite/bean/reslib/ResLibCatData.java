/*
 * A resource category. The list screen groups resources into folders by its string id and labels
 * each folder with categoryName, and the first entry of a resource's categoryList also becomes
 * that resource's categoryObj.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.io.Serializable;

public class ResLibCatData implements Serializable {

    /**
     * Separate from the string id; the folder grouping uses only getId, never this number.
     */
    private int _id;
    private String categoryName;
    private String id;
    /**
     * Carried as received; the list screen does not sort by it, so folders appear in the order
     * each category is first seen.
     */
    private int order;
    private String orgId;
    private String categoryImageId;
    /**
     * Must stay serializable for a category, and the resource holding it, to serialize.
     */
    private CategoryImageObj categoryImageObj;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCategoryImageId() {
        return categoryImageId;
    }

    public void setCategoryImageId(String categoryImageId) {
        this.categoryImageId = categoryImageId;
    }

    public CategoryImageObj getCategoryImageObj() {
        return categoryImageObj;
    }

    public void setCategoryImageObj(CategoryImageObj categoryImageObj) {
        this.categoryImageObj = categoryImageObj;
    }
}
