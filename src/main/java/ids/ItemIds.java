package ids;

/**
 * Item id checks for notification and deep-link navigation.
 */
public final class ItemIds {

    /**
     * True when neither id can name an item (both null or blank), so the equipment tab is shown
     * instead of an item.
     */
    public static boolean matches(String assetId, String equipmentId) {
        return isBlank(assetId) && isBlank(equipmentId);
    }

    private static boolean isBlank(String id) {
        return id == null || id.trim().isEmpty();
    }
}
