/*
 * Serializable record of one library resource, with a getter and setter per field and no logic of
 * its own. The list screen reads id, categoryList, resourceSecurity, complimentaryPaidResource and
 * resourceFavorite, then writes categoryObj and the three trailing flags onto the same object
 * before it becomes the content of a tree row; the detail screen receives this object afterwards.
 * Because the class is Serializable, every field type must be serializable too, which is why the
 * category, sub-category and tag types implement Serializable.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.io.Serializable;
import java.util.List;

/**
 * One library resource as the API sends it and as a row of res_downloaded_data stores it. The last
 * three flags are set by the list screen for its rows.
 */
public class ResLibData implements Serializable {

    /**
     * Separate from the string id, which is the key the list screen matches against downloaded ids
     * and sends in favourite requests.
     */
    private int _id;
    private String id;
    private String orgId;
    /**
     * Only the first entry is used for grouping; a null or empty list puts the resource at the top
     * level of the tree. The list serializes only if its concrete class does, as ArrayList does.
     */
    private List<ResLibCatData> categoryList;
    private List<ResSubCatData> subCategoryList;
    private List<ResTagData> tagList;
    private String resourceTitle;
    private String resourceDetail;
    private String fileName;
    /**
     * Compared with "member" ignoring case; any other value, null or empty, leaves the resource
     * unlocked on the list screen.
     */
    private String resourceSecurity;
    /**
     * The three dates are kept as the strings received; nothing in this class parses them.
     */
    private String resourceReleaseDate;
    private String resourcePublishDate;
    private String resourceUploadedDate;
    private boolean resourcePublished;
    private boolean personalResource;
    /**
     * Flipped by the list screen only after the server answers a favourite update with 200, and
     * then written to the local store.
     */
    private boolean resourceFavorite;
    /**
     * A path relative to the base path from the settings, as resourcePath is.
     */
    private String thumbnailPath;
    private String author;
    private String externalResourceLink;
    private String resourcePath;
    private String personalResourceUserId;
    private String resourceStatus;
    private String moderatorComments;
    /**
     * The five additional filter values are free strings with no meaning inside this class.
     */
    private String additionalFilterValue1;
    private String additionalFilterValue2;
    private String additionalFilterValue3;
    private String additionalFilterValue4;
    private String additionalFilterValue5;
    private String amsResourceUrl;
    private String amsResourceId;
    private String amsResourcePurchased;
    /**
     * Held as text; the list screen treats it as set only when it equals "true" ignoring case, so
     * "yes" or "1" count as false.
     */
    private String complimentaryPaidResource;
    /**
     * Set by the list screen to the first entry of categoryList; it stays null for a resource
     * without categories.
     */
    private ResLibCatData categoryObj;
    /**
     * True when id was in the downloaded-id list at the moment the rows were built.
     */
    private boolean DOWNLOADED;
    /**
     * True when resourceSecurity is "member", the member's security is below 7 and the member is
     * not an admin; for example, "Member" with security 5 and no admin rights gives true, while
     * security 7 gives false.
     */
    private boolean IS_LOCKED;
    /**
     * True when the member's security is 7 or more and complimentaryPaidResource is "true"; admin
     * status plays no part.
     */
    private boolean IS_COMPLIMANTORY_FOR_FOLDER_VIEW;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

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

    /**
     * Returns the stored list itself, so changes the caller makes show in this object.
     */
    public List<ResLibCatData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ResLibCatData> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ResSubCatData> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<ResSubCatData> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public List<ResTagData> getTagList() {
        return tagList;
    }

