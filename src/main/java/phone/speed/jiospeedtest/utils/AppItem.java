/*
 * Holds one list entry's icon, title and description, plus the name inherited from NamedItem,
 * which alone decides equality and hashing.
 */
package phone.speed.jiospeedtest.utils;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppItem extends NamedItem implements Serializable {
    private boolean visible = true;
    /**
     * Transient because Drawable is not Serializable, so after deserialization the icon is null
     * until setIcon is called again.
     */
    private transient Drawable icon;
    private String description;
    private String title;

    public AppItem() {
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
