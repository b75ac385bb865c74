/*
 * Holds one chat entry's sender name, avatar, user id, content and type. The name, avatar and id
 * getters return an empty string in place of null, but getContent can return null. Equality and
 * hashing use only sender name, content and type.
 */
package com.welmeto.app.ui.live.bean;

public class TCChatEntity {

    private String grpSendName;
    private String avatar;
    private String userId;
    private String content;
    private int    type;

    public String getSenderName() {
        if (grpSendName == null)
            return "";
        return grpSendName;
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public String getAvatar() {
        if (avatar == null)
            return "";
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        if (userId == null)
            return "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCChatEntity)) return false;

        TCChatEntity entity = (TCChatEntity) o;

        // Avatar and userId are not compared, so entries from different users with the same name,
        // content and type are equal.
        if (getType() != entity.getType()) return false;
        // Compares the raw field, so a null name differs from an empty one even though
        // getSenderName returns an empty string for both.
        if (grpSendName != null ? !grpSendName.equals(entity.grpSendName) : entity.grpSendName != null) return false;
        return getContent() != null ? getContent().equals(entity.getContent()) : entity.getContent() == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals with the 31 multiplier, so equal entries always
        // get equal hashes in hash-based collections.
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}
