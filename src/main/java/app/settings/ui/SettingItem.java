/*
 * Base data for one settings row: two texts and an id fixed at construction, plus two texts set
 * later by chainable setters. Getters and fields pair up crosswise: getSummary returns the
 * constructor subtitle, getSubtitle returns the setDescription value and getDescription returns
 * the setSummary value.
 */
package app.settings.ui;

public abstract class SettingItem {
    private String subtitle;
    private String title;
    private String description;

    private String summary;
    private int itemId;

    public SettingItem(String subtitle, String title, int itemId) {
        this.subtitle = subtitle;
        this.title = title;
        this.itemId = itemId;
    }

    public String getSubtitle() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return subtitle;
    }

    public String getDescription() {
        return summary;
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * Returns this so calls can be chained, e.g. new SimpleSetting(a, b,
     * 3).setDescription(c).setSummary(d).
     */
    public SettingItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public SettingItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }
}