    public void setTagList(List<ResTagData> tagList) {
        this.tagList = tagList;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getResourceDetail() {
        return resourceDetail;
    }

    public void setResourceDetail(String resourceDetail) {
        this.resourceDetail = resourceDetail;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getResourceSecurity() {
        return resourceSecurity;
    }

    public void setResourceSecurity(String resourceSecurity) {
        this.resourceSecurity = resourceSecurity;
    }

    public String getResourceReleaseDate() {
        return resourceReleaseDate;
    }

    public void setResourceReleaseDate(String resourceReleaseDate) {
        this.resourceReleaseDate = resourceReleaseDate;
    }

    public String getResourcePublishDate() {
        return resourcePublishDate;
    }

    public void setResourcePublishDate(String resourcePublishDate) {
        this.resourcePublishDate = resourcePublishDate;
    }

    public String getResourceUploadedDate() {
        return resourceUploadedDate;
    }

    public void setResourceUploadedDate(String resourceUploadedDate) {
        this.resourceUploadedDate = resourceUploadedDate;
    }

    public boolean isResourcePublished() {
        return resourcePublished;
    }

    public void setResourcePublished(boolean resourcePublished) {
        this.resourcePublished = resourcePublished;
    }

    public boolean isPersonalResource() {
        return personalResource;
    }

    public void setPersonalResource(boolean personalResource) {
        this.personalResource = personalResource;
    }

    public boolean isResourceFavorite() {
        return resourceFavorite;
    }

    public void setResourceFavorite(boolean resourceFavorite) {
        this.resourceFavorite = resourceFavorite;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getExternalResourceLink() {
        return externalResourceLink;
    }

    public void setExternalResourceLink(String externalResourceLink) {
        this.externalResourceLink = externalResourceLink;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getPersonalResourceUserId() {
        return personalResourceUserId;
    }

    public void setPersonalResourceUserId(String personalResourceUserId) {
        this.personalResourceUserId = personalResourceUserId;
    }

    public String getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(String resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public String getModeratorComments() {
        return moderatorComments;
    }

    public void setModeratorComments(String moderatorComments) {
        this.moderatorComments = moderatorComments;
    }

    public String getAdditionalFilterValue1() {
        return additionalFilterValue1;
    }

    public void setAdditionalFilterValue1(String additionalFilterValue1) {
        this.additionalFilterValue1 = additionalFilterValue1;
    }

    public String getAdditionalFilterValue2() {
        return additionalFilterValue2;
    }

    public void setAdditionalFilterValue2(String additionalFilterValue2) {
        this.additionalFilterValue2 = additionalFilterValue2;
    }

    public String getAdditionalFilterValue3() {
        return additionalFilterValue3;
    }

    public void setAdditionalFilterValue3(String additionalFilterValue3) {
        this.additionalFilterValue3 = additionalFilterValue3;
    }

    public String getAdditionalFilterValue4() {
        return additionalFilterValue4;
    }

    public void setAdditionalFilterValue4(String additionalFilterValue4) {
        this.additionalFilterValue4 = additionalFilterValue4;
    }

    public String getAdditionalFilterValue5() {
        return additionalFilterValue5;
    }

    public void setAdditionalFilterValue5(String additionalFilterValue5) {
        this.additionalFilterValue5 = additionalFilterValue5;
    }

    public String getAmsResourceUrl() {
        return amsResourceUrl;
    }

    public void setAmsResourceUrl(String amsResourceUrl) {
        this.amsResourceUrl = amsResourceUrl;
    }

    public String getAmsResourceId() {
        return amsResourceId;
    }

    public void setAmsResourceId(String amsResourceId) {
        this.amsResourceId = amsResourceId;
    }

    public String getAmsResourcePurchased() {
        return amsResourcePurchased;
    }

    public void setAmsResourcePurchased(String amsResourcePurchased) {
        this.amsResourcePurchased = amsResourcePurchased;
    }

    public String getComplimentaryPaidResource() {
        return complimentaryPaidResource;
    }

    public void setComplimentaryPaidResource(String complimentaryPaidResource) {
        this.complimentaryPaidResource = complimentaryPaidResource;
    }

    public ResLibCatData getCategoryObj() {
        return categoryObj;
    }

    public void setCategoryObj(ResLibCatData categoryObj) {
        this.categoryObj = categoryObj;
    }

    public boolean isDOWNLOADED() {
        return DOWNLOADED;
    }

    /**
     * Each time rows are built, this flag and the two below are overwritten with fresh values.
     */
    public void setDOWNLOADED(boolean DOWNLOADED) {
        this.DOWNLOADED = DOWNLOADED;
    }

    public boolean isIS_LOCKED() {
        return IS_LOCKED;
    }

    public void setIS_LOCKED(boolean IS_LOCKED) {
        this.IS_LOCKED = IS_LOCKED;
    }

    public boolean isIS_COMPLIMANTORY_FOR_FOLDER_VIEW() {
        return IS_COMPLIMANTORY_FOR_FOLDER_VIEW;
    }

    public void setIS_COMPLIMANTORY_FOR_FOLDER_VIEW(boolean IS_COMPLIMANTORY_FOR_FOLDER_VIEW) {
        this.IS_COMPLIMANTORY_FOR_FOLDER_VIEW = IS_COMPLIMANTORY_FOR_FOLDER_VIEW;
    }
}
