/*
 * A settings row tied to a boolean preference stored under preferenceKey; it passes null texts and
 * id 0 to SettingItem.
 */
package app.settings.ui;

public class CheckboxSetting extends SettingItem {
    public String getPreferenceKey() {
        return preferenceKey;
    }

    private String preferenceKey;

    protected CheckboxSetting() {
        super(null, null, 0);
    }
}
