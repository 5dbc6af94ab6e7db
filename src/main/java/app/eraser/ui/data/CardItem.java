/*
 * ORMLite maps each field marked @DatabaseField to a column of the cards table, with id as the
 * primary key. The mapping relies on the class's implicit no-argument constructor. The getters add
 * only small conversions: the file path becomes a File or its name, an empty avatar counts as
 * none, and getTime returns the update time.
 */
package app.eraser.ui.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.Date;

/**
 * A user's card: a name, an avatar and an image file, kept in the local database. The user's own
 * card has isUser set; cards marked removed stay stored with the flag.
 */
@DatabaseTable(tableName = "cards")
public class CardItem {
    /**
     * Supplied by the caller; nothing here generates it.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String avatar;
    @DatabaseField
    public String file;
    @DatabaseField
    public boolean isUser;
    @DatabaseField
    public boolean removed;
    @DatabaseField
    public Date createdAt;
    @DatabaseField
    public Date updatedAt;

    public String getName() {
        return name;
    }

    /**
     * The time the card last changed.
     */
    public Date getTime() {
        return updatedAt;
    }

    public boolean hasAvatar() {
        return avatar != null && !avatar.isEmpty();
    }

    public String getAvatar() {
        return avatar;
    }

    public File getFile() {
        // Both file helpers return null when no path is stored.
        return file == null ? null : new File(file);
    }

    public String getFileName() {
        return file == null ? null : new File(file).getName();
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
