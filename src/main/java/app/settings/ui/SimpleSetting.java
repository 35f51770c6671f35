/*
 * A concrete SettingItem that only forwards its constructor arguments.
 */
package app.settings.ui;

public class SimpleSetting extends SettingItem {
    public SimpleSetting(String subtitle, String title, int itemId) {
        super(subtitle, title, itemId);
    }
}
