/*
 * A mutable holder with a getter and setter per field and no constructor logic, so any field never
 * set stays null. Video rows use the first five fields and playlist rows the three p-prefixed
 * ones; nothing here stops one object from carrying both.
 */
package com.norvovex.slimeforsatisfaction.Class;

/**
 * One video (id, title, YouTube id, time, description) or one playlist (id, title, thumbnail URL).
 */
public class VdModel {
    /**
     * Every value is kept as a string, including times such as "3:12" and numeric ids such as "5".
     */
    String id, title, ytid, time, description;
    String pId, pTitle, pThumbnail;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getYtid() { return ytid; }
    public void setYtid(String ytid) { this.ytid = ytid; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPId() { return pId; }
    public void setPId(String pId) { this.pId = pId; }
    public String getPTitle() { return pTitle; }
    public void setPTitle(String pTitle) { this.pTitle = pTitle; }
    public String getPThumbnail() { return pThumbnail; }
    public void setPThumbnail(String pThumbnail) { this.pThumbnail = pThumbnail; }
}
